package com.fennenor.traffic.fever.moto.racing.adboost.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.model.TaskData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sends the user to an ad's target.
 */
public class ActionUtils {

    /**
     * Opens a link given by a page script.
     */
    public static void gotoAction(String action) {
        // Uses the current activity, or the application when that is null.
        open(BaseAgent.currentActivity, action);
    }

    /**
     * Opens the first of the ad's links that some app can handle. A task starts here, so it is
     * checked for its reward from now on.
     */
    public static void gotoAction(Context context, SelfAdData adData, String page) {
        DLog.d("adboost", page, null, "goto==>" + adData.pkgname);
        if (adData instanceof TaskData) {
            // Started before any link is tried, so the task counts as started even when no app
            // opens its links.
            TaskUtils.startTask((TaskData) adData);
        }
        for (String link : getLinks(adData)) {
            // The first link that opens stops the loop. If none opens, nothing happens.
            if (open(context, link)) {
                return;
            }
        }
    }

    /**
     * The ad's links in the order they are tried: its action, its market links (else the store
     * page of its package), then its web page (else the store's web page of its package).
     */
    public static List<String> getLinks(SelfAdData adData) {
        List<String> links = new ArrayList<>();
        if (!TextUtils.isEmpty(adData.action)) {
            links.add(adData.action);
        }
        boolean hasPackage = !TextUtils.isEmpty(adData.pkgname);
        // A market block, even one with no links, takes the place of the package's store link.
        if (adData.market != null) {
            if (!TextUtils.isEmpty(adData.market.main)) {
                links.add(adData.market.main);
            }
            if (adData.market.other != null) {
                links.addAll(Arrays.asList(adData.market.other));
            }
        } else if (hasPackage) {
            links.add("market://details?id=" + adData.pkgname);
        }
        if (!TextUtils.isEmpty(adData.weburl)) {
            links.add(adData.weburl);
        } else if (hasPackage) {
            links.add("https://play.google.com/store/apps/details?id=" + adData.pkgname);
        }
        return links;
    }

    private static boolean open(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        if (context == null) {
            context = AppStart.mApp;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Starting an activity from a context that is not an Activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            DLog.d("no app opens " + link);
            return false;
        }
    }
}
