// Stand-in for the ironSource demand-only SDK (com.ironsource.mediationsdk.IronSource): no network; a load of an
// initialised unit succeeds, a show of a loaded instance is watched to the end and closed; events go to the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final Set<AD_UNIT> initialized = EnumSet.noneOf(AD_UNIT.class);
    private static final Set<String> loadedInterstitials = new HashSet<>();
    private static final Set<String> loadedVideos = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener videoListener;

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        videoListener = listener;
    }

    /**
     * Only records the units; the activity and appKey are ignored and nothing is fetched, unlike
     * the SDK, which starts up with the app key.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized.addAll(Arrays.asList(adUnits));
    }

    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener == null) return;
                if (!initialized.contains(AD_UNIT.INTERSTITIAL)) {
                    interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(508, "Init not called"));
                    return;
                }
                loadedInterstitials.add(instanceId);
                interstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener == null) return;
                if (!loadedInterstitials.remove(instanceId)) {
                    interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                    return;
                }
                interstitialListener.onInterstitialAdOpened(instanceId);
                interstitialListener.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideo(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (videoListener == null) return;
                if (!initialized.contains(AD_UNIT.REWARDED_VIDEO)) {
                    videoListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(508, "Init not called"));
                    return;
                }
                loadedVideos.add(instanceId);
                videoListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (videoListener == null) return;
                if (!loadedVideos.remove(instanceId)) {
                    videoListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                    return;
                }
                videoListener.onRewardedVideoAdOpened(instanceId);
                // Every shown video is rewarded at once without playing anything, unlike the SDK,
                // where the reward follows the video being watched.
                videoListener.onRewardedVideoAdRewarded(instanceId);
                videoListener.onRewardedVideoAdClosed(instanceId);
            }
        });
    }

    /** Nothing in the stand-in follows the activity's lifecycle. */
    public static void onResume(Activity activity) {
    }

    /** Nothing in the stand-in follows the activity's lifecycle. */
    public static void onPause(Activity activity) {
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
