/*
 * Base for offer-wall adapters; show(page) only stores page on adData, which must already be set.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad;


public abstract class OfferWallAdapter extends AdAdapter {

    public void show(String page) {
        adData.page = page;
    }
}
