/*
 * Full-screen Vungle ad driven by two callbacks. loadCallback sets ready after Vungle.loadAd.
 * playCallback reports start, click, reward, close and errors after show calls Vungle.playAd. The
 * placement id is derived from adId through VungleSDK on each call, in loadAd, isReady and show
 * alike.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.vungle;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Vungle full-screen ad without reward; the SDK callbacks drive loading and ready.
 */
public class VungleInterstitial extends InterstitialAdAdapter {

    /**
     * Load result for the placement. Success sets ready; failure clears both flags and reports the
     * SDK's message.
     */
    private final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            loading = false;
            ready = true;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onError(String id, VungleException cause) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, cause.getLocalizedMessage(), null);
        }
    };

    private final PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {
            // The start of playback consumes readiness and is reported as the show.
            ready = false;
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

        }

        @Override
        public void onAdEnd(String id) {
            // Only this single-argument onAdEnd reports the close; the three-argument variant does
            // nothing.
            loading = false;
            ready = false;
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onAdClick(String id) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdRewarded(String id) {
            adsListener.onRewarded(adData);
        }

        @Override
        public void onAdLeftApplication(String id) {
            DLog.d("VungleInterstitial_onAdLeftApplication");
        }

        @Override
        public void onError(String id, VungleException cause) {
            // A play error clears both flags, so isReady is false until another load.
            loading = false;
            ready = false;
            adsListener.onAdError(adData, cause.getLocalizedMessage(), null);
        }
    };

    @Override
    public void loadAd() {
        if (!Vungle.isInitialized()) {
            // Reported as failed; the next load runs once the SDK is up.
            loading = false;
            adsListener.onAdError(adData, "VungleInterstitial_not init", null);
            VungleSDK.initAd();
            return;
        }
        // An empty or null placement id fails the load before anything reaches Vungle.
        String placementId = VungleSDK.getPlacementId(adData.adId);
        if (TextUtils.isEmpty(placementId)) {
            loading = false;
            adsListener.onAdError(adData, "VungleInterstitial_placementId is null", null);
            return;
        }
        adsListener.onAdStartLoad(adData);
        Vungle.loadAd(placementId, loadCallback);
    }

    @Override
    public boolean isReady() {
        // The callback's ready flag and Vungle's own canPlayAd for the placement must both hold.
        return ready && Vungle.canPlayAd(VungleSDK.getPlacementId(adData.adId));
    }

    @Override
    public void show(String page) {
        adData.page = page;
        // show does not touch ready; it is cleared when onAdStart arrives.
        Vungle.playAd(VungleSDK.getPlacementId(adData.adId), new AdConfig(), playCallback);
    }

    @Override
    public String getName() {
        return "vungle";
    }
}
