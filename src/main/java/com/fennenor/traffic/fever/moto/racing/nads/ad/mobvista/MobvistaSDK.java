/*
 * Starts the SDK once for every mobvista ad type and records the outcome in a static flag that the
 * adapters check before loading. initAd passes the user's consent choice to the SDK and reads the
 * app id from the ad id and the app key from manifest metadata. It then starts the SDK
 * asynchronously, and the flag becomes true only in the success callback.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.mobvista;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.SDKInitStatusListener;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;

import java.util.Map;

public class MobvistaSDK {

    /**
     * Written only by the SDK's startup callbacks and the catch block in initAd; read by every
     * adapter's loadAd.
     */
    public static boolean mobvistaInitialized;

    public static void initAd(String adId) {
        if (mobvistaInitialized) {
            return;
        }
        try {

            MIntegralSDK mtgSDK = MIntegralSDKFactory.getMIntegralSDK();
            // The SDK gets 1 only when the user agreed to the policy and also confirmed GDPR; in
            // every other case it gets 0.
            if (Constant.agreePolicy) {
                if (Constant.confirm_gdpr) {
                    mtgSDK.setUserPrivateInfoType(AppStart.mApp, "authority_all_info", 1);
                } else {
                    mtgSDK.setUserPrivateInfoType(AppStart.mApp, "authority_all_info", 0);
                }
            } else {
                mtgSDK.setUserPrivateInfoType(AppStart.mApp, "authority_all_info", 0);
            }

            String mobvistaAppId = getMobvistaAppId(adId);
            String mobvistaAppKey = AppUtils.getMetaDataInApp(AppStart.mApp, "mintegral.sdk.appkey");
            if (DLog.isDebug())
                DLog.d("MobvistaSDK", "initAd", "mobvista", null, null, "mobvistaAppId =  " + mobvistaAppId + " mobvistaAppKey = " + mobvistaAppKey);
            // With no app id or no key, startup is skipped, so the flag stays false and every
            // later load fails and tries again.
            if (TextUtils.isEmpty(mobvistaAppId) || TextUtils.isEmpty(mobvistaAppKey)) {
                return;
            }
            if (DLog.isDebug())
                DLog.d("MobVistaSDK", "onAdInit", "mobvista", null, null, "init ad");
            Map<String, String> map = mtgSDK.getMTGConfigurationMap(mobvistaAppId, mobvistaAppKey);
            // init returns before startup finishes; the outcome arrives only in these callbacks.
            mtgSDK.init(map, AppStart.mApp, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    mobvistaInitialized = true;
                    if (DLog.isDebug()) DLog.d("MobvistaSDK onInitSuccess");
                }

                @Override
                public void onInitFail() {
                    mobvistaInitialized = false;
                    if (DLog.isDebug()) DLog.d("MobvistaSDKis init error onInitFail!!");
                }
            });

        } catch (Exception e) {
            // Reaching this block, for example when the SDK classes cannot be used, is reported
            // once through the AdManager listener under a placeholder AdBase.
            e.printStackTrace();
            AdManager.getInstance().adsListener.onAdError(new AdBase("mobvista", "app_id"), "mobvista sdk not found,if not use mobvista, please ignore!", e);
            mobvistaInitialized = false;
        }
    }

    public static String getMobvistaAppId(String mobLocation) {
        if (!TextUtils.isEmpty(mobLocation)) {
            String[] mobvistaIds = mobLocation.split("_");
            // "123_456_789" yields "123"; an id with fewer than three parts, or an empty id,
            // yields "".
            if (mobvistaIds.length >= 3) {
                return mobvistaIds[0];
            }
        }
        return "";
    }

}
