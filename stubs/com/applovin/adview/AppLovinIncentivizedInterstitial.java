// Stand-in for the AppLovin SDK (ad service, not rebuilt): a rewarded ad for a zone.
// preload hands an ad to the listener on the main thread; show is watched to the end and closed
// (displayed, playback began, reward verified, playback ended, hidden).
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd preloaded;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                preloaded = new AppLovinAd() {
                };
                if (listener != null) listener.adReceived(preloaded);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return preloaded != null;
    }

    public void show(final AppLovinAd ad, Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        if (preloaded == null) return;
        preloaded = null;
        post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
                playbackListener.videoPlaybackBegan(ad);
                // The reward is always verified, with an empty response; the AppLovin SDK can
                // instead reject it or fail validation.
                rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                playbackListener.videoPlaybackEnded(ad, 100, true);
                displayListener.adHidden(ad);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
