// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): a rewarded ad.
// A load reports onRewardedAdLoaded on the main thread; a show is watched to the end and closed
// (opened, reward earned, closed).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    /**
     * Every load succeeds; the SDK's may call onRewardedAdFailedToLoad instead.
     */
    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardedAdFailedToShow(1);
                }
            });
            return;
        }
        loaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
