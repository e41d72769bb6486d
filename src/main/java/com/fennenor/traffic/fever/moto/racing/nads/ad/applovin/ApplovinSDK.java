package com.fennenor.traffic.fever.moto.racing.nads.ad.applovin;

import com.applovin.sdk.AppLovinSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

/**
 * AppLovin setup shared by the adapters; the SDK key comes from the app's manifest.
 */
public class ApplovinSDK {

    /**
     * Set once the SDK instance exists; a failure leaves it false so the next load tries again.
     */
    public static boolean ApplovinSDKInitialized = false;

    public static void initAd() {
        // Repeat calls return at once, so adapters can call this before every load.
        if (ApplovinSDKInitialized) {
            return;
        }
        try {
            // The application context keeps the SDK instance independent of any activity.
            AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext());
            ApplovinSDKInitialized = true;
            if (DLog.isDebug()) DLog.d("NGAds_ApplovinSDK initialized");
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
