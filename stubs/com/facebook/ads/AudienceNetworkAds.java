// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): SDK start-up.
// Initialising succeeds at once; the init listener is called on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    /** Runs r on the main thread, the way the SDK delivers its callbacks. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class InitSettingsBuilder {
        private final Context context;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            AudienceNetworkAds.initialize(context);
            final InitListener l = listener;
            if (l == null) return;
            post(new Runnable() {
                @Override
                public void run() {
                    // Always reports success, unlike Audience Network, which can report a failed
                    // start through isSuccess.
                    l.onInitialized(new InitResult() {
                        public boolean isSuccess() {
                            return true;
                        }

                        public String getMessage() {
                            return "Audience Network initialized";
                        }
                    });
                }
            });
        }
    }
}
