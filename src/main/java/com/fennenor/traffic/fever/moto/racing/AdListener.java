/*
 * Wraps the ad SDK's listener so that callers must implement only load success, error and
 * no-found. The other callbacks (start-load, init, view, click, reward, close, show, view-end)
 * default to empty bodies.
 */
package com.fennenor.traffic.fever.moto.racing;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;

public abstract class AdListener extends com.fennenor.traffic.fever.moto.racing.ads.AdListener {
    @Override
    public void onAdStartLoad(AdBase adObject) {
    }

    @Override
    public abstract void onAdLoadSucceeded(AdBase ad);

    @Override
    public void onAdInit(AdBase adObject, String msg) {
    }

    /**
     * Re-declaring this abstract forces each concrete subclass to handle errors, which arrive with
     * a message and an exception.
     */
    @Override
    public abstract void onAdError(AdBase adObject, String msg, Exception e);

    @Override
    public abstract void onAdNoFound(AdBase adObject);

    @Override
    public void onAdView(AdBase adObject) {
    }

    @Override
    public void onAdClicked(AdBase adObject) {
    }

    @Override
    public void onRewarded(AdBase adObject) {
    }

    @Override
    public void onAdClosed(AdBase adObject) {
    }

    @Override
    public void onAdShow(AdBase adObject) {
    }

    @Override
    public void onAdViewEnd(AdBase adObject) {
    }
}
