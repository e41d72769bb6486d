// Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds): no network. Once initialised every placement the app
// asks about is ready (reported to the listeners too); a show is watched to the end. Events go to the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class UnityAds {
    public enum FinishState { COMPLETED }
    public enum PlacementState { NOT_AVAILABLE, READY }
    public enum UnityAdsError { NOT_INITIALIZED }

    /** The placement a show without a placement id plays. */
    private static final String DEFAULT_PLACEMENT = "video";

    private static final Set<IUnityAdsExtendedListener> listeners = new CopyOnWriteArraySet<>();
    private static final Set<String> placements = new CopyOnWriteArraySet<>();
    private static boolean initialized;

    public static void addListener(IUnityAdsExtendedListener listener) {
        listeners.add(listener);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                for (String placement : placements) {
                    for (IUnityAdsExtendedListener l : listeners) {
                        l.onUnityAdsPlacementStateChanged(placement, PlacementState.NOT_AVAILABLE, PlacementState.READY);
                        l.onUnityAdsReady(placement);
                    }
                }
            }
        });
    }

    public static boolean isReady() {
        return isReady(DEFAULT_PLACEMENT);
    }

    public static boolean isReady(String placementId) {
        // The placement is recorded so that a later initialize reports it ready. The answer
        // ignores which placement is asked, while Unity Ads answers for each placement on its own.
        placements.add(placementId);
        return initialized;
    }

    public static void show(Activity activity) {
        show(activity, DEFAULT_PLACEMENT);
    }

    public static void show(Activity activity, final String placementId) {
        post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsExtendedListener l : listeners) {
                    if (!initialized) {
                        l.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "show before init: " + placementId);
                        continue;
                    }
                    l.onUnityAdsStart(placementId);
                    l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
