/*
 * Creates the exit adapter once, wires its two answers to the game's ExitListener, and starts
 * loading on first use. show then opens the page on demand. hasShowExit tracks whether a page is
 * up: it is set before opening and cleared either by the adapter's close callback or when opening
 * throws.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.ExitAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.ExitAdapterListener;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.ExitListener;

/**
 * Singleton for the exit page; hasShowExit is true from show() until the page closes.
 */
public class ExitAd {
    private final ExitAdapter exitAdapter;
    ExitListener adListener;
    /**
     * Public and writable from outside; the close callback and a failed show are the only places
     * here that reset it.
     */
    public boolean hasShowExit = false;

    private static class SingletonHolder {
        private static final ExitAd instance = new ExitAd();
    }

    public static ExitAd getInstance() {
        return SingletonHolder.instance;
    }

    private ExitAd() {
        exitAdapter = new ExitAdapter();
        // The listener is set before loading: the adapter builds its receiver with it.
        exitAdapter.setExitAdapterListener(new ExitAdapterListener() {
            // Clicks and load errors on the exit page are ignored by this listener.
            @Override
            public void onAdClicked(AdAdapter adAdapter) {
            }

            @Override
            public void onAdError(AdAdapter adAdapter, AdError adError) {
            }

            @Override
            public void onAdClose(AdAdapter adAdapter) {
                hasShowExit = false;
            }

            @Override
            public void onExitClicked(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onExit();
                }
            }

            @Override
            public void onNoClicked(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onNo();
                }
            }
        });
        // Loads with the application context from AppStart, so BaseApplication.onCreate must have
        // run before getInstance is first called.
        exitAdapter.loadExitAd(AppStart.mApp);
    }

    public void setAdListener(ExitListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        try {
            // Set before the call, so it is already true once the page may appear; the catch rolls
            // it back.
            hasShowExit = true;
            exitAdapter.show();
        } catch (Exception e) {
            hasShowExit = false;
            DLog.e("exit show e", e);
        }
    }
}
