// Stand-in for the InMobi SDK entry point (com.inmobi.sdk.InMobiSdk); no network, init succeeds on the main thread.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public final class InMobiSdk {
    public enum LogLevel { NONE, DEBUG }

    private static LogLevel logLevel = LogLevel.NONE;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void init(Context context, String accountId, JSONObject consent, final SdkInitializationListener listener) {
        if (logLevel == LogLevel.DEBUG) Log.d("InMobi", "init " + accountId + " consent " + consent);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Success for any account id; the SDK rejects invalid ones.
                listener.onInitializationComplete(null);
            }
        });
    }

    /** The SDK version this stand-in takes the place of. */
    public static String getVersion() {
        return "9.0.7";
    }
}
