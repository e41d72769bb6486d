// Replacement for Umeng's com.umeng.analytics.game.UMGameAgent (not served by the registry): logs each
// level and event it is given and keeps them.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UMGameAgent {
    /** What was reported, oldest first, e.g. "startLevel 3", "event boost nitro". */
    public static final List<String> records = new ArrayList<>();

    public static void startLevel(String level) {
        record("startLevel " + level);
    }

    public static void finishLevel(String level) {
        record("finishLevel " + level);
    }

    public static void failLevel(String level) {
        record("failLevel " + level);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("event " + eventId + " " + map);
    }

    /**
     * Kept only in memory and logcat; Umeng's agent sends these to its analytics service.
     */
    private static synchronized void record(String entry) {
        records.add(entry);
        Log.i("UMGameAgent", entry);
    }
}
