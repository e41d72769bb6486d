/*
 * Loads and shows full-screen video ads as the interstitial format through the TTAdSdk ad manager.
 * loadAd starts the SDK if needed and requests a video for the code ID parsed from adData.adId.
 * videoAdListener keeps the loaded ad and sets the ready and loading flags. interactionListener
 * reports show, click and close to adsListener, and show plays the stored ad once and then drops
 * it.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

public class TouTiaoInterstitial extends InterstitialAdAdapter {
    private TTAdNative adNative;
    /**
     * Holds the ad from onFullScreenVideoAdLoad until show hands it to the SDK, after which it is
     * set back to null.
     */
    TTFullScreenVideoAd fullScreenVideoAd;

    @Override
    public void loadAd() {
        if (!TouTiaoSDK.isInitTT) {
            TouTiaoSDK.initAd();
        }

        try {
            adNative = TTAdSdk.getAdManager().createAdNative(AppStart.mApp);
            String codeId = TouTiaoSDK.parseAdSpaceId(adData.adId);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告样式id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            // onAdStartLoad is sent before the request is made.
            adsListener.onAdStartLoad(adData);
            adNative.loadFullScreenVideoAd(adSlot, videoAdListener);
        } catch (Exception e) {
            // Exceptions here are only logged; no error reaches adsListener.
            e.printStackTrace();
            DLog.e(e);
        }

    }

    @Override
    public void show(String page) {
        // The base show runs first, before this adapter plays its own ad.
        super.show(page);
        try {
            if (fullScreenVideoAd != null) {
                fullScreenVideoAd.showFullScreenVideoAd(BaseAgent.currentActivity);
                // Dropping the reference lets each loaded ad play once. ready stays true until
                // onAdClose, so a second show in that gap does nothing.
                fullScreenVideoAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "toutiao";
    }

    private TTAdNative.FullScreenVideoAdListener videoAdListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, code + " " + message,null);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            if(ttFullScreenVideoAd == null){
                ready = false;
                loading = false;
                adsListener.onAdError(adData,"TTFullScreenVideoAd is null",null);
                return;
            }
            fullScreenVideoAd = ttFullScreenVideoAd;
            // ready turns true at load, before onFullScreenVideoCached reports that the video is
            // cached.
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);

            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        }

        @Override
        public void onFullScreenVideoCached() {
            if(DLog.isDebug()) DLog.d("TouTiaoInterstitial_onFullScreenVideoCached");
        }
    };

    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdVideoBarClick() {
            // A tap on the video bar is reported as the ad click.
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdClose() {
            // For this format the close, not the show, clears ready, so isReady stays true from
            // load until the close.
            ready = false;
            loading = false;
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onVideoComplete() {
            // Completion and skip are only logged; neither changes the flags or notifies
            // adsListener.
            if(DLog.isDebug()) DLog.d("TouTiaoInterstitiall_onVideoComplete!");
        }

        @Override
        public void onSkippedVideo() {
            if(DLog.isDebug()) DLog.d("TouTiaoInterstitial_onSkippedVideo!");
        }
    };



}
