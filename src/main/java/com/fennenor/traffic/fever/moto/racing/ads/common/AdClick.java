/*
 * Turns string settings from three public maps into ad click behavior. It returns a click-control
 * code for a scenario and ad type, a weighted random action index, and a random yes/no for hiding
 * the close control. Each lookup uses the scenario's entry and falls back to the "default" entry.
 * A map stays null until some caller assigns it, and while it is null the method returns a fixed
 * default.
 */
package com.fennenor.traffic.fever.moto.racing.ads.common;

import android.text.TextUtils;

import java.util.Map;
import java.util.Random;

/**
 * 广告点击类
 */
public class AdClick {

    private static AdClick instance = new AdClick();

    public static AdClick getInstance() {

        return instance;
    }

    public Map<String,String> clickCtrlMap;
    public Map<String,String> hideCloseMap;

    /**
     * 点击动作
     * @param scenario 场景
     * @param adType 广告类型
     * @return 点击动作
     */
    public int clickCtrl(String scenario, String adType){

        if (AdType.TYPE_INTERSTITIAL.equals(adType)) {

            return getInterstitialClickCtrl(scenario);
        }else if (AdType.TYPE_NATIVE.equals(adType)) {

            return getNativeClickCtrl(scenario);
        }

        // Ad types other than interstitial and native always get 4.
        return 4;
    }

    /**
     * 全屏的点击动作
     * @param scenario 场景
     */
    private int getInterstitialClickCtrl(String scenario) {

        if (clickCtrlMap == null) return 4;

        String s;

        // If the scenario has no entry, the "default" entry is used. If that is also missing, s is
        // null and the method returns 4.
        if (clickCtrlMap.containsKey(scenario)) s = clickCtrlMap.get(scenario);
        else s = clickCtrlMap.get("default");

        if (!TextUtils.isEmpty(s)) {

            // A non-numeric value throws NumberFormatException. Numbers outside 0..5 fall back to
            // 4.
            int ctrl = Integer.parseInt(s);

            if (ctrl >= 0 && ctrl<=5) {

                return ctrl;
            }
        }

        return 4;
    }

    /**
     * 原生的点击动作
     * @param scenario 场景
     */
    private int getNativeClickCtrl(String scenario) {

        // The lookup is the same as for interstitials, but the fallback value here is 0 instead of
        // 4.
        if (clickCtrlMap == null) return 0;

        String s;

        if (clickCtrlMap.containsKey(scenario)) s = clickCtrlMap.get(scenario);
        else s = clickCtrlMap.get("default");

        if (!TextUtils.isEmpty(s)) {

            int ctrl = Integer.parseInt(s);

            if (ctrl >= 0 && ctrl<=5) {

                return ctrl;
            }
        }

        return 0;
    }

    /**
     * 点击行为
     * @param scenario 场景
     */
    public int actionByName(String scenario){

        if (actionMap == null) return 1;
        String s;

        if (actionMap.containsKey(scenario)) s = actionMap.get(scenario);
        else s = actionMap.get("default");

        if (TextUtils.isEmpty(s)) {

            return 1;
        }

        // The value holds three weights separated by "|". For example, "2|0|3" gives a total of 5:
        // a draw of 0 or 1 returns 1, and a draw of 2 to 4 returns 3. Any other number of parts
        // returns 1.
        String[] weights = s.split("\\|");
        if (weights.length == 3) {

            int total = 0;

            for (String weight : weights) {

                total += Integer.parseInt(weight);
            }

            if (total <= 0) return 1;

            int draw = new Random().nextInt(total);

            int check = 0;

            for (int i = 0; i < weights.length; i++) {

                int weight = Integer.parseInt(weights[i]);

                // Weights of zero or below are skipped, so their index is never chosen.
                if (weight > 0) {

                    check += weight;

                    if (draw < check) {

                        return i + 1;
                    }
                }
            }
        }

        return 1;
    }

    public Map<String,String> actionMap;

    public boolean hasHideClose(String name){

        if (hideCloseMap == null) return false;
        String s;

        if (hideCloseMap.containsKey(name)) s = hideCloseMap.get(name);
        else s = hideCloseMap.get("default");

        if (TextUtils.isEmpty(s)) {

            return false;
        }

        // The value is "a|b" and the method returns true with chance a/(a+b). For example, "1|3"
        // is true only when nextInt(4) returns 0, which is one time in four.
        String[] parts = s.split("\\|");
        if (parts.length == 2) {

            int start = Integer.parseInt(parts[0]);
            int length = Integer.parseInt(parts[1]);
            int total = start + length;
            if (total <= 0) return false;

            if (start > new Random().nextInt(total)) {

                return true;
            }
        }

        return false;
    }
}
