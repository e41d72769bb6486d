// Replacement for the maker's core library class com.fineboost.core.plugin.BaseAgent (not served by any registry):
// loads the online info (the config server's answer, shipped as assets/online_info.json) into AppStart.cache,
// keeps the current activity, and holds the user's privacy choice, age and geo.
package com.fineboost.core.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.fineboost.utils.DLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BaseAgent {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static Activity currentActivity;

    static final String ONLINE_INFO = "online_info.json";
    static final String KEY_POLICY = "gdpr_agree";
    static final String KEY_AGE = "user_age";
    // EU members, the rest of the EEA and the UK: where the privacy policy must be answered.
    private static final List<String> EU = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
            "SE", "IS", "LI", "NO", "GB");

    private static GDPRListener gdprListener;
    private static boolean autoShowPolicy = true;
    private static AlertDialog policyDialog;

    public static void onCreate(Activity activity, InfoUpdateCallback callback) {
        currentActivity = activity;
        updateGeo();
        Constant.agreeChildren = AppStart.cache.getInt(KEY_AGE);
        String answer = AppStart.cache.getString(KEY_POLICY);
        Constant.confirm_gdpr = answer != null;
        Constant.agreePolicy = answer != null ? Boolean.parseBoolean(answer) : isEu() == 0;
        if (autoShowPolicy && answer == null && isEu() == 1) {
            showPolicy();
        }
        updateInfo(callback);
    }

    /** Stores each top-level entry of the online info under its key (objects and arrays as JSON text). */
    public static void updateInfo(final InfoUpdateCallback callback) {
        try {
            InputStream in = AppStart.mApp.getAssets().open(ONLINE_INFO);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject info = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                String key = keys.next();
                AppStart.cache.putString(key, String.valueOf(info.get(key)));
            }
            AppStart.cache.putLong("update_data_time", System.currentTimeMillis() / 1000);
            Constant.currentDomain = AppStart.cache.getString("res_domain", "");
            Constant.isLoadComplete = true;
            DLog.d("online info loaded: " + info.length() + " entries");
        } catch (Exception e) {
            // The callers go on with what the cache held before.
            DLog.e("online info not loaded", e);
        }
        if (callback != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCall();
                }
            });
        }
    }

    public static void onResume(Activity activity) {
        currentActivity = activity;
    }

    /** A finishing activity can no longer host ads or dialogs. */
    public static void onPause(Activity activity) {
        if (activity == currentActivity && activity.isFinishing()) {
            currentActivity = null;
        }
    }

    public static void onDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    public static void setDebug(boolean debug) {
        DLog.setDebug(debug);
    }

    // ============ privacy policy and age ===========

    public static void setGDPRListener(GDPRListener listener) {
        gdprListener = listener;
    }

    /** Whether onCreate shows the policy itself to a user in the EU who has not answered yet. */
    public static void autoShowPolicy(boolean show) {
        autoShowPolicy = show;
    }

    /** The user's answer, from this dialog or from the app's own. */
    public static void setPolicyResult(boolean agree) {
        AppStart.cache.putBoolean(KEY_POLICY, agree);
        Constant.agreePolicy = agree;
        Constant.confirm_gdpr = true;
    }

    public static void showPolicy() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = currentActivity;
                if (activity == null || activity.isFinishing() || (policyDialog != null && policyDialog.isShowing())) {
                    DLog.d("policy dialog not shown: no activity or already showing");
                    return;
                }
                DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean agree = which == DialogInterface.BUTTON_POSITIVE;
                        setPolicyResult(agree);
                        if (gdprListener != null) {
                            if (agree) {
                                gdprListener.agree();
                            } else {
                                gdprListener.disagree();
                            }
                        }
                    }
                };
                policyDialog = new AlertDialog.Builder(activity)
                        .setTitle("Privacy policy")
                        .setMessage("We and our ad partners use data from this device to show you personalised ads "
                                + "and to measure them. Do you agree?")
                        .setCancelable(false)
                        .setPositiveButton("Agree", answer)
                        .setNegativeButton("Disagree", answer)
                        .show();
            }
        });
    }

    /** 1 when the device's country is in the EU (with the EEA and the UK), else 0. */
    public static int isEu() {
        return EU.contains(getGeo()) ? 1 : 0;
    }

    public static void setAge(int age) {
        AppStart.cache.putInt(KEY_AGE, age);
        Constant.agreeChildren = age;
    }

    // ============ geo, from the device's locale ===========

    public static void updateGeo() {
        Locale locale = Locale.getDefault();
        AppStart.cache.putString("geo", locale.getCountry().toUpperCase(Locale.US));
        AppStart.cache.putString("area_code", locale.toLanguageTag());
    }

    /** The country code, e.g. "US". */
    public static String getGeo() {
        if (AppStart.cache.getString("geo") == null) {
            updateGeo();
        }
        return AppStart.cache.getString("geo");
    }

    /** The locale's language tag, e.g. "en-US". */
    public static String getAreaCode() {
        if (AppStart.cache.getString("area_code") == null) {
            updateGeo();
        }
        return AppStart.cache.getString("area_code");
    }
}
