// Stand-in for the InMobi SDK's InMobiInterstitial: loads at once; a show is watched to the end and closed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {
    private final InterstitialAdEventListener listener;
    private boolean ready;

    /**
     * The context and placementId are ignored, and no load can fail, unlike the SDK, which fetches
     * the placement's ad over the network.
     */
    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                AdMetaInfo info = new AdMetaInfo();
                listener.onAdFetchSuccessful(InMobiInterstitial.this, info);
                listener.onAdLoadSucceeded(InMobiInterstitial.this, info);
            }
        });
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InMobiInterstitial ad = InMobiInterstitial.this;
                if (!ready) {
                    listener.onAdDisplayFailed(ad);
                    return;
                }
                ready = false;
                listener.onAdWillDisplay(ad);
                listener.onAdDisplayed(ad, new AdMetaInfo());
                listener.onRewardsUnlocked(ad, new HashMap<Object, Object>());
                listener.onAdDismissed(ad);
            }
        });
    }
}
