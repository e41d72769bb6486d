/*
 * Loads and shows a Google Mobile Ads rewarded video for one ad slot. loadAd creates a new
 * RewardedAd for the current activity and requests it with loadCallback, which sets ready and
 * loading. show plays the ad with showCallback, which forwards open, close, reward and
 * show-failure events to adsListener. isReady also needs a created ad object, and show always
 * clears ready, so each loaded video counts as ready for one show.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.admob;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import androidx.annotation.NonNull;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

public final class AdMobVideo extends VideoAdAdapter {

    /**
     * Replaced on every loadAd; loadCallback checks whichever object is in this field when it
     * fires.
     */
    RewardedAd rewardedAd;

    @Override
    public void loadAd() {
        try {
            if (!AdMobSDK.initialized){
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            // Unlike the other formats here, the ad is built with the current activity instead of
            // the application, and no onAdInit event is sent.
            rewardedAd = new RewardedAd(BaseAgent.currentActivity, adData.adId);
            adsListener.onAdStartLoad(adData);
            AdRequest adRequest = AdRequestHelper.getAdRequest();
            rewardedAd.loadAd(adRequest, loadCallback);
        } catch (Exception e) {
            // A load exception is both logged and reported, and loading is cleared so another load
            // may start.
            DLog.e("loadAd error", e);
            loading = false;
            adsListener.onAdError(adData, "loadAd error!", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            if (rewardedAd != null) {
                adData.page = page;
                // This call only starts playback; open, reward, close and failure arrive through
                // showCallback.
                rewardedAd.show(BaseAgent.currentActivity, showCallback);
                DLog.d("AdmobVideo start [show] " + isReady());
            }else{
                if (DLog.isDebug()){
                    DLog.d("AdmobVideo [show] video is null " + isReady());
                }
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "show error!", e);
        }finally {
            // The finally block clears ready whether the ad was shown, was null or threw.
            ready = false;
        }
    }

    RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // The ad's own isLoaded state is checked before marking ready. If it is false,
            // onAdNoFound is reported only when DLog debug is on, and loading is cleared either
            // way.
            if (rewardedAd.isLoaded()) {
                ready = true;
                adsListener.onAdLoadSucceeded(adData);

            } else {
                ready = false;
                if (DLog.isDebug()) {
                    adsListener.onAdNoFound(adData);
                }
            }
            loading = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, String.valueOf(errorCode), null);
        }
    };

    RewardedAdCallback showCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            ready = false;
            adsListener.onAdShow(adData);
            if (DLog.isDebug())
                DLog.d("AdmobVideo onRewardedAdOpened ---------");
        }

        @Override
        public void onRewardedAdClosed() {
            ready = false;
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // The reward event is sent on its own and does not change ready; the close is reported
            // separately.
            adsListener.onRewarded(adData);
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, String.valueOf(errorCode), null);
        }
    };


    @Override
    public boolean isReady() {
        // A null ad reads as not ready even if ready was left true.
        return rewardedAd!=null?ready:false;
    }


    @Override
    public String getName() {
        return "admob";
    }

}
