// Replacement for the maker's log helper com.fineboost.utils.DLog (library not served by any registry):
// android.util.Log behind a debug switch that BaseAgent.setDebug turns on.
package com.fineboost.utils;

import android.util.Log;

public class DLog {
    private static final String TAG = "fineboost";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** A call into the SDK facade, by method name. */
    public static void fc(String method) {
        if (debug) Log.d(TAG, "call " + method);
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    /** A tag and message parts (e.g. network, type, page, text); null parts are left out. */
    public static void d(String tag, Object... parts) {
        if (!debug) return;
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part == null) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        Log.d(tag, sb.toString());
    }

    /** Errors are logged whatever the switch says. */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
