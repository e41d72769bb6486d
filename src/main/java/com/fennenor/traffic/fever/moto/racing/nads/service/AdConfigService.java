/*
 * Parses the JSON ad config stored in AppStart.cache and keeps the result for the ad managers. For
 * every ad type it produces a list of ads and two hash-keyed lookups, and it records each
 * network's app id from the part of the adId before "_". It also parses the rule lists, ordered
 * highest priority first. initData builds everything in locals and swaps the fields in only after
 * the whole parse succeeds. checkUpdateData parses again only when the stored text differs from
 * configText; otherwise it just evaluates the init and load rules again.
 */
package com.fennenor.traffic.fever.moto.racing.nads.service;

import android.text.TextUtils;
import android.util.SparseArray;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Condition;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfAgent;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdType;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdCondition;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdMaxImpressions;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.model.FrequencyCondition;
import com.fennenor.traffic.fever.moto.racing.nads.model.Priority;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Holds the ad config cached under LAST_AD_CONFIG_DATA (the ads of each type and the rules) and the
 * show counters the helpers keep.
 */
public class AdConfigService {

    private static final String CONFIG_KEY = "LAST_AD_CONFIG_DATA";
    /**
     * The config keys read as ad lists; a type missing from the config still gets an empty list.
     */
    private static final String[] TYPES = {AdType.TYPE_BANNER, AdType.TYPE_INTERSTITIAL, AdType.TYPE_VIDEO,
            AdType.TYPE_NATIVE, AdType.TYPE_OFFERWALL};

    /** Seconds a loaded ad stays usable. */
    public static int ad_timeout = 3600;
    /** 0: banners are a fixed 320x50 dp; otherwise full width, sized by AdSize.adSize. */
    public static int banner_style = 1;

    /** Ads of each type, keyed by type.hashCode(). */
    public SparseArray<ArrayList<AdsData>> allAdDatas = new SparseArray<>();
    /** Ads keyed by (name + unit + type).hashCode() and (name + unit).hashCode(); unit is the adId's second "_" part. */
    public SparseArray<AdsData> adDatas_AdIds = new SparseArray<>();

    /**
     * These counters are never touched by initData, so they survive a new config.
     */
    public HashMap<String, Long> adLastShowTimeMap = new HashMap<>();
    public HashMap<Integer, Integer> showStartMap = new HashMap<>();
    public HashMap<Integer, Integer> showFrequencyMap = new HashMap<>();

    /**
     * Values of the adinit and adload rules that hold with no type or page; rebuilt on every parse
     * and every checkUpdateData.
     */
    public ArrayList<String> adInitValueList = new ArrayList<>();
    public ArrayList<String> adLoadValueList = new ArrayList<>();
    public ArrayList<AdCondition> adMutexConditionList = new ArrayList<>();
    public ArrayList<AdCondition> adShowConditionList = new ArrayList<>();
    public ArrayList<FrequencyCondition> adFrequencyConditionList = new ArrayList<>();
    /**
     * Kept private; outside code sees only the values in adInitValueList and adLoadValueList.
     */
    private ArrayList<AdCondition> adInitConditionList = new ArrayList<>();
    private ArrayList<AdCondition> adLoadConditionList = new ArrayList<>();

    /** Read by AdDelay: the first startpos calls answer isBefore (the config sets neither). */
    public int startpos = 0;
    public boolean isBefore = true;

    /** App ids, the adId part before "_" of the network's ads. */
    public String unityGameId;
    public String ironsourceAppKey;
    public String touTiaoAppId;
    public String inmboiAppCountId;
    /**
     * Set from every vungle ad in parse order, so the last one parsed wins; VungleSDK.initAd reads
     * it.
     */
    public String vungleAppId;

    /**
     * The text of the last successful parse; it is null before that, so the first checkUpdateData
     * that finds stored text parses it.
     */
    private String configText;

    private AdConfigService() {

    }

    public static AdConfigService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Parses the cached ad config; an empty or broken config keeps what was parsed before.
     */
    public void initData() {
        String text = AppStart.cache.getString(CONFIG_KEY);
        if (TextUtils.isEmpty(text)) {
            DLog.d("NGAds_AdConfigService ad config is empty!");
            return;
        }
        try {
            JSONObject config = new JSONObject(text);
            SparseArray<ArrayList<AdsData>> ads = new SparseArray<>();
            SparseArray<AdsData> ids = new SparseArray<>();
            for (String type : TYPES) {
                ArrayList<AdsData> list = new ArrayList<>();
                JSONArray array = config.optJSONArray(type);
                // optJSONArray gives null for a missing or non-array key, so the loop is skipped
                // and the type keeps an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    // A missing name or adId throws JSONException, which drops the whole new
                    // config and keeps the previous one.
                    AdsData ad = parseAd(type, array.getJSONObject(i));
                    list.add(ad);
                    // "appId_unit[_...]"; an id without "_" is its own unit
                    String[] parts = ad.adId.split("_");
                    // For name "vungle", adId "app_DEFAULT-1" and type "banner" the keys hash
                    // "vungleDEFAULT-1banner" and "vungleDEFAULT-1"; VungleSDK.getAdData builds
                    // the first form. Two ads with the same name and unit leave only the later one
                    // under the name+unit key.
                    String unit = parts.length >= 2 ? parts[1] : ad.adId;
                    ids.put((ad.name + unit + type).hashCode(), ad);
                    ids.put((ad.name + unit).hashCode(), ad);
                    // With no "_" in the adId, parts[0] is the whole adId.
                    setAppId(ad.name, parts[0]);
                }
                ads.put(type.hashCode(), list);
            }
            ArrayList<AdCondition> init = parseConditions(config.optJSONArray("adinit"));
            ArrayList<AdCondition> load = parseConditions(config.optJSONArray("adload"));
            ArrayList<AdCondition> mutex = parseConditions(config.optJSONArray("admutex"));
            ArrayList<AdCondition> show = parseConditions(config.optJSONArray("adshow"));
            ArrayList<FrequencyCondition> frequencies = new ArrayList<>();
            JSONArray array = config.optJSONArray("frequency");
            for (int i = 0; array != null && i < array.length(); i++) {
                FrequencyCondition f = new FrequencyCondition();
                fill(f, array.getJSONObject(i));
                // A missing ad_gap keeps the default FrequencyCondition already holds.
                f.ad_gap = array.getJSONObject(i).optInt("ad_gap", f.ad_gap);
                frequencies.add(f);
            }
            // Highest priority first, because AdCtrlManager.getAdAdapter uses only the first
            // frequency rule whose expression holds.
            Collections.sort(frequencies, BY_PRIORITY);

            // Reached only when nothing above threw, so readers never see half of a new config.
            adInitConditionList = init;
            adLoadConditionList = load;
            adMutexConditionList = mutex;
            adShowConditionList = show;
            adFrequencyConditionList = frequencies;
            // The fields are static, so a key the config omits keeps the current value rather than
            // the initial one.
            ad_timeout = config.optInt("ad_timeout", ad_timeout);
            banner_style = config.optInt("banner_style", banner_style);
            allAdDatas = ads;
            adDatas_AdIds = ids;
            configText = text;
            // Must run after the condition lists are swapped in, because it reads them.
            updateValueLists();
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfigService parsed ad config: banner " + ads.get(AdType.TYPE_BANNER_HASH).size()
                        + ", interstitial " + ads.get(AdType.TYPE_INTERSTITIAL_HASH).size()
                        + ", video " + ads.get(AdType.TYPE_VIDEO_HASH).size()
                        + ", native " + ads.get(AdType.TYPE_NATIVE_HASH).size());
            }
        } catch (JSONException e) {
            DLog.e("NGAds_AdConfigService ad config is not valid", e);
        }
    }

    /**
     * Called after each show: parses again when the cached config changed, otherwise evaluates the
     * init and load rules again (they may depend on level or network).
     */
    public void checkUpdateData() {
        // TextUtils.equals accepts nulls: an empty cache while configText is still null counts as
        // unchanged.
        if (!TextUtils.equals(AppStart.cache.getString(CONFIG_KEY), configText)) {
            initData();
        } else {
            updateValueLists();
        }
    }

    /**
     * The configured ad that is the same one as ad (name, adId, type), carrying ad's page and load
     * times; ad itself when there is none.
     */
    public AdBase replaceAd(AdBase ad) {
        // An ad without a type, or with a type that has no list, is returned unchanged.
        ArrayList<AdsData> list = ad.type == null ? null : allAdDatas.get(ad.type.hashCode());
        if (list != null) {
            for (AdsData data : list) {
                if (data.isSameOne(ad)) {
                    // Writes onto the shared configured instance, so the page and load times
                    // become visible to everything else that holds it.
                    data.page = ad.page;
                    data.adStartLoadTime = ad.adStartLoadTime;
                    data.adLoadedTime = ad.adLoadedTime;
                    data.lastLoadFailedTime = ad.lastLoadFailedTime;
                    return data;
                }
            }
        }
        return ad;
    }

    /**
     * The values ("a,b,c") of every rule whose expression holds for app (ad type) and adPoint.
     */
    public ArrayList<String> getAdConditionVaules(ArrayList<AdCondition> list, String app, String adPoint) {
        ArrayList<String> values = new ArrayList<>();
        for (AdCondition condition : list) {
            // Rules are checked in list order and every matching rule contributes. A value of " a,
            // ,b" adds "a" and "b", and duplicates across rules are kept.
            if (ConditionUtils.app(condition.expression, app, adPoint, null)) {
                for (String value : condition.value.split(",")) {
                    if (!TextUtils.isEmpty(value.trim())) {
                        values.add(value.trim());
                    }
                }
            }
        }
        return values;
    }

    /**
     * 1 when a video can show on page, else 2 when an offer task is there, else 0.
     */
    public int hasVideoOrTask(String page) {
        if (AdManager.getInstance().hasVideo(page)) {
            return 1;
        }
        return SelfAgent.hasOffer() ? 2 : 0;
    }

    private void updateValueLists() {
        // Evaluated with null type and page, so only rules that hold without them contribute.
        adInitValueList = getAdConditionVaules(adInitConditionList, null, null);
        adLoadValueList = getAdConditionVaules(adLoadConditionList, null, null);
    }

    private void setAppId(String name, String appId) {
        // Names outside these five leave every app id unchanged.
        switch (name) {
            case "unityads": unityGameId = appId; break;
            case "ironsrc": ironsourceAppKey = appId; break;
            case "toutiao": touTiaoAppId = appId; break;
            case "inmobi": inmboiAppCountId = appId; break;
            case "vungle": vungleAppId = appId; break;
        }
    }

    private static AdsData parseAd(String type, JSONObject o) throws JSONException {
        // AdsData's second argument becomes AdBase.type
        AdsData ad = new AdsData(o.getString("name"), type);
        ad.adId = o.getString("adId");
        // An ad without a score gets 0.
        ad.score = o.optDouble("score", 0);
        JSONArray priorities = o.optJSONArray("priority");
        for (int i = 0; priorities != null && i < priorities.length(); i++) {
            Priority p = new Priority();
            p.condition = priorities.getJSONObject(i).optString("condition");
            // value is required, so a priority entry without one fails the whole parse; condition
            // defaults to "".
            p.value = priorities.getJSONObject(i).getInt("value");
            ad.priorityList.add(p);
        }
        JSONArray caps = o.optJSONArray("max_impressions");
        for (int i = 0; caps != null && i < caps.length(); i++) {
            AdMaxImpressions m = new AdMaxImpressions();
            m.expression = caps.getJSONObject(i).optString("expression");
            m.priority = caps.getJSONObject(i).optInt("priority");
            // A missing max_impressions keeps the default cap of a new AdMaxImpressions.
            m.max_impressions = caps.getJSONObject(i).optInt("max_impressions", m.max_impressions);
            ad.maxImpressionsList.add(m);
        }
        // Sorted so AdCtrlManager.applyPageRules picks the highest-priority cap whose expression
        // holds.
        Collections.sort(ad.maxImpressionsList, BY_PRIORITY);
        // A default cap until applyPageRules replaces it for a page.
        ad.current_impressions = new AdMaxImpressions();
        return ad;
    }

    private static ArrayList<AdCondition> parseConditions(JSONArray array) throws JSONException {
        ArrayList<AdCondition> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(fill(new AdCondition(), array.getJSONObject(i)));
        }
        Collections.sort(list, BY_PRIORITY);
        return list;
    }

    private static AdCondition fill(AdCondition c, JSONObject o) {
        c.expression = o.optString("expression");
        // A missing priority becomes 0, which sorts after any positive one.
        c.priority = o.optInt("priority");
        c.value = o.optString("value");
        return c;
    }

    /** Highest priority first; equal ones keep their config order. */
    private static final Comparator<Condition> BY_PRIORITY = new Comparator<Condition>() {
        @Override
        public int compare(Condition a, Condition b) {
            // Compares b to a so the order is descending; priorities 1, 5, 3 sort as 5, 3, 1.
            return b.priority.compareTo(a.priority);
        }
    };

    private static class SingletonHolder {
        private static final AdConfigService instance = new AdConfigService();
    }
}
