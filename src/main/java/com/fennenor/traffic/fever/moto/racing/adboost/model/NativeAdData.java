package com.fennenor.traffic.fever.moto.racing.adboost.model;

import com.fineboost.core.plugin.Constant;

/**
 * A self ad handed to the game for its own rendering. The data may be null when no ad was
 * available; the texts and image addresses are then null too.
 */
public class NativeAdData {
    public String adtype;
    public SelfAdData selfAdData;
    public String title;
    public String desc;
    public String iconUrl;
    /**
     * Address of a cached large ("l") image, null when none is cached yet.
     */
    public String imageUrl;

    /**
     * The text fields are written only when the data is not null, so a reused object keeps its
     * earlier values.
     */
    public void setSelfAdData(SelfAdData selfAdData, String adtype) {
        this.adtype = adtype;
        this.selfAdData = selfAdData;
        if (selfAdData == null) {
            return;
        }
        title = selfAdData.title;
        desc = selfAdData.sdesc;
        iconUrl = selfAdData.iconurl;
        SelfImageInfo image = selfAdData.getRandomImageByType("l");
        // Resolved against the domain current at this call.
        imageUrl = image == null ? null : Constant.getUrlResource(Constant.currentDomain, image.imgurl);
    }
}
