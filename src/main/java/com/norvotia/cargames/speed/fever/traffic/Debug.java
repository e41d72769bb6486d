/*
 * Holds the log tag used for Android logging and the string keys shared by MainActivity's service
 * intent and PushNotification's extras and saved preferences; the three methods forward messages
 * to Log at info, warning and error level.
 */
package com.norvotia.cargames.speed.fever.traffic;

import android.util.Log;

public class Debug {
    public static final String TAG = "Unity android";
    public static final String PhysicalKey = "PowerStrength";
    public static final String PowerStrengthPs = "PowerStrengthPs";
    public static final String TitleKey = "GameTitle";
    public static final String LeaveGameForOneDayKey = "LeaveGameForOneDayKey";
    public static final String LeaveGameForLongTimeKey = "LeaveGameForLongTimeKey";

    public static void Log(String msg) {
        Log.i(TAG, msg);
    }

    public static void Warning(String msg) {
        Log.w(TAG, msg);
    }

    public static void Error(String msg) {
        Log.e(TAG, msg);
    }
}
