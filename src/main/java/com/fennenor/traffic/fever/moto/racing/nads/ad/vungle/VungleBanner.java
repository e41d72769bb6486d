/*
 * Vungle in-feed banner. loadAd checks the SDK state and placement, then asks Vungle to load, and
 * the load callback sets ready. getBannerView turns each ready load into a new native view,
 * finishing the previous ad first, and keeps returning that view until another load completes.
 * Only clicks and errors from the play callback reach adsListener.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.vungle;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdSize;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

/**
 * Banner slot filled by a Vungle in-feed ad of 320x50 dp; each loaded ad is rendered once, by the
 * next getBannerView.
 */
public class VungleBanner extends BannerAdAdapter {

    /**
     * The ad behind the current banner view; it is finished before a new one replaces it.
     */
    private VungleNativeAd vungleNativeAd;
    /**
     * The last rendered view, returned by getBannerView; null until the first ready load.
     */
    private View bannerView;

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
            // The exception's localized message becomes the error text.
            adsListener.onAdError(adData, cause.getLocalizedMessage(), null);
        }
    };

    private final PlayAdCallback playCallback = new PlayAdCallback() {
        // BannerManager reports the show; a banner ends when the next one replaces it, that is no close.
        @Override
        public void onAdStart(String id) {

        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

        }

        @Override
        public void onAdEnd(String id) {

        }

        @Override
        public void onAdClick(String id) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdRewarded(String id) {

        }

        @Override
        public void onAdLeftApplication(String id) {
            DLog.d("VungleBanner_onAdLeftApplication");
        }

        @Override
        public void onError(String id, VungleException cause) {
            // A play error clears ready but leaves the current view in place for getBannerView to
            // return.
            ready = false;
            adsListener.onAdError(adData, cause.getLocalizedMessage(), null);
        }
    };

    @Override
    public void loadAd() {
        // When the SDK is not up, the load fails right away and initialization is started, so a
        // later load can succeed.
        if (!Vungle.isInitialized()) {
            loading = false;
            adsListener.onAdError(adData, "VungleBanner_not init", null);
            VungleSDK.initAd();
            return;
        }
        // The placement comes from adId through VungleSDK, and an empty or null result fails the
        // load.
        String placementId = VungleSDK.getPlacementId(adData.adId);
        if (TextUtils.isEmpty(placementId)) {
            loading = false;
            adsListener.onAdError(adData, "VungleBanner_placementId is null", null);
            return;
        }
        adsListener.onAdStartLoad(adData);
        Vungle.loadAd(placementId, loadCallback);
    }

    @Override
    public View getBannerView() {
        // A newly loaded ad replaces the one on screen; otherwise the current view is returned.
        if (ready) {
            // ready is cleared first, so later calls reuse this view until another load completes.
            ready = false;
            if (vungleNativeAd != null) {
                // The ad on screen is finished before a new one is taken for the same placement.
                vungleNativeAd.finishDisplayingAd();
            }
            vungleNativeAd = Vungle.getNativeAd(VungleSDK.getPlacementId(adData.adId), new AdConfig(), playCallback);
            bannerView = vungleNativeAd.renderNativeView();
            // The size in pixels is 320x50 dp times AdSize.density, truncated; at density 2.5 this
            // is 800x125.
            bannerView.setLayoutParams(new ViewGroup.LayoutParams((int) (320 * AdSize.density), (int) (50 * AdSize.density)));
        }
        // Before any ready load, this returns null.
        return bannerView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "vungle";
    }
}
