package com.fennenor.traffic.fever.moto.racing.adboost.listener;

/**
 * Events of a self-promotion placement; every callback is optional.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    /**
     * e is the AdError's message, without its code.
     */
    public void onAdError(String e) {
    }

    public void onAdShow() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
