/*
 * Logs an ad's identity at debug level.
 */
package com.fennenor.traffic.fever.moto.racing.nads.util;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;

public class NGLog {

    /**
     * 打印广告信息 log
     *
     * tag + name_type_adId -priority: 0 -score: 0.0_max_impressions: 2_had_impressions: 2
     */
    public static void d(String tag, AdBase adBase){
        try {
            // The cast runs even when debug is off; if adBase is not an AdsData, or
            // current_impressions is null, the catch logs only name, type and id.
            AdsData adsData = (AdsData) adBase;
            if(DLog.isDebug())
                DLog.d(tag + adsData.name + "_" + adsData.type + "_" + adsData.adId
                        + " -priority: " + adsData.current_priority
                        + " -score: " + adsData.score
                        + "_max_impressions: " + adsData.current_impressions.max_impressions
                        + "_had_impressions: " + adsData.current_impressions.had_impressions
                );
        }catch (Exception e){
            if(DLog.isDebug())
                DLog.d(tag + adBase.name + "_" + adBase.type + "_" + adBase.adId);
        }
    }

}
