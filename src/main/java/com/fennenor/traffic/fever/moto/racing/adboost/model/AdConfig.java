package com.fennenor.traffic.fever.moto.racing.adboost.model;

import com.fineboost.utils.DLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the self-ad config's "cfg" object: "params" (online parameters), "styles" (templates
 * and titles per ad type, each with a condition), "native_btn_color" (hex without '#'),
 * "push_mutex" (1: no optional push right after a push) and "push" (the push list). The campaigns
 * themselves are kept by Campaign.
 */
public class AdConfig {
    public String native_btn_color;
    public boolean push_mutex;
    private JSONObject params = new JSONObject();
    private List<ConditionStyle> styles = new ArrayList<>();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AdConfig instance = new AdConfig();
    }

    public static void initFromJson() {
        // Campaign reads the same cached cfg first. With no cfg, both the campaigns and these
        // settings keep their old values.
        Campaign.initFromJson();
        JSONObject cfg = Campaign.readCfg();
        if (cfg == null) {
            DLog.d("adboost config is empty");
            return;
        }
        AdConfig config = getInstance();
        // optString gives "" when the key is missing.
        config.native_btn_color = cfg.optString("native_btn_color");
        // Only 1 turns the mutex on. A missing key or any other value gives false.
        config.push_mutex = cfg.optInt("push_mutex") == 1;
        JSONObject params = cfg.optJSONObject("params");
        // A missing "params" becomes an empty object, so getAppParams never meets null.
        config.params = params != null ? params : new JSONObject();
        List<ConditionStyle> styles = new ArrayList<>();
        JSONArray array = cfg.optJSONArray("styles");
        // A missing "styles" array gives an empty list that replaces the old styles.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Items that are not objects are skipped.
            if (item != null) {
                styles.add(new ConditionStyle(item.optString("name"), item.optString("title"), item.optString("template"), item.optString("condition")));
            }
        }
        config.styles = styles;
        // The push list is passed on as text, "" when missing.
        Push.getInstance().loadPush(cfg.optString("push"));
    }

    /**
     * The online parameter of this name, "" when it is not set.
     */
    public String getAppParams(String key) {
        return params.optString(key);
    }

    /**
     * The first style of this name whose condition holds, null when none does.
     */
    public ConditionStyle getConditionStyleByName(String name) {
        for (ConditionStyle style : styles) {
            // Order matters: the first matching style in config order wins over later ones with
            // the same name.
            if (style.name.equals(name) && style.holds()) {
                return style;
            }
        }
        return null;
    }
}
