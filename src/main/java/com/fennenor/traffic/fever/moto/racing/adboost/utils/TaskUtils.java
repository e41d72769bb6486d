package com.fennenor.traffic.fever.moto.racing.adboost.utils;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.TaskActiveListener;
import com.fineboost.utils.DLog;
import com.fineboost.utils.JsonUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfAgent;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.model.Campaign;
import com.fennenor.traffic.fever.moto.racing.adboost.model.TaskData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks the user has started (offers and game tasks), kept in the cache across launches until
 * they are done, then kept as done so they are not offered again.
 */
public class TaskUtils {
    private static final String TASK_DATA = "self_task_data";
    /**
     * At most one entry per package and feature pair, as startTask replaces the earlier match.
     */
    private static final List<TaskData> tasks = new ArrayList<>();

    public static void initTaskData() {
        // Cleared first, so calling again reloads the list instead of doubling it.
        tasks.clear();
        String json = AppStart.cache.getString(TASK_DATA);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // A parse failure stops loading at that entry; the tasks read before it stay.
                tasks.add((TaskData) Campaign.parse(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            DLog.e(e);
        }
    }

    /**
     * Rewards every started task that is now done, through the listener given or else the one the
     * game set. Without a listener nothing is checked, so no reward is lost.
     */
    public static void checkTask(TaskActiveListener listener) {
        if (listener == null) {
            listener = SelfAgent.activeListener;
        }
        if (listener == null) {
            return;
        }
        boolean done = false;
        // a copy, as a listener may start another task
        for (TaskData task : new ArrayList<>(tasks)) {
            if (task.hasTaskResult()) {
                done = true;
                DLog.d("adboost", task.adtype, task.page, "reward==>" + task.pkgname);
                // Coins are scaled by the exchange rate and cut to an int: 15 coins at 0.5 gives
                // 7.
                listener.onReward(AppStart.mApp, (int) (task.coins * SelfConstant.exchange));
            }
        }
        // Saved only when some task was rewarded.
        if (done) {
            save();
        }
    }

    /**
     * Starts the task, or starts it again when it was started before and is not done.
     */
    static void startTask(TaskData task) {
        TaskData old = find(task);
        if (old != null) {
            // A done task keeps its entry and is not started again.
            if (old.result) {
                return;
            }
            // The new task takes the old one's place, with its own coins and start time.
            tasks.remove(old);
        }
        tasks.add(task);
        save();
    }

    public static boolean isDone(TaskData task) {
        TaskData old = find(task);
        return old != null && old.result;
    }

    private static TaskData find(TaskData task) {
        for (TaskData old : tasks) {
            // A null package or feature matches only another null.
            if (TextUtils.equals(old.pkgname, task.pkgname) && TextUtils.equals(old.feature, task.feature)) {
                return old;
            }
        }
        return null;
    }

    private static void save() {
        JSONArray array = new JSONArray();
        try {
            for (TaskData task : tasks) {
                // A task that fails to serialize stops the loop. The tasks added before it are
                // still saved.
                array.put(new JSONObject(JsonUtils.toJSON(task)));
            }
        } catch (JSONException e) {
            DLog.e(e);
        }
        AppStart.cache.putString(TASK_DATA, array.toString());
    }
}
