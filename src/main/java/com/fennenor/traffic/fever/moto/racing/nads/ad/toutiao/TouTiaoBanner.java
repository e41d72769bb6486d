/*
 * Loads one banner through the TTAdSdk ad manager and exposes its view. loadAd starts the SDK if
 * needed and requests a banner for the code ID parsed from adData.adId. bannerAdListener stores
 * the result and sets the ready and loading flags. interactionListener forwards clicks and clears
 * ready once the banner is shown.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;

class TouTiaoBanner extends BannerAdAdapter {
    private TTAdNative adNative;
    TTBannerAd bannerAd;

    @Override
    public void loadAd() {
        if (!TouTiaoSDK.isInitTT) {
            TouTiaoSDK.initAd();
        }

        try {
            // A new TTAdNative is created from the application context on every load.
            adNative = TTAdSdk.getAdManager().createAdNative(AppStart.mApp);
            // The code ID is the second "_"-separated part of adId, or null if there is none.
            String codeId = TouTiaoSDK.parseAdSpaceId(adData.adId);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告样式id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            // onAdStartLoad is sent before the request is made.
            adsListener.onAdStartLoad(adData);
            adNative.loadBannerAd(adSlot, bannerAdListener);
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            // A failed request ends the attempt: loading is cleared and the exception is passed to
            // adsListener.
            adsListener.onAdError(adData,"TouTiaoBanner loadAd is Exception", e);
            DLog.e(e);
        }

    }

    //Banner监听
    private TTAdNative.BannerAdListener bannerAdListener = new TTAdNative.BannerAdListener() {
        @Override
        public void onError(int code, String message) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData,code + " " + message,null);
        }

        @Override
        public void onBannerAdLoad(TTBannerAd ttBannerAd) {
            if(ttBannerAd == null){
                ready = false;
                loading = false;
                adsListener.onAdError(adData,"TouTiaoBanner TTBannerAd is null",null);
                return;
            }
            bannerAd = ttBannerAd;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);

            // The interaction listener is attached only to a non-null banner, after success has
            // been reported.
            bannerAd.setBannerInteractionListener(interactionListener);
        }
    };

    TTBannerAd.AdInteractionListener interactionListener = new TTBannerAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int i) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdShow(View view, int i) {
            // A shown banner no longer counts as ready; the show itself is only logged and not
            // reported to adsListener.
            ready = false;
            loading = false;
            if(DLog.isDebug()) DLog.d("TouTiaoBanner_onAdShow");
        }
    };

    @Override
    public View getBannerView() {
        // Needs a prior successful load, since bannerAd is null until onBannerAdLoad; after a show
        // it still returns the last banner's view.
        return bannerAd.getBannerView();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "toutiao";
    }

}
