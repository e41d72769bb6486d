// Stand-in for the Chartboost SDK (com.chartboost.sdk.Chartboost, ad service, not rebuilt): no network. Once
// started every location caches; a show is watched to the end (display, for rewarded video completion, dismiss).
// Delegate calls run on the main thread.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Chartboost {
    private static final Set<String> interstitials = new CopyOnWriteArraySet<>();
    private static final Set<String> videos = new CopyOnWriteArraySet<>();
    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };
    private static boolean started;

    public static String getSDKVersion() {
        return "8.0.2";
    }

    /**
     * Only the flag is set: the app ID and signature are ignored, so any values start the session.
     */
    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = true;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /**
     * Unlike the real SDK, no ad is fetched: once started, every cache succeeds on the next
     * main-thread turn.
     */
    public static void cacheInterstitial(final String location) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                    return;
                }
                interstitials.add(location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(final String location) {
        final boolean cached = interstitials.remove(location);
        post(new Runnable() {
            @Override
            public void run() {
                if (!cached) {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                    return;
                }
                delegate.didDisplayInterstitial(location);
                delegate.didDismissInterstitial(location);
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                    return;
                }
                videos.add(location);
                delegate.didCacheRewardedVideo(location);
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return videos.contains(location);
    }

    /**
     * Nothing is shown on screen, and the reward passed is always 1, not an amount configured for
     * the app.
     */
    public static void showRewardedVideo(final String location) {
        final boolean cached = videos.remove(location);
        post(new Runnable() {
            @Override
            public void run() {
                if (!cached) {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                    return;
                }
                delegate.didDisplayRewardedVideo(location);
                delegate.didCompleteRewardedVideo(location, 1);
                delegate.didDismissRewardedVideo(location);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
