/*
 * Loads and shows a Facebook Audience Network rewarded video and forwards its events to
 * adsListener, including the reward when needRewarded is set. loadAd prepares the SDK, reuses a
 * single listener and starts a new RewardedVideoAd on each call. isReady relies only on the SDK's
 * loaded and invalidated checks, while the ready flag is set on load and cleared on impression,
 * invalidation and show. onDestroy releases the SDK object.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.facebook;

import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.common.Constant;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

public class FacebookVideo extends VideoAdAdapter {
    RewardedVideoAd rewardedVideoAd = null;
    private RewardedVideoAdListener videoListener;

    @Override
    public void loadAd() {
        try {
            // Built once and reused; the callbacks read the fields when they fire, so they act on
            // the latest rewardedVideoAd.
            if (videoListener == null) {
                videoListener = createVideoListener();
            }

            if (!TextUtils.isEmpty(Constant.fbTestId))
                AdSettings.addTestDevice(Constant.fbTestId);
            if (Constant.childDirected)
                AdSettings.setMixedAudience(true);
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
            adsListener.onAdStartLoad(adData);

            rewardedVideoAd = new RewardedVideoAd(AppStart.mApp, adData.adId);
            rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig()
                    .withAdListener(videoListener)
                    .build());
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    private RewardedVideoAdListener createVideoListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video completed
                adsListener.onAdViewEnd(adData);
                // View end is reported on every completion, but the reward only when needRewarded
                // is true.
                if(needRewarded)
                adsListener.onRewarded(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video impression logged
                adsListener.onAdShow(adData);
                // An impression marks the ad as used, so ready drops once the video is on screen.
                ready = false;
            }

            @Override
            public void onRewardedVideoClosed() {
                // The rewarded video ad was closed
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(error.getErrorCode()) + " " + error.getErrorMessage(), null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded
                loading = false;
                ready = true;
                // ready becomes true even without an ad object, but success is reported only when
                // one exists.
                if (rewardedVideoAd != null)
                    adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                adsListener.onAdClicked(adData);
            }
        };
    }

    @Override
    public boolean isReady() {
        // The ready flag is not consulted here: an ad the SDK still reports as loaded and valid
        // returns true.
        if (rewardedVideoAd == null) {
            DLog.d("facebook rewardedVideoAd is null！ ready-> false!");
            return false;
        }
        if (!rewardedVideoAd.isAdLoaded()) {
            DLog.d("facebook rewardedVideoAd isAdLoaded is false ready-> false!!");
            return false;
        }
        if (rewardedVideoAd.isAdInvalidated()) {
            // Invalidation also clears the flag, so code reading ready directly sees the ad as
            // unusable.
            ready = false;
            DLog.d("facebook rewardedVideoAd isAdInvalidated() is false ready-> false!!!");
            return false;
        }
        return true;
    }

    @Override
    public void show(String page) {
        try {
            // Cleared before and after show, so the flag is false whether show throws or returns.
            ready = false;
            if (rewardedVideoAd != null) {
                adData.page = page;
                rewardedVideoAd.show(rewardedVideoAd.buildShowAdConfig().build());
                ready = false;
            }
        } catch (Exception e) {
            DLog.e("show error", e);
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd!=null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        // The SDK object is destroyed and nulled before base cleanup, so isReady reports false
        // afterwards.
        super.onDestroy();
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
