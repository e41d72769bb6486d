// Stand-in for the maker's ad network SDK (com.fineboost.ads.FineSdk): no network. Init and every load succeed;
// a show of the loaded ad is watched to the end (a video earns its reward) and closed. Events go to the main thread.
package com.fineboost.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * In this stub, init ignores its context and app key, and no show ever reports a skip, a click or
 * a failed award, though a real ad network reports these when the user skips, clicks or the award
 * fails.
 */
public final class FineSdk {
    private static final FineSdk instance = new FineSdk();

    private boolean loaded;
    private InterstitialAdListener interstitialListener;
    private RewardVideoAdListener videoListener;

    public static FineSdk getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, final AdInitResultListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    /** The listener may be null (a preload). */
    public void loadAd(final AdLoadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.loadSuccess();
            }
        });
    }

    public boolean hasAd() {
        return loaded;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        interstitialListener = listener;
    }

    public void setRewardVideoAdListener(RewardVideoAdListener listener) {
        videoListener = listener;
    }

    public void showInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener l = interstitialListener;
                if (l == null) return;
                if (!loaded) {
                    l.onAdShowFailed(new AdError(1, "no ad loaded"));
                    return;
                }
                loaded = false;
                l.onAdShowSuccess();
                l.onAdShowEnd();
                l.onAdColsed();
            }
        });
    }

    public void showVideo() {
        post(new Runnable() {
            @Override
            public void run() {
                RewardVideoAdListener l = videoListener;
                if (l == null) return;
                if (!loaded) {
                    l.onAdShowFailed(new AdError(1, "no ad loaded"));
                    return;
                }
                loaded = false;
                l.onAdShowSuccess();
                l.onAdShowEnd();
                l.onAdAwardSuccess();
                l.onAdColsed();
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
