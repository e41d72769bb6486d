/*
 * Starts Chartboost once, from the first well-formed adId, and routes every delegate callback to
 * the adapter registered under its type and location. Interstitial events look up "interstitial"
 * plus the location, and rewarded-video events look up "video" plus the location. The shared
 * helpers then update loading and ready and forward the event to that adapter's adsListener.
 * ChartBoostInterstitial and ChartBoostVideo fill the adapters map in loadAd, so the delegate only
 * reaches adapters that have started a load.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

import java.util.HashMap;

/**
 * Chartboost setup shared by the adapters. A Chartboost adId is "appId_location_appSignature";
 * the one SDK delegate hands each event to the adapter registered for its type and location.
 */
public class ChartBoostSDK {

    /**
     * Becomes true only after a three-part adId has set the delegate and started the SDK. A
     * malformed id leaves it false, so a later load can try again.
     */
    public static boolean chartBoostInitialized = false;

    /** Adapters by type + location, registered when they load. */
    static final HashMap<String, AdAdapter> adapters = new HashMap<>();

    /**
     * Only the first successful call does anything. For example, "a_b_c" starts the SDK with app
     * id "a" and signature "c", and later calls return at once even with another app id.
     */
    public static void initAd(String adId) {
        if (chartBoostInitialized) {
            return;
        }
        // split drops trailing empty parts, so "a_b_" yields two parts and fails the three-part
        // check, as does any id with more underscores.
        String[] ids = adId.split("_");
        if (ids.length != 3) {
            DLog.e("NGAds_ChartBoostSDK adId is error " + adId);
            return;
        }
        Chartboost.setDelegate(delegate);
        Chartboost.startWithAppId(AppStart.mApp, ids[0], ids[2]);
        chartBoostInitialized = true;
    }

    /**
     * The location part of the adId, or null.
     */
    static String getLocation(String adId) {
        // "app_loc_sig" gives "loc". This check runs on every call, unlike initAd's, so it also
        // rejects bad ids after the SDK has started.
        String[] ids = adId.split("_");
        return ids.length == 3 ? ids[1] : null;
    }

    private static final ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public void didCacheInterstitial(String location) {
            loaded(adapters.get("interstitial" + location));
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            failed(adapters.get("interstitial" + location), error);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            shown(adapters.get("interstitial" + location));
        }

        @Override
        public void didDismissInterstitial(String location) {
            closed(adapters.get("interstitial" + location));
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            loaded(adapters.get("video" + location));
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            failed(adapters.get("video" + location), error);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            shown(adapters.get("video" + location));
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            // The cast holds because only ChartBoostVideo registers under the "video" prefix.
            VideoAdAdapter adapter = (VideoAdAdapter) adapters.get("video" + location);
            if (adapter != null) {
                adapter.adsListener.onAdViewEnd(adapter.adData);
                // The view end is always reported; the reward is reported only when the adapter
                // asked for one.
                if (adapter.needRewarded)
                    adapter.adsListener.onRewarded(adapter.adData);
            }
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            closed(adapters.get("video" + location));
        }
    };

    // An event for a location no adapter has loaded is dropped.
    private static void loaded(AdAdapter adapter) {
        // loading is cleared and ready set before the listener is told, so the listener already
        // sees the ad as ready.
        if (adapter != null) {
            adapter.loading = false;
            adapter.ready = true;
            adapter.adsListener.onAdLoadSucceeded(adapter.adData);
        }
    }

    private static void failed(AdAdapter adapter, CBError.CBImpressionError error) {
        if (adapter != null) {
            adapter.loading = false;
            adapter.ready = false;
            // The error text is "chartboost " followed by the error's string form.
            adapter.adsListener.onAdError(adapter.adData, "chartboost " + error, null);
        }
    }

    private static void shown(AdAdapter adapter) {
        if (adapter != null) {
            // ready is cleared on display, so isReady stays false until the next cache succeeds.
            adapter.ready = false;
            adapter.adsListener.onAdShow(adapter.adData);
        }
    }

    /**
     * A close leaves ready and loading unchanged; shown has already cleared ready.
     */
    private static void closed(AdAdapter adapter) {
        if (adapter != null) {
            adapter.adsListener.onAdClosed(adapter.adData);
        }
    }
}
