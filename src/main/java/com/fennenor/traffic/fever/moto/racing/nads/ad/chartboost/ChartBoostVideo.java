/*
 * Chartboost rewarded video registered under "video" plus its location. loadAd starts the SDK if
 * needed and caches the video, and the delegate then reports load, show, completion with reward,
 * and close.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.chartboost;

import com.chartboost.sdk.Chartboost;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

/**
 * Chartboost rewarded video; ChartBoostSDK's delegate updates loading and ready and gives the
 * reward.
 */
public class ChartBoostVideo extends VideoAdAdapter {

    private String location;

    @Override
    public void loadAd() {
        ChartBoostSDK.initAd(adData.adId);
        location = ChartBoostSDK.getLocation(adData.adId);
        // If location is null or the SDK never started, the load fails at once without caching.
        if (!ChartBoostSDK.chartBoostInitialized || location == null) {
            loading = false;
            adsListener.onAdError(adData, "ChartBoostVideo adId is error " + adData.adId, null);
            return;
        }
        // Registered before caching so the cache callback finds it. A second adapter on the same
        // location replaces this one.
        ChartBoostSDK.adapters.put("video" + location, this);
        adsListener.onAdStartLoad(adData);
        Chartboost.cacheRewardedVideo(location);
    }

    @Override
    public boolean isReady() {
        // The delegate's ready flag and Chartboost's cached state must both hold.
        return ready && Chartboost.hasRewardedVideo(location);
    }

    @Override
    public void show(String page) {
        adData.page = page;
        Chartboost.showRewardedVideo(location);
    }

    @Override
    public String getName() {
        return "chartboost";
    }
}
