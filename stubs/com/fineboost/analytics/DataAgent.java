// Replacement for the maker's analytics agent com.fineboost.analytics.DataAgent (library not served by
// any registry): install time, app use time counted between resume and pause, and a log of tracked events.
package com.fineboost.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.fineboost.utils.DLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataAgent {
    private static final String PREFS = "fineboost_data";
    private static final String KEY_USE_TIME = "app_use_time";
    private static final String KEY_GA = "ga_analytics";
    private static Context context;
    /** Every event tracked while analytics is on, as "name {parameters}", oldest first. */
    public static final List<String> trackedEvents = new ArrayList<>();
    private static boolean saveActiveTime;
    private static long useTime;
    /** When the running session was resumed, -1 while paused. */
    private static long resumedAt = -1;

    public static void initData(Context ctx) {
        if (ctx == null || context != null) return;
        context = ctx.getApplicationContext();
        useTime = prefs().getLong(KEY_USE_TIME, 0L);
    }

    public static void onCreate(Activity activity) {
        DLog.d("DataAgent", "onCreate", activity);
    }

    public static void onResume(Activity activity) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPause(Activity activity) {
        if (resumedAt < 0) return;
        useTime += SystemClock.elapsedRealtime() - resumedAt;
        resumedAt = -1;
        if (saveActiveTime && context != null) prefs().edit().putLong(KEY_USE_TIME, useTime).apply();
    }

    public static void onExit(Context ctx) {
        onPause(null);
        DLog.d("DataAgent", "onExit, use time ms", useTime);
    }

    /** Whether the use time is kept across launches. */
    public static void open2SaveActiveTime(boolean isOpen) {
        saveActiveTime = isOpen;
    }

    /** The app's use time in milliseconds, the running session included. */
    public static long getAppUseTime() {
        return useTime + (resumedAt < 0 ? 0 : SystemClock.elapsedRealtime() - resumedAt);
    }

    /** The package's first install time in milliseconds, 0 when unknown. */
    public static long getAppInstallTime() {
        if (context == null) return 0;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Turns event tracking on or off, kept across launches. */
    public static void initGaAnalySwitch(Context ctx, boolean isAnalytics) {
        if (context == null) initData(ctx);
        prefs().edit().putBoolean(KEY_GA, isAnalytics).apply();
    }

    public static void trackEvent(String eventName, Map<String, String> parameters) {
        if (context != null && !prefs().getBoolean(KEY_GA, true)) return;
        String event = eventName + " " + parameters;
        synchronized (trackedEvents) {
            trackedEvents.add(event);
        }
        DLog.d("DataAgent", "trackEvent", event);
    }

    /** The install referrer's campaign fields, tracked as the event "install_referrer". */
    public static void trackGoogleEvent(String source, String medium, String term, String content, String campaign) {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("utm_source", source);
        parameters.put("utm_medium", medium);
        parameters.put("utm_term", term);
        parameters.put("utm_content", content);
        parameters.put("utm_campaign", campaign);
        trackEvent("install_referrer", parameters);
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
