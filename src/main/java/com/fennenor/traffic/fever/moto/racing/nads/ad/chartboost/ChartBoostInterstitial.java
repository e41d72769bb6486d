/*
 * Chartboost interstitial keyed by the location part of its adId. loadAd starts the SDK if needed,
 * registers itself under "interstitial" plus the location, and caches the ad; the SDK delegate
 * then reports load, show and close.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.chartboost;

import com.chartboost.sdk.Chartboost;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

/**
 * Chartboost interstitial; ChartBoostSDK's delegate updates loading and ready.
 */
public class ChartBoostInterstitial extends InterstitialAdAdapter {

    private String location;

    @Override
    public void loadAd() {
        ChartBoostSDK.initAd(adData.adId);
        location = ChartBoostSDK.getLocation(adData.adId);
        // A malformed adId leaves the SDK unstarted or location null, so the load fails at once.
        if (!ChartBoostSDK.chartBoostInitialized || location == null) {
            loading = false;
            adsListener.onAdError(adData, "ChartBoostInterstitial adId is error " + adData.adId, null);
            return;
        }
        // Registering before caching lets the delegate find this adapter when the cache callback
        // arrives. A later adapter with the same location replaces this one.
        ChartBoostSDK.adapters.put("interstitial" + location, this);
        adsListener.onAdStartLoad(adData);
        Chartboost.cacheInterstitial(location);
    }

    @Override
    public boolean isReady() {
        // The delegate's ready flag and Chartboost's own cache must both agree.
        return ready && Chartboost.hasInterstitial(location);
    }

    @Override
    public void show(String page) {
        adData.page = page;
        Chartboost.showInterstitial(location);
    }

    @Override
    public String getName() {
        return "chartboost";
    }
}
