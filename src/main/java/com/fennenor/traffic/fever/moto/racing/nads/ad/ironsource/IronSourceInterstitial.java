/*
 * Loads and shows one IronSource demand-only interstitial, starting the shared SDK on the first
 * load if needed. The instance id is the second underscore-separated field of adData.adId. Load
 * and show results never return to these methods; they arrive through the interstitial listener
 * that IronSourceSDK registers, which finds this adapter again and sets its loading and ready
 * flags.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.ironsource;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.ironsource.mediationsdk.IronSource;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

public class IronSourceInterstitial extends InterstitialAdAdapter {
    @Override
    public void loadAd() {
        try {
            // Lazy start: initAd returns at once once started, and when a start attempt left the
            // flag false, each later load tries again.
            if(!IronSourceSDK.ironSourceInitialized) {
                IronSourceSDK.initAd();
            }
            // Without an app key the SDK is not started and no load result could arrive.
            if(!IronSourceSDK.ironSourceInitialized) {
                loading = false;
                adsListener.onAdError(adData, "ironSource interstitial not initialized", null);
                return;
            }
            // 先获取instence id
            final String instanceId = IronSourceSDK.parseInstanceId(adData.adId);
            if(DLog.isDebug()) {
                DLog.d("NGAds_Ironsrc_interstitial_loadAd_instanceId: " + instanceId);
            }
            if(!TextUtils.isEmpty(instanceId)) {
                IronSource.loadISDemandOnlyInterstitial(instanceId);
            } else {
                //未配置实例id, 使用默认的实例id 0
                if(DLog.isDebug()) {
                    DLog.e("IronSource Interstitial loadAd: instanceId is null, will use default instanceId 0");
                }
                IronSource.loadISDemandOnlyInterstitial("0");
            }
            // The start-load notice is sent only after the load request returned without throwing;
            // on an exception, loading is cleared and the error is only logged, with no onAdError.
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            loading = false;
            DLog.e("IronSource interstitial loadAd error", e);
        }
    }

    @Override
    public boolean isReady() {
        // Set true by the SDK's ad-ready callback and back to false when the ad opens or a load or
        // show fails.
        return ready;
    }

    @Override
    public void show(String page) {
        try {
            // The page is stored on the ad record before showing; an SDK exception is only logged
            // here.
            adData.page = page;
            final String instanceId = IronSourceSDK.parseInstanceId(adData.adId);
            if(DLog.isDebug()) {
                DLog.d("NGAds_Ironsrc_interstitial_show_instanceId: " + instanceId);
            }
            if(!TextUtils.isEmpty(instanceId)) {
                IronSource.showISDemandOnlyInterstitial(instanceId);
            } else {
                IronSource.showISDemandOnlyInterstitial("0");
                if(DLog.isDebug()) {
                    DLog.e("NGAds_Ironsrc_interstitial show: instanceId is null, will use default instanceId 0");
                }
            }
        } catch (Exception e) {
            DLog.e("Ironsrc interstitial show error", e);
        }
    }


    @Override
    public String getName() {
        return "ironsrc";
    }
}
