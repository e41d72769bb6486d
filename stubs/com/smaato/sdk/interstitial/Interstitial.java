// Stand-in for the Smaato SDK's Interstitial loader: every load answers with an ad, on the main thread.
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

public final class Interstitial {
    public static void loadAd(String adSpaceId, final EventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new InterstitialAd(listener));
            }
        });
    }
}
