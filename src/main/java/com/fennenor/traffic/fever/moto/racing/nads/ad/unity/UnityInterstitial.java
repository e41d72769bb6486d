/*
 * Adapts Unity Ads interstitials to InterstitialAdAdapter. Each load passes the zone parsed from
 * adData.adId to the shared UnityAdSdk setup. If that zone is already ready, success is reported
 * at once; otherwise UnityAdSdk's listener reports it later. Readiness and show both use the
 * parsed zone, and fall back to Unity's default placement when the id has no zone.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;
import com.unity3d.ads.UnityAds;

public class UnityInterstitial extends InterstitialAdAdapter {

    public UnityInterstitial() {
        super();
    }

    @Override
    public void loadAd() {
        String zoneId = UnityAdSdk.getInstance().parseZoneId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("NGAds_UnityAds_interstitial_loadAd_zoneId: " + zoneId);
        }
        UnityAdSdk.getInstance().init(this, adData,zoneId, adsListener);

        // The immediate report covers zones that were ready before this load; loading is cleared
        // after the callback.
        if (isReady(adData.adId)) {
            adsListener.onAdLoadSucceeded(adData);
            loading = false;
        }
    }

    @Deprecated
    @Override
    public boolean isReady() {
        // The no-argument form always returns false; readiness is answered only by
        // isReady(String).
        return false;
    }

    @Override
    public boolean isReady(String placementId) {
        boolean zoneReady = false;

        try {
            // The argument is not read; the zone always comes from adData.adId.
            String zoneId = UnityAdSdk.getInstance().parseZoneId(adData.adId);

            if (!TextUtils.isEmpty(zoneId)) {
                zoneReady = UnityAds.isReady(zoneId);

                if (zoneReady) {
                    AdBase adBase = UnityAdSdk.getInstance().findAdByZoneId(zoneId);
                    if (adBase != null) {
                        // When the zone is ready, adData is replaced by the config record mapped
                        // to that zone, so later callbacks and show use that record.
                        adData = adBase;
                    }
                }
            } else {
                zoneReady = UnityAds.isReady();
            }
        } catch (Exception e) {
            // Exceptions are logged and count as not ready.
            DLog.d("Unity interstitial ready Exception!");
            return false;
        }
        return zoneReady;
    }


    @Override
    public void show(String page) {
        try {
            // The page is stored on the record before showing. Show failures are reported to
            // adsListener instead of being thrown.
            adData.page = page;

            final Activity activity = BaseAgent.currentActivity;

            String zoneId = UnityAdSdk.getInstance().parseZoneId(adData.adId);
            if (DLog.isDebug()) {
                DLog.d("NGAds_UnityAds_interstitial_show_zoneId: " + zoneId);
            }
            if (!TextUtils.isEmpty(zoneId)) {
                UnityAds.show(activity, zoneId);
            } else {
                UnityAds.show(activity);
            }
        } catch (Exception e) {
            adsListener.onAdError(adData, "Unity interstitial show error!", e);
        }
    }

    @Override
    public String getName() {
        return "unityads";
    }
}
