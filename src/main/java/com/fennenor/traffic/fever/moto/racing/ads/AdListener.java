package com.fennenor.traffic.fever.moto.racing.ads;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;

/**
 * Developer listener for the ad lifecycle: load success, error and no-fill must be handled, the
 * other callbacks are optional.
 */
public abstract class AdListener {

    /**
     * Optional, like every callback with a body here; only the three abstract ones must be
     * overridden.
     */
    public void onAdInit(AdBase adObject, String msg) {
    }

    public void onAdStartLoad(AdBase adObject) {
    }

    public abstract void onAdLoadSucceeded(AdBase ad);

    public abstract void onAdError(AdBase adObject, String msg, Exception e);

    /**
     * Unlike onAdError, a no-fill report carries no message or exception.
     */
    public abstract void onAdNoFound(AdBase adObject);

    public void onAdShow(AdBase adObject) {
    }

    public void onAdView(AdBase adObject) {
    }

    public void onAdViewEnd(AdBase adObject) {
    }

    public void onAdClicked(AdBase adObject) {
    }

    public void onRewarded(AdBase adObject) {
    }

    public void onAdClosed(AdBase adObject) {
    }
}
