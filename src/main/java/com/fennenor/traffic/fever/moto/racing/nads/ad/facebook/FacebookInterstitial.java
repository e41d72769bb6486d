/*
 * Loads and shows a Facebook Audience Network full-screen interstitial, forwarding its lifecycle
 * events to adsListener. loadAd prepares the SDK, reuses one listener across loads and puts a new
 * InterstitialAd in the field before each request. Readiness combines the SDK's own loaded and
 * invalidated checks with the ready flag that onAdLoaded sets and show clears. onDestroy releases
 * the SDK object before the base class cleans up.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.facebook;

import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.common.Constant;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

public class FacebookInterstitial extends InterstitialAdAdapter {
    InterstitialAd interstitialAd;
    private InterstitialAdListener interstitialListener;

    @Override
    public void loadAd() {
        try {
            if (!TextUtils.isEmpty(Constant.fbTestId))
                AdSettings.addTestDevice(Constant.fbTestId);
            if (Constant.childDirected)
                AdSettings.setMixedAudience(true);
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
            // The listener is built once and reused; it reads the fields when a callback fires, so
            // it acts on whichever interstitialAd is current.
            if (interstitialListener==null){
                interstitialListener = createInterstitialListener();
            }
            // Init and start-load are both reported on every call, before the request is made.
            adsListener.onAdInit(adData);
            adsListener.onAdStartLoad(adData);

            interstitialAd = new InterstitialAd(AppStart.mApp, adData.adId);
            // CacheFlag.ALL asks the SDK to cache all of the ad's media as part of the load.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialListener)
                            .withCacheFlags(CacheFlag.ALL)
                            .build()
            );
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public boolean isReady() {
        // All four checks must pass: the object exists, the SDK reports it loaded and not
        // invalidated, and the ready flag is still set, so an ad already shown reports false.
        if (interstitialAd==null){
            DLog.d("facebook interstitial is null！ ready-> false!");
            return false;
        }
        if (!interstitialAd.isAdLoaded()){
            DLog.d("facebook interstitial isAdLoaded is false ready-> false!!");
            return false;
        }
        if (interstitialAd.isAdInvalidated()) {
            DLog.d("facebook interstitial isAdInvalidated() is false ready-> false!!!");
            return false;
        }
        return ready;
    }

    @Override
    public void show(String page) {
        try {
            // Cleared before showing, so a later isReady check returns false even if show throws.
            ready = false;
            if (interstitialAd != null) {
                // The page is stored on adData so the callbacks that follow carry where the ad was
                // shown.
                adData.page = page;
                interstitialAd.show(interstitialAd.buildShowAdConfig().build());
            }
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }

    private InterstitialAdListener createInterstitialListener() {
        return new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(adError.getErrorCode()) + " " + adError.getErrorMessage(), null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Loading ends whether or not the ad is usable; success is reported only when the
                // SDK confirms the ad is loaded, and otherwise no callback is sent.
                loading = false;
                // Ready only if the interstitial really reports itself as loaded
                if (interstitialAd!=null && interstitialAd.isAdLoaded()){
                    ready = true;
                    adsListener.onAdLoadSucceeded(adData);
                }else {
                    ready = false;
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                adsListener.onAdShow(adData);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Called when the interstitial is displayed.
            }
        };
    }

    @Override
    public void onDestroy() {
        if (interstitialAd!=null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // The SDK object is destroyed and nulled first, so isReady returns false afterwards.
        super.onDestroy();
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
