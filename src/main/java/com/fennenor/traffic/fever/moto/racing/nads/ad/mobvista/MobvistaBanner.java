/*
 * Wraps the SDK's 320x50 banner view in the app's BannerAdAdapter. loadAd splits the configured ad
 * id into placement and unit ids and checks that MobvistaSDK has finished starting up. If it has
 * not, loadAd reports an error, starts the SDK and stops, so the next load can succeed. Otherwise
 * loadBanner builds the view, and the SDK listener turns load results into the shared ready and
 * loading flags and adsListener events. getBannerView hands the view to the caller and clears
 * ready.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.mobvista;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdSize;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;

public class MobvistaBanner extends BannerAdAdapter {

    private final String tag = "MobvistaBanner";
    private MTGBannerView bannerView;
    private String placementId;
    private String unitId;

    @Override
    public void loadAd() {
        try {
            adId = adData.adId;
            if (!TextUtils.isEmpty(adId)) {
                // The id has the form appId_placementId_unitId; "123_456_789" gives placementId
                // "456" and unitId "789". The app id part is read by MobvistaSDK.getMobvistaAppId.
                String[] mobvistaIds = adId.split("_");
                if (mobvistaIds.length != 3) {
                    DLog.e(tag + " adId is  error " + adId);
                    adsListener.onAdError(adData, tag + " adId is error,please check your adId! " + adId, null);
                    return;
                }
                placementId = mobvistaIds[1];
                unitId = mobvistaIds[2];
            }
            // SDK startup finishes asynchronously, so the first load usually fails here and
            // triggers initAd; a later loadAd goes on once onInitSuccess has set the flag.
            if (!MobvistaSDK.mobvistaInitialized) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "mobvista banner Init did not get results! " + adId, null);
                MobvistaSDK.initAd(adId);
                return;
            }
            loadBanner();

        } catch (Exception e) {
            DLog.e(e);
        }
    }

    private void loadBanner() {
        // The view is built on the application context, so it does not hold on to any activity.
        bannerView = new MTGBannerView(AppStart.mApp);
        // Sizes are converted from dp to pixels; with AdSize.density 2.0 the view is 640 by 100
        // pixels.
        ViewGroup.LayoutParams bannerLayoutParams =
                new ViewGroup.LayoutParams(
                        (int) (320 * AdSize.density), (int) (50 * AdSize.density));
        bannerView.setLayoutParams(bannerLayoutParams);
        BannerSize bannerSize = new BannerSize(4, 320, 50);
        bannerView.init(bannerSize, placementId, unitId);
        // The start-load event is sent before the listener is attached and load() is called, so it
        // always comes before the success or failure callback.
        adsListener.onAdStartLoad(adData);
        bannerView.setBannerAdListener(createAdListener());
        bannerView.load();
    }

    private BannerAdListener createAdListener() {
        return new BannerAdListener() {
            @Override
            public void onLoadFailed(String msg) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, msg, null);
            }

            @Override
            public void onLoadSuccessed() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onLogImpression() {
                if (DLog.isDebug()) DLog.d(tag + "onLogImpression");
            }

            @Override
            public void onClick() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onLeaveApp() {
                if (DLog.isDebug()) DLog.d(tag +"_onLeaveApp");
            }

            @Override
            public void showFullScreen() {
                if (DLog.isDebug()) DLog.d(tag +"_showFullScreen");
            }

            @Override
            public void closeFullScreen() {
                if (DLog.isDebug()) DLog.d(tag +"_closeFullScreen");
            }

            @Override
            public void onCloseBanner() {
                if (DLog.isDebug()) DLog.d(tag +"onCloseBanner");
            }
        };
    }

    @Override
    public View getBannerView() {
        // Each loaded banner is handed out only once: after this call isReady stays false until a
        // new load succeeds.
        ready = false;
        return bannerView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "mobvista";
    }
}
