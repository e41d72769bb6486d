// Stand-in for the Vungle SDK (com.vungle.warren.Vungle, ad service, not rebuilt): no network. Once initialised
// every placement loads; a play is watched to the end (start, reward, end). Callbacks run on the main thread.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Vungle {
    private static final Set<String> loaded = new CopyOnWriteArraySet<>();
    private static Context context;
    private static boolean initialized;

    /**
     * The app id is ignored and init always succeeds here, while the Vungle SDK checks the id and
     * can report a failure.
     */
    public static void init(String appId, Context appContext, final InitCallback callback) {
        context = appContext.getApplicationContext();
        post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
                    return;
                }
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        final boolean wasLoaded = loaded.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (!wasLoaded) {
                    callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
                    return;
                }
                callback.onAdStart(placementId);
                callback.onAdRewarded(placementId);
                callback.onAdEnd(placementId, true, false);
                callback.onAdEnd(placementId);
            }
        });
    }

    /** The loaded ad of the placement as an in-feed view; null when none is loaded. */
    public static VungleNativeAd getNativeAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            return null;
        }
        return new VungleNativeAd(context, placementId, callback);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
