/*
 * Holds per-placement delay settings read from string maps, and falls back to the "default" key
 * when a placement is absent. hasBefore makes a weighted random choice from a "before|after" pair,
 * and getDelayTime turns a range or a single number into a delay. Missing or malformed settings
 * give true from hasBefore and 0 from getDelayTime.
 */
package com.fennenor.traffic.fever.moto.racing.nads.model;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.fineboost.utils.LocalUtils;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;

import java.util.HashMap;
import java.util.Random;

public class AdDelay {
    // posweight 的值形如 "before|after"，delaytime 的值形如 "min-max" 或单个数值；
    // 找不到对应位置时使用 "default"

    public HashMap<String, String> posweightMap;
    public HashMap<String, String> delaytypeMap;
    public HashMap<String, String> delaytimeMap;

    public boolean hasBefore(String placeID){


        // While startpos is positive, each call uses up one count and returns isBefore without
        // looking at the weights. For example, startpos 2 makes the first two calls skip the
        // weights.
        if (AdConfigService.getInstance().startpos > 0){
            AdConfigService.getInstance().startpos--;
            return AdConfigService.getInstance().isBefore;
        }

        if (posweightMap == null || posweightMap.isEmpty()){

            if (DLog.isDebug()){
                DLog.d("NGAds_AdDelay_hasBefore_posweightMap is empty!!! default before out");
            }

            return true;
        }

        String weightString = "";

        // A key mapped to null gives a null string, which the empty check below treats as missing.
        if (posweightMap.containsKey(placeID)){
            weightString = posweightMap.get(placeID);
        } else {
            weightString = posweightMap.get("default");
        }

        if (TextUtils.isEmpty(weightString)){

            if (DLog.isDebug()){
                DLog.d("NGAds_AdDelay_hasBefore_weight String is empty!!! default before out");
            }

            return true;
        }

        if (DLog.isDebug()){
            DLog.d("NGAds_AdDelay_hasBefore_weight: " + weightString);
        }

        // The pipe is escaped because split takes a regex. "3|1|2" gives three parts, and "3|"
        // gives one because trailing empty parts are dropped; both return true.
        String[] ss = weightString.split("\\|");
        if (ss.length != 2) {

            if (DLog.isDebug()){
                DLog.d("NGAds_AdDelay_weight config is error!!! default before out" + weightString);
            }

            return true;
        }

        boolean has = false;

        try {

            // Non-numeric parts throw NumberFormatException, a subclass of
            // IllegalArgumentException, so they also end up as true.
            int before = Integer.parseInt(ss[0]);
            int after = Integer.parseInt(ss[1]);
            Random random = new Random();
            // Example: "3|1" gives r in 0..3, so "before" comes out 3 times in 4. A sum of 0 or
            // less makes nextInt throw IllegalArgumentException, which counts as "before".
            int r = random.nextInt(before + after);

            if (r < before){
                has = true;
            }

        } catch (IllegalArgumentException e) {

            DLog.e(e);

            has = true;

        }

        return  has;

    }

    public int getDelayTime(String placeID){

        if (delaytimeMap == null || delaytimeMap.isEmpty()){

            if (DLog.isDebug()){
                DLog.d("NGAds_AdDelay_getDelayTime_delaytimeMap is empty!!! DelayTime = 0");
            }

            return 0;
        }

        String delayString = "";

        if (delaytimeMap.containsKey(placeID)){
            delayString = delaytimeMap.get(placeID);
        } else {
            delayString = delaytimeMap.get("default");
        }

        if (TextUtils.isEmpty(delayString)){

            if (DLog.isDebug()){
                DLog.d("NGAds_AdDelay_getDelayTime_delayTime String is empty!!! DelayTime = 0");
            }

            return 0;
        }

        if (DLog.isDebug()){
            DLog.d("NGAds_AdDelay_getDelayTime_delayTime: " + delayString);
        }

        // A single number returns it unchanged; anything that does not split into one or two
        // parts, or does not parse, or whose range is empty, gives 0.
        String[] ss = delayString.split("-");


        // Example "10-20": min 10, max 20, time = 10 + _r % 11; if _r is 15, time is 14, and for
        // non-negative _r the time stays within 10..20. A negative single value such as "-5" also
        // splits into two parts, the first empty, so parsing fails and the result is 0.
        if (ss.length == 2) {

            int min = 0, max = 0, time = 0;

            try {
                 min = Integer.parseInt(ss[0]);
                 max = Integer.parseInt(ss[1]);

                int _r = LocalUtils.getRandomNumber(max);
                // ArithmeticException occurs when max is exactly min - 1, for example "5-4", which
                // makes the modulus zero.
                time = min + _r % (max - min + 1);

            } catch (NumberFormatException | ArithmeticException e) {

                DLog.e(e);

                return 0;
            }

            return time;
        }
        if (ss.length == 1) {

            int min = 0;

            try {
                min = Integer.valueOf(ss[0]);
            } catch (NumberFormatException e) {

                DLog.e(e);

                return 0;
            }

            return min;
        }


        return 0;
    }

}
