package com.fennenor.traffic.fever.moto.racing.adboost.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.EventUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's own pushes: the config's "push" list of {"title", "content"}, posted one a day in
 * turn. Tapping one opens the game with "push_intent_click" and "push_time", which SelfAgent
 * counts as a push click.
 */
public class Push {
    /**
     * One day in seconds, 86400. All push times here are seconds since the epoch.
     */
    static final long DAY = 24 * 3600;
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Starts empty, so no push is due before loadPush.
     */
    private JSONArray pushes = new JSONArray();

    private Push() {
    }

    public static Push getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final Push instance = new Push();
    }

    /**
     * Text that is not a JSON array leaves the list empty.
     */
    public void loadPush(String json) {
        try {
            // Empty or null text gives an empty list without logging an error.
            pushes = TextUtils.isEmpty(json) ? new JSONArray() : new JSONArray(json);
        } catch (JSONException e) {
            DLog.e(e);
            pushes = new JSONArray();
        }
    }

    /**
     * A push is due when pushes are on, the list is not empty and a day has passed since the last.
     */
    public boolean hasPush() {
        long now = System.currentTimeMillis() / 1000;
        return SelfConstant.pushEnable && pushes.length() > 0
                && now - AppStart.cache.getLong(SelfConstant.APP_LAST_PUSH_TIME) >= DAY;
    }

    /**
     * Checks neither pushEnable nor the day gap; hasPush does.
     */
    public static void showPush(Context context) {
        JSONArray pushes = getInstance().pushes;
        if (pushes.length() == 0) {
            return;
        }
        // The stored index grows by one per push and is reduced here, so a shorter list still
        // rotates: stored 7 with 3 pushes shows index 1 and stores 2.
        int index = AppStart.cache.getInt(SelfConstant.APP_LAST_PUSH_INDEX) % pushes.length();
        JSONObject push = pushes.optJSONObject(index);
        long now = System.currentTimeMillis() / 1000;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("push_intent_click", true);
        intent.putExtra("push_time", now);
        notify(context, NOTIFICATION_ID, push.optString("title"), push.optString("content"), intent);
        AppStart.cache.putLong(SelfConstant.APP_LAST_PUSH_TIME, now);
        AppStart.cache.putInt(SelfConstant.APP_LAST_PUSH_INDEX, index + 1);
        EventUtils.eventPush(1);
    }

    /**
     * Posts a notification that starts the intent when tapped and then goes away.
     */
    static void notify(Context context, int id, String title, String text, Intent intent) {
        // The id doubles as the request code, so each notification id keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT puts the latest extras, such as push_time, into it. Android 12 and
        // later requires a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already shown replaces that notification, so at most one of each kind
        // is visible.
        manager.notify(id, builder.build());
    }
}
