/*
 * An AdBase entry with ranking data: current_priority and score feed AdsSort, the lists hold
 * per-condition priorities and impression caps, and current_impressions holds the active cap.
 */
package com.fennenor.traffic.fever.moto.racing.nads.model;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;

import java.util.ArrayList;

public class AdsData extends AdBase {

    public int current_priority = 1;

    public ArrayList<Priority> priorityList =  new ArrayList<>();
    public ArrayList<AdMaxImpressions> maxImpressionsList = new ArrayList<>(1);

    public AdMaxImpressions current_impressions;
    public double score = 0;

    public String condition = "";

    public AdsData(String name, String adId) {
        super(name, adId);
    }

    /**
     * 广告名称、广告位id、类型都相同，认为是同一个广告条目
     * @param ad
     * @return
     */
    public boolean isSameOne(AdBase ad){
        if (ad == null){
            return false;
        }
        if ( this == ad ) return true;
        // Any exception, such as a null name, adId or type on this object, makes the result false
        // instead of being thrown.
        try {
            if (!this.name.equals(ad.name)
                    || !this.adId.equals(ad.adId)
            ) return false;

            if (!this.type.equals(ad.type))
                return false;

        } catch (Exception e){
            return false;
        }
        return true;
    }
}
