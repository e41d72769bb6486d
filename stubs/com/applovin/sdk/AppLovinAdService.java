// Stand-in for the AppLovin SDK (ad service, not rebuilt): loads full-screen ads by zone.
// A load hands an ad to the listener on the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    AppLovinAdService() {
    }

    /**
     * Always succeeds; zoneId is ignored, unlike AppLovin.
     */
    public void loadNextAdForZoneId(String zoneId, final AppLovinAdLoadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.adReceived(new AppLovinAd() {
                });
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
