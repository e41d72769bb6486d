/*
 * Persists each ad's daily impression count in AppStart.cache: save writes had_impressions, and
 * setHadImpressions reads it back, defaulting to 0. Both do nothing when the cache is null.
 */
package com.fennenor.traffic.fever.moto.racing.nads.util;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdImpressionsUtil {
    /**
     * Uses the default time zone, so the day in the key changes at local midnight, and a new day
     * starts from 0.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public static void save(AdsData adsData) {
        if(AppStart.cache!=null){
            String key = buildKey(adsData);
            AppStart.cache.putInt(key, adsData.current_impressions.had_impressions);
            if(DLog.isDebug())
                DLog.d("NGAds_AdImpressionsUtil_save_"+key+"___"+adsData.current_impressions.had_impressions);
        }
    }

    public static void setHadImpressions(AdsData adsData){
        if(AppStart.cache!=null){
            String key = buildKey(adsData);
            adsData.current_impressions.had_impressions = AppStart.cache.getInt(key, 0);
            if(DLog.isDebug())
                DLog.d("NGAds_AdImpressionsUtil_setHadImpressions_"+key+"____"+adsData.current_impressions.had_impressions);
        }
    }

    private static String buildKey(AdsData adsData) {
        return adsData.type+"_"+adsData.name+"_"+adsData.adId+"_"+dateFormat.format(new Date());
    }
}
