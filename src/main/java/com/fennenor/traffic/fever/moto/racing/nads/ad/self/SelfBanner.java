/*
 * Adapts the in-house banner view to the shared banner adapter contract as a lazily created
 * singleton. loadAd builds the view once, sizes it from the configured banner style and starts a
 * load. The listener's callbacks set the ready and loading flags that isReady reads. getBannerView
 * clears readiness, triggers display and returns the view only when the self-ad data source
 * reports a banner.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.self;

import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fennenor.traffic.fever.moto.racing.adboost.AdSize;
import com.fennenor.traffic.fever.moto.racing.adboost.BannerAdView;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.AdListener;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;

public class SelfBanner extends BannerAdAdapter {
    private static SelfBanner instance;

    private SelfBanner() {
        adData = new AdsData(getName(), "banner");
        adData.adId = getName();
    }
    public static SelfBanner getInstance() {
        if (instance == null) {
            instance = new SelfBanner();
        }
        return instance;
    }

    private BannerAdView bannerAdView;

    @Override
    public void loadAd() {
        // Only the first call builds the view, attaches the listener and reports init; later calls
        // reuse that view and simply reload it.
        if (bannerAdView == null) {
            adsListener.onAdInit(adData);
            bannerAdView = new BannerAdView(AppStart.mApp);
            bannerAdView.setAdListener(createAdListener());
        }

        // Style 0 selects the fixed standard banner size; any other value selects the smart size.
        if (AdConfigService.banner_style == 0) {
            bannerAdView.setAdSize(AdSize.BANNER);
        } else {
            bannerAdView.setAdSize(AdSize.SMART_BANNER);
        }
        loading = true;
        bannerAdView.loadAd();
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
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }
        };
    }

    @Override
    public View getBannerView() {
        // Fetching the view consumes readiness, so isReady stays false until the next loaded
        // callback.
        ready = false;
        if (bannerAdView != null) {
            bannerAdView.showAd();
        }
        if (DataAdapter.hasSelfAd("banner", null)) {
            return bannerAdView;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        // All three must hold: the loaded callback fired, a view exists, and the view itself
        // reports ready.
        if (ready && bannerAdView != null && bannerAdView.isReady()) {
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }
}
