/*
 * Holds the process-wide initialization state for the FineBoost SDK, which the interstitial and
 * video adapters share, and starts initialization with the application object from AppStart.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.fineboost;

import com.fineboost.ads.AdError;
import com.fineboost.ads.AdInitResultListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

public class FineBoostSDK {
    /**
     * Only the init callbacks set this: true on success, false on failure, so an initAd after a
     * failure tries again.
     */
    public static boolean initialized;

    public static void initAd() {
        if (initialized)
            return;
        FineSdk.getInstance().init(AppStart.mApp, null, new AdInitResultListener() {
            @Override
            public void onSuccess() {
                initialized = true;
                // The preload requested here has no load listener attached, so no adapter callback
                // runs for it.
                FineSdk.getInstance().loadAd(null);
            }

            @Override
            public void onFailure(AdError adError) {
                DLog.d("FineBoostSDK is init onFailure: " + adError.errCode + " " + adError.errMsg);
                initialized = false;
            }
        });
    }
}
