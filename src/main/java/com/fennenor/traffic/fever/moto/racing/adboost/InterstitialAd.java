/*
 * A singleton wrapper over one InterstitialAdapter. The constructor installs a single listener
 * that forwards load, error, show, click and close to whichever AdListener is set at that moment.
 * loadAd loads with the application context. show(page) asks the adapter to display for a page and
 * logs any exception instead of throwing it, and the static hasInterstitial checks availability
 * per page.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapterListener;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.InterstitialAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.AdListener;

/**
 * Singleton for the interstitial placement; the adapter opens AdActivity and its receiver reports
 * the shown, clicked and closed events back here.
 */
public class InterstitialAd implements Ad {
    private final InterstitialAdapter interstitialAdapter;
    /**
     * Package-visible and may be null; every forwarding callback checks it.
     */
    AdListener adListener;

    private static class SingletonHolder {
        private static final InterstitialAd instance = new InterstitialAd();
    }

    public static InterstitialAd getInstance() {
        return SingletonHolder.instance;
    }

    private InterstitialAd() {
        interstitialAdapter = new InterstitialAdapter();
        // Set once: the adapter's receiver keeps the listener it was built with, and the field
        // below is read at callback time, so a later setAdListener still takes effect.
        interstitialAdapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdClicked(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoaded(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdAdapter adAdapter, AdError adError) {
                // A null error is dropped rather than reported.
                if (adListener != null && adError != null) {
                    adListener.onAdError(adError.getErrorMessage());
                }
            }

            @Override
            public void onAdShow(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onAdClose(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Static, so it can be asked without creating the singleton or its adapter.
     */
    public static boolean hasInterstitial(String page) {
        return InterstitialAdapter.hasInterstitial(page);
    }

    @Override
    public void loadAd() {
        // Uses AppStart.mApp, so BaseApplication.onCreate must have set it first.
        interstitialAdapter.loadInterstitialAd(AppStart.mApp);
    }

    public void show(String page) {
        try {
            // Exceptions are logged, not rethrown, so a failed show reaches the caller only as the
            // absence of onAdShow.
            interstitialAdapter.show(page);
        } catch (Exception e) {
            DLog.e("interstitial show e", e);
        }
    }

    @Override
    public void destroy() {
        // Only the adapter's onDestroy runs; the singleton and its listener stay.
        interstitialAdapter.onDestroy();
    }

    @Override
    public String getPlacementId() {
        return "interstitial";
    }
}
