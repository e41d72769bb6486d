// Stand-in for the Smaato SDK's InterstitialAd: a show is watched and closed once; a second show is an error.
package com.smaato.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final EventListener listener;
    private boolean shown;

    InterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAd ad = InterstitialAd.this;
                if (shown) {
                    listener.onAdError(ad, InterstitialError.ALREADY_SHOWN);
                    return;
                }
                shown = true;
                listener.onAdOpened(ad);
                listener.onAdImpression(ad);
                listener.onAdClosed(ad);
            }
        });
    }
}
