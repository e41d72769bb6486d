/*
 * Loads and shows one IronSource demand-only rewarded video, starting the shared SDK on the first
 * load if needed. Its instance id is the second underscore-separated field of adData.adId. Load,
 * show and reward results arrive through the rewarded-video listener in IronSourceSDK, which sets
 * this adapter's flags and fires onRewarded only when needRewarded is set.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.ironsource;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.ironsource.mediationsdk.IronSource;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

public class IronSourceVideo  extends VideoAdAdapter {
    @Override
    public void loadAd() {
        try {
            if(!IronSourceSDK.ironSourceInitialized) {
                IronSourceSDK.initAd();
            }
            // Without an app key the SDK is not started and no load result could arrive.
            if(!IronSourceSDK.ironSourceInitialized) {
                loading = false;
                adsListener.onAdError(adData, "ironSource video not initialized", null);
                return;
            }
            // Here the start-load notice goes out before the load request, so an exception in the
            // request follows an onAdStartLoad; the catch clears loading and only logs, with no
            // onAdError.
            adsListener.onAdStartLoad(adData);
            // 先获取instence id
            final String instanceId = IronSourceSDK.parseInstanceId(adData.adId);
            if(!TextUtils.isEmpty(instanceId)) {
                IronSource.loadISDemandOnlyRewardedVideo(instanceId);
            } else {
                //未配置实例id, 使用默认的实例id 0
                if(DLog.isDebug()) {
                    DLog.e("IronSource video loadAd: instanceId is null, will use default instanceId 0");
                }
                IronSource.loadISDemandOnlyRewardedVideo("0");
            }
        } catch (Exception e) {
            loading = false;
            DLog.e("IronSource video loadAd error", e);
        }
    }

    @Override
    public boolean isReady() {
        // True after a load success; false after the ad opens or any load or show failure.
        return ready;
    }

    @Override
    public void show(String page) {
        try {
            // The page is set on the ad record before the SDK show call; errors from the call are
            // only logged, and later outcomes come back as listener callbacks.
            adData.page = page;
            final String instanceId = IronSourceSDK.parseInstanceId(adData.adId);
            if(DLog.isDebug()) {
                DLog.d("NGAds_Ironsrc_video_show_instanceId: " + instanceId);
            }
            if(!TextUtils.isEmpty(instanceId)) {
                IronSource.showISDemandOnlyRewardedVideo(instanceId);
            } else {
                IronSource.showISDemandOnlyRewardedVideo("0");
                if(DLog.isDebug()) {
                    DLog.d("NGAds_Ironsrc_video_show: instanceId is null, will use default instanceId 0");
                }
            }
        } catch (Exception e) {
            DLog.e("Ironsrc video show error", e);
        }
    }

    @Override
    public String getName() {
        return "ironsrc";
    }
}
