/*
 * Loads a Facebook Audience Network banner into an AdView and reports its lifecycle to the shared
 * adsListener. loadAd sets the SDK test and audience options, initializes the SDK if needed, sizes
 * a view from banner_style and the app-wide ad size, then starts the load with a listener from
 * createAdListener. The needLoad flag gates loading: a successful load clears it, and loadAdBanner
 * sets it again to force a fresh view. getBannerView hands out the view and clears ready, so
 * isReady stays false until the next successful load.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.facebook;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.common.Constant;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;

public class FacebookBanner extends BannerAdAdapter {

    private AdView adView;
    /**
     * Starts true so the first loadAd runs; only onAdLoaded clears it and only loadAdBanner sets
     * it again, while a failed load leaves it true so loadAd can be retried.
     */
    boolean needLoad = true;

    @Override
    public void loadAd() {
        if (needLoad) {
            if (adData != null) {
                try {
                    if (!TextUtils.isEmpty(Constant.fbTestId))
                        AdSettings.addTestDevice(Constant.fbTestId);
                    if (Constant.childDirected)
                        AdSettings.setMixedAudience(true);
                    if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                        AudienceNetworkAds.initialize(AppStart.mApp);
                    }
                    adId = adData.adId;
                    // Style 0 gives a fixed 320 by 50 dp box; other styles stretch to the parent
                    // width. Pixel sizes are dp times density, truncated by the int cast, so at
                    // density 1.5 this box is 480 by 75 px.
                    if(AdConfigService.banner_style == 0){
                        adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_50);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                (int) (320 * com.fennenor.traffic.fever.moto.racing.ads.common.AdSize.density),(int) (50 * com.fennenor.traffic.fever.moto.racing.ads.common.AdSize.density));
                        adView.setLayoutParams(layoutParams);
                    }else {
                        // The app-wide size unit picks the SDK banner height: the 728 unit asks
                        // for the 90-high banner, and every other unit for the 50-high one, with a
                        // 60 dp container for the 468 unit.
                        switch (com.fennenor.traffic.fever.moto.racing.ads.common.AdSize.adSize) {
                            case ADSIZE_UNIT_728:
                                adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_90);
                                ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (90 * com.fennenor.traffic.fever.moto.racing.ads.common.AdSize.density));
                                adView.setLayoutParams(layoutParams1);
                                break;
                            case ADSIZE_UNIT_468:
                                adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_50);
                                ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * com.fennenor.traffic.fever.moto.racing.ads.common.AdSize.density));
                                adView.setLayoutParams(layoutParams2);
                                break;
                            default:
                                adView = new AdView(AppStart.mApp, adId, AdSize.BANNER_HEIGHT_50);
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * com.fennenor.traffic.fever.moto.racing.ads.common.AdSize.density));
                                adView.setLayoutParams(layoutParams);
                                break;
                        }
                    }
                    adView.setGravity(Gravity.BOTTOM);
                    // Load start is reported before the request is made, so listeners have already
                    // seen it if the load call then throws.
                    adsListener.onAdStartLoad(adData);
                    adView.loadAd(adView.buildLoadAdConfig().withAdListener(createAdListener()).build());
                } catch (Exception e) {
                    DLog.e("loadAd error", e);
                }
            }
        }
    }

    public void loadAdBanner() {
        needLoad = true;
        loadAd();
    }

    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                ready = false;
                loading = false;
                // The error text is the numeric code and the SDK message joined by one space, so
                // code 1001 with message m gives "1001 m".
                adsListener.onAdError(adData, String.valueOf(adError.getErrorCode()) + " " + adError.getErrorMessage(), null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                ready = true;
                // Clearing needLoad turns further loadAd calls into no-ops until loadAdBanner, so
                // the loaded view is not replaced.
                needLoad = false;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
    }

    @Override
    public View getBannerView() {
        // Handing out the view counts as using the ad, so isReady returns false until another
        // onAdLoaded.
        ready = false;
        return adView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
