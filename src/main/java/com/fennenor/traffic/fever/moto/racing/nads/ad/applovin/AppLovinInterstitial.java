/*
 * Loads an AppLovin interstitial for the zone id in adData through the SDK ad service and keeps
 * the received ad. Each show call builds a new dialog for that ad. The load listener sets the
 * ready and loading flags and reports success or failure. The dialog listeners report display,
 * clicks, video start and end, and close. Hiding clears ready, so another loadAd is needed before
 * isReady is true again.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.applovin;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

public class AppLovinInterstitial extends InterstitialAdAdapter {

    /**
     * Written by the load listener and read by show; adHidden clears the flags but not this field.
     */
    AppLovinAd ad;
    @Override
    public void loadAd() {
        try {
            if (!ApplovinSDK.ApplovinSDKInitialized) {
                ApplovinSDK.initAd();
            }

            // The zone id comes from adData; a missing adData throws and is caught below, leaving
            // no load started.
            adId=adData.adId;
            AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()).getAdService().loadNextAdForZoneId(adId, createLoadListener());
            // Here the start event follows the load request, the reverse of the banner's order.
            adsListener.onAdStartLoad(adData);
        }catch (Exception e){
            e.printStackTrace();
            DLog.e("AppLovinInterstitial_loadAd error",e);
        }
    }

    /**
     * A new listener is built on each load, so callbacks always update this instance's current
     * flags.
     */
    private AppLovinAdLoadListener createLoadListener(){
        return new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                ad=appLovinAd;
                ready=true;
                loading=false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                ready=false;
                loading=false;
                // An error code from the SDK becomes the error string; ad keeps any earlier value.
                adsListener.onAdError(adData,String.valueOf(errorCode),null);
            }
        };
    }

    private AppLovinAdClickListener createClickListener(){
        return new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                adsListener.onAdClicked(adData);
            }
        };
    }

    private AppLovinAdVideoPlaybackListener createVideoPlaybackListener(){
        return new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                // Video start and end map to the view and view-end events; non-video interstitials
                // may only produce show and close.
                adsListener.onAdView(adData);
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                adsListener.onAdViewEnd(adData);
            }
        };
    }

    private AppLovinAdDisplayListener createDisplayListener(){
        return new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                adsListener.onAdShow(adData);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Closing marks the adapter not ready, which makes the caller load again.
                ready=false;
                loading=false;
                adsListener.onAdClosed(adData);
            }
        };
    }

    @Override
    public boolean isReady() {
        // The flag alone decides readiness, so show can still find ad null if a load never
        // succeeded.
        return ready;
    }

    @Override
    public void show(String placeId) {
        try{
            // The placement is stored before showing so every event from this show carries it.
            adData.page=placeId;

            // Built from the application context rather than an activity, with fresh listeners on
            // each call.
            AppLovinInterstitialAdDialog interstitialAdDialog=AppLovinInterstitialAd.create(AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()), AppStart.mApp.getApplicationContext());
            interstitialAdDialog.setAdDisplayListener(createDisplayListener());
            interstitialAdDialog.setAdClickListener(createClickListener());
            interstitialAdDialog.setAdVideoPlaybackListener(createVideoPlaybackListener());
            if (ad != null) {
            	interstitialAdDialog.showAndRender(ad);
            } else {
                // With no ad the call only logs; no error or close event is reported.
                DLog.d("applovin","interstitial",placeId,"show error currentAd is null !!!");
            }
        }catch (Exception e){
            DLog.e("AppLovinInterstitial_show error",e);
        }
    }

    @Override
    public String getName() {
        return "applovin";
    }

}
