package com.fennenor.traffic.fever.moto.racing.nads.ad;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;

public abstract class OfferWallAdapter extends AdAdapter {

    /**
     * Throws if shown before any ad data has been set.
     */
    public void show(String page) {
        ((AdBase) adData).page = page;
    }
}
