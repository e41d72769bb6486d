/*
 * Parses the cached self-ad config into two static collections: ads grouped by adtype, and the
 * selfnative pages with their own ad lists. initFromJson builds both into new containers and swaps
 * them in only after parsing succeeds, then asks each ad and icon to be cached. readCfg is shared
 * with AdConfig, which calls initFromJson first. parse turns one JSON entry into a SelfAdData, or
 * into a TaskData for offers and tasks.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.model;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ImgLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The promoted apps of the self-ad config ("last_app_cfg", its "cfg" object): "ads" is one list of
 * entries, each naming its adtype ("interstitial", "native", "banner", "icon", "more", "push",
 * "offer", "task"), and "selfnative" holds page entries with their own ad lists. Offers and tasks
 * are read as TaskData.
 */
public class Campaign {
    /**
     * Keyed by adtype; a type absent from the config has no key at all, so a lookup can return
     * null.
     */
    static Map<String, List<SelfAdData>> ads = new HashMap<>();
    /**
     * Replaced as a whole on each successful init and never edited in place here.
     */
    static List<SelfNativeData> natives = new ArrayList<>();

    /**
     * Rebuilds the lists from the cached config and starts caching their images; the old lists
     * stay when the config is missing or broken.
     */
    public static void initFromJson() {
        JSONObject cfg = readCfg();
        if (cfg == null) {
            return;
        }
        Map<String, List<SelfAdData>> newAds = new HashMap<>();
        List<SelfNativeData> newNatives = new ArrayList<>();
        try {
            JSONArray array = cfg.optJSONArray("ads");
            // The null check sits in the loop condition, so a missing "ads" array simply yields no
            // entries.
            for (int i = 0; array != null && i < array.length(); i++) {
                SelfAdData ad = parse(array.getJSONObject(i));
                // Entries keep their config order within each type's list.
                if (!newAds.containsKey(ad.adtype)) {
                    newAds.put(ad.adtype, new ArrayList<SelfAdData>());
                }
                newAds.get(ad.adtype).add(ad);
            }
            array = cfg.optJSONArray("selfnative");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                SelfNativeData nativeData = new SelfNativeData();
                nativeData.entry = item.optString("entry");
                nativeData.contents = new ArrayList<>();
                JSONArray contents = item.optJSONArray("contents");
                for (int j = 0; contents != null && j < contents.length(); j++) {
                    nativeData.contents.add(parse(contents.getJSONObject(j)));
                }
                newNatives.add(nativeData);
            }
        } catch (JSONException e) {
            DLog.e(e);
            return;
        }
        // Both are assigned together after both loops finished, so the map and the page list
        // always come from the same config.
        ads = newAds;
        natives = newNatives;
        // Caching starts only after the swap and covers the page contents as well as the ad lists.
        for (List<SelfAdData> list : newAds.values()) {
            cacheImages(list);
        }
        for (SelfNativeData nativeData : newNatives) {
            cacheImages(nativeData.contents);
        }
        DLog.d("adboost campaigns loaded: " + newAds.keySet());
    }

    /**
     * The "cfg" object of the cached self-ad config, null when there is none.
     */
    static JSONObject readCfg() {
        // Returns null for an empty cache, unparseable JSON, or JSON without a "cfg" object, so
        // callers treat all three cases alike.
        String config = AppStart.cache.getString("last_app_cfg");
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return new JSONObject(config).optJSONObject("cfg");
        } catch (JSONException e) {
            DLog.e(e);
            return null;
        }
    }

    private static void cacheImages(List<SelfAdData> list) {
        for (SelfAdData ad : list) {
            ad.cacheImage();
            // The icon is cached only when its URL is set and ImgLoader does not already have it,
            // which avoids fetching it again on each init.
            if (!TextUtils.isEmpty(ad.iconurl) && !ImgLoader.getInstance().exists(ad.iconurl)) {
                ImgLoader.getInstance().cacheImg(ad.iconurl);
            }
        }
    }

    /**
     * One entry of the config (or a saved task); "offer" and "task" entries are read as TaskData.
     */
    public static SelfAdData parse(JSONObject o) throws JSONException {
        String adtype = o.optString("adtype");
        SelfAdData ad;
        // TaskData is a SelfAdData, so the shared fields below fill it too; only it keeps the
        // result and event flags.
        if ("offer".equals(adtype) || "task".equals(adtype)) {
            TaskData task = new TaskData();
            task.adtype = adtype;
            task.result = o.optBoolean("result");
            task.event = o.optBoolean("event");
            ad = task;
        } else {
            ad = new SelfAdData();
        }
        ad.adtype = adtype;
        // text() leaves absent keys null, unlike optString, so later code can tell a missing field
        // from one that is present but empty.
        ad.pageid = text(o, "pageid");
        ad.page = text(o, "page");
        ad.socialid = text(o, "socialid");
        ad.ad_pubid = text(o, "ad_pubid");
        ad.pub_account = text(o, "pub_account");
        ad.name = text(o, "name");
        ad.pkgname = text(o, "pkgname");
        ad.icon = text(o, "icon");
        ad.title = text(o, "title");
        ad.sdesc = text(o, "sdesc");
        ad.ldesc = text(o, "ldesc");
        ad.action = text(o, "action");
        ad.uri = text(o, "uri");
        ad.weburl = text(o, "weburl");
        // A relative icon name is put after the resource domain, like the image paths.
        ad.iconurl = o.has("iconurl") ? text(o, "iconurl") : Constant.getUrlResource(Constant.currentDomain, ad.icon);
        // Missing weight and coins default to 1, while missing duration, videoenable and
        // taskStartTime default to 0.
        ad.weight = o.optInt("weight", 1);
        ad.coins = o.optInt("coins", 1);
        ad.feature = text(o, "feature");
        ad.tasktype = text(o, "tasktype");
        ad.duration = o.optInt("duration");
        ad.offer_title = text(o, "offer_title");
        ad.offer_sdesc = text(o, "offer_sdesc");
        ad.offer_ldesc = text(o, "offer_ldesc");
        ad.condition = text(o, "condition");
        ad.videoenable = o.optInt("videoenable");
        ad.taskStartTime = o.optLong("taskStartTime");
        // market stays null when the entry has none.
        JSONObject market = o.optJSONObject("market");
        if (market != null) {
            ad.market = new SelfMarketInfo();
            ad.market.main = text(market, "main");
            JSONArray other = market.optJSONArray("other");
            // A missing "other" list gives an empty array, never null, so readers can loop over it
            // without a check.
            ad.market.other = new String[other == null ? 0 : other.length()];
            for (int i = 0; i < ad.market.other.length; i++) {
                ad.market.other[i] = other.getString(i);
            }
        }
        JSONArray img = o.optJSONArray("img");
        // Images and videos are appended to lists the SelfAdData already holds, so repeated
        // entries simply add more items.
        for (int i = 0; img != null && i < img.length(); i++) {
            JSONObject item = img.getJSONObject(i);
            SelfImageInfo info = new SelfImageInfo();
            info.imgurl = text(item, "imgurl");
            info.language = text(item, "language");
            info.imgtype = text(item, "imgtype");
            ad.img.add(info);
        }
        JSONArray video = o.optJSONArray("video");
        for (int i = 0; video != null && i < video.length(); i++) {
            JSONObject item = video.getJSONObject(i);
            SelfVideoInfo info = new SelfVideoInfo();
            info.videourl = text(item, "videourl");
            info.type = text(item, "type");
            info.condition = text(item, "condition");
            info.priority = item.optInt("priority");
            ad.video.add(info);
        }
        return ad;
    }

    /**
     * The text of a key, null when the key is absent.
     */
    private static String text(JSONObject o, String key) {
        // Example: for {"a":""}, key "a" gives "" and key "b" gives null.
        return o.has(key) ? o.optString(key) : null;
    }
}
