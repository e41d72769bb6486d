/*
 * Adapts the SDK's interstitial video handler to the app's InterstitialAdAdapter. loadAd checks
 * the appId_placementId_unitId ad id and that MobvistaSDK is ready, and starts the SDK if it is
 * not. loadInterstitial then creates a handler for the current activity and attaches a listener
 * that turns SDK callbacks into adsListener events and the ready and loading flags. show plays the
 * loaded ad, and isReady asks the handler directly.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.mobvista;

import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

public class MobvistaInterstitial extends InterstitialAdAdapter {

    private MTGInterstitialVideoHandler handler;
    private String placementId;
    private String unitId;

    @Override
    public void loadAd() {
        try {
            adId = adData.adId;
            if (!TextUtils.isEmpty(adId)) {
                String[] mobvistaIds = adId.split("_");
                // Exactly three parts are required here, while getMobvistaAppId accepts three or
                // more.
                if (mobvistaIds.length != 3) {
                    DLog.e("MobvistaInterstitial adId is  error " + adId);
                    adsListener.onAdError(adData, "MobvistaInterstitial adId is error,please check your adId! " + adId, null);
                    return;
                }
                placementId = mobvistaIds[1];
                unitId = mobvistaIds[2];
            }

            // While the SDK is still starting, this reports an error and calls initAd, which
            // returns at once if startup has already finished.
            if (!MobvistaSDK.mobvistaInitialized) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "mobvista interstitial Init did not get results! " + adId, null);
                MobvistaSDK.initAd(adId);
                return;
            }
            loadInterstitial();
        } catch (Exception e) {
            // Any exception thrown while loading clears loading and is reported as a load error,
            // so the caller is not left waiting.
            DLog.e("loadAd error", e);
            loading = false;
            adsListener.onAdError(adData, "mobvista interstitial loadAd error", e);
        }
    }

    private void loadInterstitial() {
        // A new handler is built on every load, tied to whichever activity is current at that
        // moment.
        handler = new MTGInterstitialVideoHandler(BaseAgent.currentActivity, placementId, unitId);
        handler.setInterstitialVideoListener(createVideoListener());
        handler.load();
        // Unlike the banner, the start-load event is sent after load() has been called.
        adsListener.onAdStartLoad(adData);
    }

    private InterstitialVideoListener createVideoListener() {
        return new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String s, String s1) {
                if (DLog.isDebug()) DLog.d("MobvistaInterstitialVideo_onLoadSuccess");
            }

            @Override
            public void onVideoLoadSuccess(String s, String s1) {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onVideoLoadFail(String error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, error, null);
            }

            @Override
            public void onAdShow() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdClose(boolean b) {
                ready = false;
                loading = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onShowFail(String error) {
                loading = false;
                ready = false;
                adsListener.onAdError(adData, error, null);
            }

            @Override
            public void onVideoAdClicked(String s, String s1) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onVideoComplete(String s, String s1) {
                if (DLog.isDebug()) DLog.d("MobvistaVideo_onVideoComplete");
            }

            @Override
            public void onAdCloseWithIVReward(boolean b, int i) {
                if (DLog.isDebug()) DLog.d("MobvistaVideo_onAdCloseWithIVReward");
            }

            @Override
            public void onEndcardShow(String s, String s1) {
                if (DLog.isDebug()) DLog.d("MobvistaVideo_onEndcardShow");
            }
        };
    }

    @Override
    public void show(String page) {
        // If no load has been attempted there is no handler, and the call does nothing.
        if (handler != null) {
            adData.page = page;
            handler.show();
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the SDK handler, not from the ready flag that the callbacks set.
        return handler != null && handler.isReady();
    }

    @Override
    public String getName() {
        return "mobvista";
    }
}
