/*
 * Loads and shows a full-screen Google Mobile Ads interstitial for one ad slot. loadAd starts the
 * SDK if needed, builds the ad with the listener from createListener and requests it. The listener
 * callbacks set ready and loading and forward load, open, click, close and error events to
 * adsListener. show records the page, shows the ad and clears ready, so isReady stays false after
 * a show until a new load succeeds.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.admob;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

public class AdMobInterstitial extends InterstitialAdAdapter {

    private InterstitialAd interstitialAd;

    @Override
    public void loadAd() {
        // Setup and the request use separate try blocks; an init failure is logged and the request
        // step still runs.
        try {
            adsListener.onAdInit(adData);
            if (!AdMobSDK.initialized){
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            interstitialAd = new InterstitialAd(AppStart.mApp);
            interstitialAd.setAdListener(createListener());
        } catch (Exception e) {
            DLog.e("initAd error", e);
        }

        try {
            interstitialAd.setAdUnitId(adData.adId);
            AdRequest adRequest = AdRequestHelper.getAdRequest();
            interstitialAd.loadAd(adRequest);
            // Reported once the request is issued; success or failure arrives later through the
            // listener.
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }

    }

    private AdListener createListener() {
        return new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing clears ready but leaves loading unchanged, and no new load is started
                // here.
                ready = false;
               adsListener.onAdClosed(adData);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(errorCode), null);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // For interstitials the open callback counts as the show event, while clicks are
                // reported from onAdClicked.
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adsListener.onAdClicked(adData);
            }
        };
    }


    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show(String page) {
        try {
            if (interstitialAd != null) {
                // The page is stored on adData before showing, so the listener events fired by
                // this show carry it.
                adData.page = page;
                interstitialAd.show();
                // ready is cleared only when show returns without throwing; on an exception the
                // error is reported and ready keeps its value.
                ready = false;
            }
        } catch (Exception e) {
            // Show failures send a fixed message with the exception, unlike load failures, which
            // send the numeric code.
            adsListener.onAdError(adData, "admob show interstitial error!", e);
        }


    }

    @Override
    public String getName() {
        return "admob";
    }

}
