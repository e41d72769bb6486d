/*
 * Wraps an AppLovin banner view as a BannerAdAdapter. loadAd initialises the SDK if needed, builds
 * a new view, attaches four listeners and requests the next ad. The listeners update the inherited
 * ready and loading flags and forward load, error and click events with adData to adsListener.
 * Callers take the view from getBannerView to place it and poll isReady.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.applovin;

import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;

/**
 *   appLovin的横幅广告
 */

public class AppLovinBanner extends BannerAdAdapter {

    /**
     * Replaced by every loadAd call; it is null until the first load, so getBannerView returns
     * null before then.
     */
    private AppLovinAdView adView;
    /**
     * Set from the load callback to the most recently received ad.
     */
    AppLovinAd ad;

    private AppLovinAdLoadListener loadListener=new AppLovinAdLoadListener(){

        @Override
        public void adReceived( final AppLovinAd ad )
        {
            AppLovinBanner.this.ad=ad;
            // The flags are set before the success event so a listener that checks isReady during
            // the callback sees true.
            ready=true;
            loading=false;

            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void failedToReceiveAd( final int errorCode )
        {
            ready=false;
            loading=false;
            // The numeric SDK error code is passed on as its string form.
            adsListener.onAdError(adData,String.valueOf(errorCode),null);
        }
    };


    private AppLovinAdDisplayListener displayListener=new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {
            if (DLog.isDebug()) {
                DLog.d("AppLovinBanner_AppLovinAdDisplayListener_adDisplayed!");
            }
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            // A hidden banner is no longer reported ready, even though the view still exists.
            ready=false;
            loading=false;
            if (DLog.isDebug()) {
                DLog.d("AppLovinBanner_AppLovinAdDisplayListener_adHidden!");
            }
        }
    };

    private AppLovinAdClickListener clickListener=new AppLovinAdClickListener(){

        @Override
        public void adClicked( final AppLovinAd ad )
        {
            // Only clicks are forwarded; display and full-screen events are just logged in debug
            // builds.
            adsListener.onAdClicked(adData);
        }
    };


    private AppLovinAdViewEventListener viewEventListener=new AppLovinAdViewEventListener() {

        @Override
        public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
            if (DLog.isDebug()) {
                DLog.d("AppLovinBanner_AppLovinAdViewEventListener_adOpenedFullscreen!");
            }
        }

        @Override
        public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
            if (DLog.isDebug()) {
                DLog.d("AppLovinBanner_AppLovinAdViewEventListener_adClosedFullscreen!");
            }
        }

        @Override
        public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
            if (DLog.isDebug()) {
                DLog.d("AppLovinBanner_AppLovinAdViewEventListener_adLeftApplication!");
            }
        }

        @Override
        public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code) {
            ready=false;
            loading=false;
            // The enum name of the display error becomes the error string.
            adsListener.onAdError(adData,code.toString(),null);
            
            if (DLog.isDebug()) {
                DLog.d("AppLovinBanner_AppLovinAdViewEventListener_adFailedToDisplay!");
            }
        }
    };



    @Override
    public void loadAd() {
        super.loadAd();

        try {
            // SDK initialisation happens lazily on the first load while the shared flag is false.
            if (!ApplovinSDK.ApplovinSDKInitialized) {
                ApplovinSDK.initAd();
            }

            adView=new AppLovinAdView(AppLovinAdSize.BANNER, AppStart.mApp);
            adView.setAdLoadListener(loadListener);
            adView.setAdDisplayListener(displayListener);
            adView.setAdClickListener(clickListener);
            adView.setAdViewEventListener(viewEventListener);
            // The start event is reported before the request is issued.
            adsListener.onAdStartLoad(adData);
            adView.loadNextAd();
        }catch (Exception e){
            e.printStackTrace();
            DLog.e("AppLovinBannerException loadAd is error: " + e.getMessage() );
        }
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    @Override
    public boolean isReady() {
        // Reflects only the flag set by the listeners, not the state of adView.
        return ready;
    }

    @Override
    public String getName() {
        return "applovin";
    }

}
