/*
 * Adapts the in-house native ad view to the shared native adapter contract as a lazily created
 * singleton. Each loadAd builds a fresh view with its own listener and starts a load. The listener
 * keeps the ready and loading flags in step with load, error and show events. bindView later puts
 * that view into the adapter's layout for a page, but only when the self-ad data source has a
 * native ad for it.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.self;

import com.fineboost.core.plugin.AppStart;
import com.fennenor.traffic.fever.moto.racing.adboost.NativeAdView;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.AdListener;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.NativeAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;

public class SelfNative extends NativeAdAdapter {
    private static SelfNative instance;

    private SelfNative() {
        adData = new AdsData(getName(), "native");
        adData.adId = getName();
    }
    public static SelfNative getInstance() {
        if (instance == null) {
            instance = new SelfNative();
        }
        return instance;
    }

    private NativeAdView nativeAdView;

    public void loadAd() {
        // Unlike the banner adapter, every call replaces the view and reports init again, so an
        // earlier unbound view is dropped.
        adsListener.onAdInit(adData);
        nativeAdView = new NativeAdView(AppStart.mApp);
        nativeAdView.setAdListener(createAdListener());
        loading = true;
        nativeAdView.loadAd();
        adsListener.onAdStartLoad(adData);
    }

    private AdListener createAdListener() {
        return new AdListener(){
            @Override
            public void onAdError(String e) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, e, null);
            }

            @Override
            public void onAdLoaded() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdShow() {
                // Showing consumes the ad, so a new load is needed before isReady reports true
                // again.
                super.onAdShow();
                ready = false;
                loading = false;
            }
        };
    }

    @Override
    public void bindView(String page) {
        // The page is recorded even when nothing is shown; display needs a layout, a view and
        // native data for this page.
        adData.page = page;
        if (adLayout != null) {
            if (nativeAdView != null && DataAdapter.hasSelfAd("native", page)) {
                adLayout.removeAllViews();
                adsListener.onAdShow(adData);
                adLayout.addView(nativeAdView);
                nativeAdView.showAd();
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    public String getName() {
        return "fineadboost";
    }
}
