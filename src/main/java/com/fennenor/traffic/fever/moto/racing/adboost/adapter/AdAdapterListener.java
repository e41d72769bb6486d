/*
 * Callbacks an adapter fires to its owner. Only onAdClicked and onAdError must be implemented, and
 * the others do nothing by default. BannerAdapter uses the view-carrying onAdLoaded.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.adapter;

import android.view.View;

import com.fennenor.traffic.fever.moto.racing.adboost.AdError;

public abstract class AdAdapterListener {
    public void onAdClose(AdAdapter adapter) {
    }

    public abstract void onAdClicked(AdAdapter adapter);

    public abstract void onAdError(AdAdapter adapter, AdError error);

    public void onAdLoaded(AdAdapter adapter) {
    }

    public void onAdLoaded(AdAdapter adapter, View view) {
    }

    public void onAdShow(AdAdapter adapter) {
    }
}
