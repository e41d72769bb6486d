/*
 * Turns a unified native ad into an interstitial. loadAd mirrors AdNative's load and reuses its
 * shared failure and open listener, and show renders the ad with AdNative.createAdView inside a
 * full-screen dialog over the current activity. The dialog's dismiss listener is the single place
 * a close is reported, whether the close view, back or hide ended it. show renders whatever
 * nativeAd holds, so it expects a successful load first.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.admob;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

/**
 * Interstitial made of a unified native ad, shown full screen in a dialog over the current
 * activity until the user closes it.
 */
public class AdNativeInterstitial extends InterstitialAdAdapter {

    /**
     * Stored by the loaded listener and rendered by show.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * The dialog from the latest show. hide dismisses it, which reports the close through its
     * dismiss listener.
     */
    private Dialog dialog;

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            nativeAd = ad;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }
    };

    @Override
    public void loadAd() {
        try {
            adsListener.onAdInit(adData);
            if (!AdMobSDK.initialized) {
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            AdLoader loader = new AdLoader.Builder(AppStart.mApp, adData.adId)
                    .forUnifiedNativeAd(loadedListener)
                    .withAdListener(AdNative.createListener(this))
                    .build();
            loader.loadAd(AdRequestHelper.getAdRequest());
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            adData.page = page;
            // ready is cleared before rendering, so a show that throws still consumes the loaded
            // ad; in that case onAdError is reported instead of onAdShow.
            ready = false;
            UnifiedNativeAdView adView = AdNative.createAdView(nativeAd);
            dialog = new Dialog(BaseAgent.currentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(adView);
            // The close view comes from the layout shared with AdNative and is made visible here.
            View close = adView.findViewById(R.id.simgamestrafficfever_nativeAdClose);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing runs the dismiss listener below, so the close is reported there
                    // rather than in this click handler.
                    dialog.dismiss();
                }
            });
            // Back and the close button both end the ad.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    adsListener.onAdClosed(adData);
                }
            });
            dialog.show();
            // onAdShow is reported right after the dialog is shown, not from an SDK impression
            // callback.
            adsListener.onAdShow(adData);
        } catch (Exception e) {
            adsListener.onAdError(adData, "adnative show interstitial error!", e);
        }
    }

    @Override
    public void hide() {
        // Before the first show there is no dialog, and hide does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "adnative";
    }
}
