/*
 * Wraps the shared in-house interstitial behind the interstitial adapter contract, as a lazily
 * created singleton. The first loadAd attaches a listener that forwards error, load, show, click
 * and close events to the adapter's listener with this adapter's data record. show tags the record
 * with the page, then asks the underlying ad to load and show. hide delegates to the ad activity.
 * Both isReady forms trigger a first load if none has run, then ask whether an interstitial is
 * available.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.self;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.AdActivity;
import com.fennenor.traffic.fever.moto.racing.adboost.InterstitialAd;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.AdListener;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;

public class SelfInterstitial extends InterstitialAdAdapter {
    private static SelfInterstitial instance;

    private SelfInterstitial() {
        adData = new AdsData(getName(), "interstitial");
        adData.adId = getName();
    }
    public static SelfInterstitial getInstance() {
        if (instance == null) {
            instance = new SelfInterstitial();
        }
        return instance;
    }

    private InterstitialAd interstitialAd;

    @Override
    public void loadAd() {
        // Init is reported and the listener attached once, because the underlying interstitial is
        // a shared instance fetched on first use.
        if (interstitialAd == null) {
            adsListener.onAdInit(adData);
            interstitialAd = InterstitialAd.getInstance();
            interstitialAd.setAdListener(createAdListener());
        }
        if (DLog.isDebug()) {
            DLog.d("SelfInterstitial - loadAd()");
        }
        adsListener.onAdStartLoad(adData);
        interstitialAd.loadAd();
    }

    private AdListener createAdListener() {
        return new AdListener(){
            @Override
            public void onAdError(String e) {
                adsListener.onAdError(adData, e, null);

            }
            @Override
            public void onAdLoaded() {
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdShow() {
                // Only this callback clears the loading flag; load and error events leave it
                // untouched.
                loading = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }
            @Override
            public void onAdClosed() {
                adsListener.onAdClosed(adData);
            }
        };
    }


    @Override
    public void show(String page) {
        // Any exception from the underlying load or show is logged and swallowed, so the caller
        // never sees it.
        try {
            if (interstitialAd != null) {
                adData.page = page;
                interstitialAd.loadAd();
                interstitialAd.show(page);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void hide() {
        AdActivity.hideInterstitial();
    }

    @Override
    public boolean isReady() {
        if (interstitialAd == null) {
            loadAd();
        }
        // The null page is the only difference from the overload below, which passes the caller's
        // page.
        return InterstitialAd.hasInterstitial(null);
    }
    @Override
    public boolean isReady(String page) {
        if (interstitialAd == null) {
            loadAd();
        }
        return InterstitialAd.hasInterstitial(page);
    }

    @Override
    public String getName() {
        return "fineadboost";
    }
}
