// Replacement for the maker's core library class com.fineboost.core.utils.ConditionUtils (not served by any
// registry): evaluates condition expressions (ad config conditions, self-ad video conditions) and the control
// rules of the online info (its "ctrl_rules" entry, stored in AppStart.cache).
//
// Expression: clauses joined by "&&", all must hold; an empty expression holds. A clause is "true", "false"
// or NAME OP VALUE with OP one of = == != > >= < <=; VALUE may list alternatives with "," for = and !=
// (country=US,GB). Numbers compare as numbers, other text without case. Names: level (game level), start
// (app starts so far), net (1 online, 0 offline), country, lang, age, app and point (the ad type and ad
// point asked about), and any name in the values map a caller passes.
//
// ctrl_rules: {"ad": {"TYPE_PAGE" or "TYPE": expression that blocks the ad}, "check": {GROUP: expression},
//              "condition": expression, "family": expression, "icon_template": expression}
// A rule that is not written answers false.
package com.fineboost.core.utils;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConditionUtils {
    private static final Pattern CLAUSE = Pattern.compile("(\\w+)\\s*(>=|<=|!=|==|=|>|<)\\s*(.*)");

    /** True blocks the ad: no network, or the rule for type and page (else for type) holds. */
    public static boolean adCtrl(String type, String page, Map<String, ?> values) {
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            DLog.d("adCtrl " + type + " " + page + ": no network");
            return true;
        }
        JSONObject ad = rules().optJSONObject("ad");
        if (ad == null) {
            return false;
        }
        String expression = !TextUtils.isEmpty(page) && ad.has(type + "_" + page) ? ad.optString(type + "_" + page) : ad.optString(type, null);
        return expression != null && app(expression, type, page, values);
    }

    public static boolean checkCtrl(String group) {
        JSONObject check = rules().optJSONObject("check");
        return check != null && check.has(group) && app(check.optString(group), null, null, null);
    }

    public static boolean conditionResult() {
        return rule("condition");
    }

    /** Whether AdMob requests ask for family-safe ads. */
    public static boolean adAddfamily() {
        return rule("family");
    }

    /** Whether an icon click opens the in-app template rather than the ad's own action. */
    public static boolean iconTemplate() {
        return rule("icon_template");
    }

    public static boolean app(String expression, String app, String adPoint, Map<String, ?> values) {
        if (TextUtils.isEmpty(expression)) {
            return true;
        }
        for (String clause : expression.split("&&")) {
            if (!clause(clause.trim(), app, adPoint, values)) {
                return false;
            }
        }
        return true;
    }

    private static boolean clause(String clause, String app, String adPoint, Map<String, ?> values) {
        if ("true".equalsIgnoreCase(clause) || "false".equalsIgnoreCase(clause)) {
            return Boolean.parseBoolean(clause.toLowerCase(Locale.US));
        }
        Matcher m = CLAUSE.matcher(clause);
        if (!m.matches()) {
            DLog.e("condition not understood: " + clause);
            return false;
        }
        String actual = variable(m.group(1), app, adPoint, values);
        String op = m.group(2);
        if (actual == null) {
            return false;
        }
        if (op.equals("=") || op.equals("==") || op.equals("!=")) {
            boolean equal = false;
            for (String want : m.group(3).split(",")) {
                equal |= compare(actual, want.trim()) == 0;
            }
            return op.equals("!=") != equal;
        }
        int c = compare(actual, m.group(3).trim());
        return op.equals(">") ? c > 0 : op.equals(">=") ? c >= 0 : op.equals("<") ? c < 0 : c <= 0;
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    private static String variable(String name, String app, String adPoint, Map<String, ?> values) {
        if (values != null && values.containsKey(name)) {
            return String.valueOf(values.get(name));
        }
        switch (name) {
            case "level": return String.valueOf(Constant.gameLevel);
            case "start": return String.valueOf(AppStart.cache.getInt("app_start_count"));
            case "net": return DeviceUtils.isNetworkAvailable(AppStart.mApp) ? "1" : "0";
            case "country": return BaseAgent.getGeo();
            case "lang": return Locale.getDefault().getLanguage();
            case "age": return String.valueOf(Constant.agreeChildren);
            case "app": return app;
            case "point": return adPoint;
            default:
                DLog.e("condition names an unknown value: " + name);
                return null;
        }
    }

    private static boolean rule(String name) {
        JSONObject rules = rules();
        return rules.has(name) && app(rules.optString(name), null, null, null);
    }

    private static JSONObject rules() {
        String text = AppStart.cache == null ? null : AppStart.cache.getString("ctrl_rules");
        try {
            return new JSONObject(TextUtils.isEmpty(text) ? "{}" : text);
        } catch (JSONException e) {
            DLog.e("ctrl_rules is not a JSON object", e);
            return new JSONObject();
        }
    }
}
