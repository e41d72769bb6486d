package com.fennenor.traffic.fever.moto.racing.adboost.utils;

import com.fineboost.analytics.DataAgent;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Records self-ad events through the analytics agent as the event "adboost".
 */
public class EventUtils {

    /**
     * One event: the ad type, page and action (show, click, close, install...) and, when an ad is
     * given, its name, package and the resource shown.
     */
    public static void event(String adtype, String page, String action, SelfAdData adData) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        put(params, "adtype", adtype);
        put(params, "page", page);
        put(params, "action", action);
        if (adData != null) {
            put(params, "name", adData.name);
            put(params, "pkgname", adData.pkgname);
            put(params, "res", adData.res);
        }
        // Only the keys with values are sent, so the analytics side sees no empty entries.
        DataAgent.trackEvent("adboost", params);
    }

    /**
     * A push of the game: 1 shown, 2 tapped.
     */
    public static void eventPush(int type) {
        // Any type other than 2 counts as a show.
        event("push", null, type == 2 ? "click" : "show", null);
    }

    /**
     * The map takes no null values, so unset ones are left out.
     */
    private static void put(ConcurrentHashMap<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
