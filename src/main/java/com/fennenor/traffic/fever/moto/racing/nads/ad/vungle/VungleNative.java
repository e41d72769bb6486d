/*
 * Wraps a Vungle in-feed ad as a native slot. loadAd checks that the SDK is initialised and that
 * adData.adId yields a placement, then asks Vungle to load it. loadCallback records the outcome in
 * the adapter's loading and ready flags and reports it to adsListener. bindView turns one
 * successful load into a rendered view inside adLayout, and playCallback forwards the start, click
 * and error events of that view.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.vungle;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.NativeAdAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

/**
 * Native slot filled by a Vungle in-feed ad; NativeManager shows, hides and finishes vungleNativeAd.
 */
public class VungleNative extends NativeAdAdapter {

    /**
     * Replaced by each bindView that finds a fresh load; it stays null until the first such bind.
     */
    public VungleNativeAd vungleNativeAd;

    /**
     * Both outcomes clear loading so the adapter can be asked to load again; ready becomes true
     * only on success, which is what bindView and isReady check.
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
            adsListener.onAdShow(adData);
        }

        // The end follows finishDisplayingAd; NativeManager has reported the close already.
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
            DLog.d("VungleNative_onAdLeftApplication");
        }

        @Override
        public void onError(String id, VungleException cause) {
            ready = false;
            adsListener.onAdError(adData, cause.getLocalizedMessage(), null);
        }
    };

    @Override
    public void loadAd() {
        // Reports the failure first and only then starts initialisation, so this request is not
        // retried here; a later loadAd can succeed once the SDK is up.
        if (!Vungle.isInitialized()) {
            loading = false;
            adsListener.onAdError(adData, "VungleNative_not init", null);
            VungleSDK.initAd();
            return;
        }
        // Takes the text after the first "_", so "appId_DEFAULT-123" gives "DEFAULT-123"; an adId
        // without "_" gives null and takes the error branch below.
        String placementId = VungleSDK.getPlacementId(adData.adId);
        if (TextUtils.isEmpty(placementId)) {
            loading = false;
            adsListener.onAdError(adData, "VungleNative_placementId is null", null);
            return;
        }
        // Start-of-load is reported only after both checks pass, so a failed precondition produces
        // an error without a start.
        adsListener.onAdStartLoad(adData);
        Vungle.loadAd(placementId, loadCallback);
    }

    @Override
    public void bindView(String page) {
        adData.page = page;
        // Only a newly loaded ad is rendered; binding again keeps the view already there.
        if (!ready) {
            return;
        }
        // Cleared before rendering, so one load is rendered at most once and a new loadAd is
        // needed before the next render.
        ready = false;
        vungleNativeAd = Vungle.getNativeAd(VungleSDK.getPlacementId(adData.adId), new AdConfig(), playCallback);
        // Empties the layout so it holds only the new view, which fills it through MATCH_PARENT in
        // both directions.
        adLayout.removeAllViews();
        adLayout.addView(vungleNativeAd.renderNativeView(), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
