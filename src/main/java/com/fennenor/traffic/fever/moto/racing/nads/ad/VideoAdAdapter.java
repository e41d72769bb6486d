package com.fennenor.traffic.fever.moto.racing.nads.ad;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;

public abstract class VideoAdAdapter extends AdAdapter {

    //是否需要发放奖励
    public boolean needRewarded = true;

    public void show(String page) {
        ((AdBase) adData).page = page;
    }
}
