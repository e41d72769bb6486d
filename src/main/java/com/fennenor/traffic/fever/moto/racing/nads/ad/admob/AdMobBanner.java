/*
 * Loads a Google Mobile Ads banner view for one ad slot and reports its lifecycle to the shared
 * ads listener. loadAd starts the SDK on first use, builds the view with the listener from
 * createListener, then requests an ad. The listener sets the ready and loading flags that isReady
 * and getBannerView read. getBannerView hands the view out and clears ready, so the caller must
 * load again before isReady turns true.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.admob;

import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;

public class AdMobBanner extends BannerAdAdapter {

    private AdView adView;


    @Override
    public void loadAd() {
        // Setup and the request sit in separate try blocks, so an error here is logged as an init
        // error and the request step below still runs.
        try {
            adsListener.onAdInit(adData);
            if (!AdMobSDK.initialized){
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            adView = new AdView(AppStart.mApp);
            adView.setAdListener(createListener());
        } catch (Exception e) {
            DLog.e("initAd error", e);
        }

        try {
            adView.setAdUnitId(adData.adId);
            // A banner_style of 0 picks the fixed standard size; any other value picks the smart
            // size, which adapts to screen width.
            if (AdConfigService.banner_style==0)
                adView.setAdSize(AdSize.BANNER);
            else
                adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = AdRequestHelper.getAdRequest();
            adView.loadAd(adRequest);
            // Reported as soon as the request is issued; the result arrives later through the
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
            }

            @Override
            public void onAdOpened() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdLoaded() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The numeric error code is passed on as a string, with no exception.
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(errorCode), null);
            }
        };
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public View getBannerView() {
        // Clearing ready means each loaded banner counts as ready for one hand-out; the same live
        // view is returned, and onPause and onResume keep acting on it.
        ready = false;
        return adView;
    }

    @Override
    public String getName() {
        return "admob";
    }
}
