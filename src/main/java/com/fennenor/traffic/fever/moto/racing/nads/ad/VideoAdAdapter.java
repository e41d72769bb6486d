package com.fennenor.traffic.fever.moto.racing.nads.ad;


/**
 * Base for video adapters; show stores the page on adData, and needRewarded starts true.
 */
public abstract class VideoAdAdapter extends AdAdapter {

    //是否需要发放奖励
    public boolean needRewarded = true;

    public void show(String page) {
        adData.page = page;
    }
}
