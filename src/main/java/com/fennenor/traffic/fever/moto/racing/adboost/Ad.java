package com.fennenor.traffic.fever.moto.racing.adboost;

/**
 * One self-promotion placement: it loads through its adapter and names the placement it serves.
 */
public interface Ad {
    void loadAd();

    void destroy();

    /**
     * Each placement gives a fixed name here: "banner", "icon" or "interstitial".
     */
    String getPlacementId();
}
