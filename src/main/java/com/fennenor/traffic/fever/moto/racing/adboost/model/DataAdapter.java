package com.fennenor.traffic.fever.moto.racing.adboost.model;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.ActionUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.TaskUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the campaigns to the ad screens. Only usable ads are served: their condition holds, the
 * promoted app is not installed yet (follow tasks name no app to install) and a task is not done.
 * Served ads are copies, so callers may set res and page freely.
 */
public class DataAdapter {
    /**
     * Next position per ad type (or offer kind, or native entry), so repeated calls rotate.
     */
    private static final Map<String, Integer> positions = new HashMap<>();

    /**
     * True when at least one ad of the type passes the same filter the serving methods use. An
     * unknown type gives false.
     */
    public static boolean hasAdDataByType(String type) {
        return !usable(Campaign.ads.get(type)).isEmpty();
    }

    /**
     * Whether an ad of the type can be shown on the page: an ad that names a page shows only
     * there; a null page asks about any page.
     */
    public static boolean hasSelfAd(String type, String page) {
        for (SelfAdData ad : usable(Campaign.ads.get(type))) {
            if (page == null || TextUtils.isEmpty(ad.page) || page.equals(ad.page)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every usable ad of the type, each cloned, in campaign order. The rotation position is not
     * moved.
     */
    public static List<SelfAdData> getSelfAdData(String type) {
        List<SelfAdData> list = new ArrayList<>();
        for (SelfAdData ad : usable(Campaign.ads.get(type))) {
            list.add((SelfAdData) ad.clone());
        }
        return list;
    }

    /**
     * The next usable ad of the type in turn, null when there is none. Each call also caches one
     * more of its images.
     */
    public static SelfAdData getNextSelfAdData(String type) {
        return next(type, usable(Campaign.ads.get(type)));
    }

    /**
     * Up to size ads of the page entry, starting where the previous call stopped.
     */
    public static List<SelfAdData> getNextSelfNativeData(String entry, int size) {
        List<SelfAdData> list = new ArrayList<>();
        // Several native blocks can share an entry. Each adds up to size ads, all drawn from one
        // rotation position for the entry.
        for (SelfNativeData nativeData : Campaign.natives) {
            if (TextUtils.equals(entry, nativeData.entry)) {
                List<SelfAdData> contents = usable(nativeData.contents);
                // Capped at the usable count, so one block's share holds no ad twice.
                for (int i = 0; i < size && i < contents.size(); i++) {
                    list.add(next("selfnative_" + entry, contents));
                }
            }
        }
        return list;
    }

    /**
     * The offers of a kind: 1 asks for offers with a playable video, any other value for all.
     */
    public static List<SelfAdData> getOffer(int taskType) {
        List<SelfAdData> list = new ArrayList<>();
        for (SelfAdData ad : usable(Campaign.ads.get("offer"))) {
            if (taskType != 1 || ad.hasVideo()) {
                list.add((SelfAdData) ad.clone());
            }
        }
        return list;
    }

    /**
     * The next offer of the kind in turn, as a task for the detail page; null when there is none.
     */
    public static TaskData getTask(int taskType) {
        // Assumes every usable offer is a TaskData.
        return (TaskData) next("offer_" + taskType, getOffer(taskType));
    }

    public static boolean hasFollowTask() {
        for (SelfAdData ad : usable(Campaign.ads.get("task"))) {
            if ("follow".equals(ad.tasktype)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasTask(String feature) {
        return findTask(feature) != null;
    }

    /**
     * Starts the task of this feature: the user is sent to its target, and once it is done the
     * reward listener gets the given coins.
     */
    public static void clickTask(String feature, int coins) {
        TaskData task = findTask(feature);
        if (task == null) {
            DLog.d("adboost", "task", null, "no task for " + feature);
            return;
        }
        // The coins and start time are set on the clone, not on the campaign entry that findTask
        // returned.
        task = (TaskData) task.clone();
        task.coins = coins;
        // Seconds since the epoch, the same unit as the push times.
        task.taskStartTime = System.currentTimeMillis() / 1000;
        ActionUtils.gotoAction(BaseAgent.currentActivity, task, "task");
    }

    private static TaskData findTask(String feature) {
        for (SelfAdData ad : usable(Campaign.ads.get("task"))) {
            if (TextUtils.equals(feature, ad.feature)) {
                // Assumes every ad of type "task" is a TaskData. The first usable match wins.
                return (TaskData) ad;
            }
        }
        return null;
    }

    /**
     * Rotates through the list. The stored position is reduced modulo the current size, so a list
     * that shrank still gives a valid index: stored 5 with 3 ads gives index 2, and 3 is stored.
     */
    private static SelfAdData next(String key, List<SelfAdData> list) {
        if (list.isEmpty()) {
            return null;
        }
        Integer position = positions.get(key);
        int index = position == null ? 0 : position % list.size();
        positions.put(key, index + 1);
        SelfAdData ad = list.get(index);
        ad.cacheImage();
        return (SelfAdData) ad.clone();
    }

    /**
     * Filters without copying, so the entries are the campaign's own and callers must clone before
     * changing them. A null list gives an empty one.
     */
    private static List<SelfAdData> usable(List<SelfAdData> ads) {
        List<SelfAdData> list = new ArrayList<>();
        if (ads == null) {
            return list;
        }
        for (SelfAdData ad : ads) {
            if (!ConditionUtils.app(ad.condition, null, null, null)) {
                continue;
            }
            // Follow tasks stay even when their package is installed. An ad with no package is
            // never dropped here.
            if (!"follow".equals(ad.tasktype) && !TextUtils.isEmpty(ad.pkgname) && AppUtils.isInstallPackage(AppStart.mApp, ad.pkgname)) {
                continue;
            }
            // TaskUtils matches a task by package and feature, so one done task hides every ad
            // with that pair.
            if (ad instanceof TaskData && TaskUtils.isDone((TaskData) ad)) {
                continue;
            }
            list.add(ad);
        }
        return list;
    }
}
