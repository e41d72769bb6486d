/*
 * Shows AppLovin rewarded video through an incentivized interstitial. loadAd creates that object
 * for the zone id in adData and preloads it, and the load listener records the ad and sets the
 * flags. show runs only when the SDK object reports an ad ready to display. It passes fresh
 * reward, playback, display and click listeners, and only the reward, display and click listeners
 * forward events. isReady asks the SDK object instead of the inherited ready flag.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

import java.util.Map;

public final class AppLovinVideo  extends VideoAdAdapter {

    /**
     * Recreated by each loadAd; it stays null until then, so isReady returns false before the
     * first load.
     */
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    /**
     * The received ad that show passes back to the SDK; it is only assigned on a successful load.
     */
    AppLovinAd ad;

    @Override
    public void loadAd() {
        try {
            // adId is read before SDK init, so a missing adData fails before anything is created.
            adId=adData.adId;

            if (!ApplovinSDK.ApplovinSDKInitialized) {
                ApplovinSDK.initAd();
            }

            // Creation and preload both need the SDK initialised above; preload reports through
            // the load listener.
            incentivizedInterstitial=AppLovinIncentivizedInterstitial.create(adId,AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()));
            incentivizedInterstitial.preload(createLoadListener());
            // The start event is reported after preload is requested.
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("AppLovinVideo_loadAd error",e);
        }

    }


    private AppLovinAdLoadListener createLoadListener(){
        return new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                ad=appLovinAd;
                loading=false;
                // The inherited ready flag is set for consistency, though isReady here ignores it.
                ready=true;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                ready=false;
                loading=false;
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

    /**
     * View start and end are reported from display and hide, since the playback listener only
     * logs.
     */
    private AppLovinAdDisplayListener createDisplayListener(){
        return new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                adsListener.onAdShow(adData);
                // Display reports show and then view start, in that order.
                adsListener.onAdView(adData);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                ready=false;
                loading=false;
                // View end is sent before closed, so close handlers see the view already finished.
                adsListener.onAdViewEnd(adData);
                adsListener.onAdClosed(adData);
            }
        };
    }

    private AppLovinAdVideoPlaybackListener createVideoPlaybackListener(){
        return new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo","createVideoPlaybackListener",getName(),"video",adData.page,"videoPlaybackBegan called!");
                }
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo","createVideoPlaybackListener",getName(),"video",adData.page,"videoPlaybackEnded called!");
                }
            }
        };
    }

    /**
     * Only a verified reward reaches adsListener; quota, rejection, validation failure and decline
     * are just logged in debug builds.
     */
    private AppLovinAdRewardListener createRewardListener(){
        return new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                // The reward event comes from the SDK's reward callback, separate from the hide
                // that sends closed.
                adsListener.onRewarded(adData);

                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo","createRewardListener",getName(),"video",adData.page,"userRewardVerified called!");
                }
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo","createRewardListener",getName(),"video",adData.page,"userOverQuota called!");
                }
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo","createRewardListener",getName(),"video",adData.page,"userRewardRejected called!");
                }
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo","createRewardListener",getName(),"video",adData.page,"validationRequestFailed called!");
                }
            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                if (DLog.isDebug()) {
                    DLog.d("AppLovinVideo","createRewardListener",getName(),"video",adData.page,"userDeclinedToViewAd called!");
                }
            }
        };
    }

    @Override
    public void show(String placeId) {
        // If the SDK object is missing or has nothing to display, show returns with no event and
        // the placement unchanged.
        if(!isReady()){
            return;
        }

        try{
            adData.page=placeId;

            if (ad != null) {
            	// The current activity from BaseAgent hosts the video; the five listeners are
            	// built anew for each show.
            	incentivizedInterstitial.show(ad, BaseAgent.currentActivity, createRewardListener(), createVideoPlaybackListener(), createDisplayListener(), createClickListener());
            } else {
                // This branch is reached only if the SDK reports ready while no load callback
                // stored an ad.
                DLog.d("applovin","video",placeId,"show error currentAd is null !!!");
            }
        }catch (Exception e){
            DLog.e("AppLovinVideo_show error",e);
        }
    }

    @Override
    public boolean isReady() {
        // The SDK is asked directly, so readiness clears once the ad is consumed even if the flags
        // were not updated.
        return incentivizedInterstitial!=null&&incentivizedInterstitial.isAdReadyToDisplay();
    }

    @Override
    public String getName() {
        return "applovin";
    }

}
