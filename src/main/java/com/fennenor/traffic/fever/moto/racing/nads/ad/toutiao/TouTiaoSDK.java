/*
 * Configures and starts the TTAdSdk at most once per process. It takes the app ID from
 * AdConfigService, the package name as the app name, and the COPPA and GDPR flags from the consent
 * values in Constant. It also splits ad IDs for the adapters in this package.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.toutiao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;

public class TouTiaoSDK {

    public static boolean isInitTT = false;

    /**
     * Starts at 0 and becomes 1 when Constant.agreeChildren is below 16: 12 gives 1, while 16
     * keeps 0.
     */
    private static int coppaFlag = 0;

    /**
     * Starts at 1 and becomes 0 only when both agreePolicy and confirm_gdpr are true.
     */
    private static int gdprFlag = 1;

    public static void initAd() {
        // The consent values below are read only on the first call that passes this check.
        if (isInitTT) {
            return;
        }

        if (Constant.agreeChildren < 16) {
            coppaFlag = 1;
        }

        if (Constant.agreePolicy && Constant.confirm_gdpr) {
            gdprFlag = 0;
        }

        String appPackageName = getAppPackageName(AppStart.mApp);
        String appId = AdConfigService.getInstance().touTiaoAppId;

        TTAdConfig touTiaoAdConfig = new TTAdConfig.Builder()
                .appId(appId)
                .appName(appPackageName)
                .allowShowPageWhenScreenLock(true)
                .supportMultiProcess(false)
                // Children Protection Act
                .coppa(coppaFlag)
                .setGDPR(gdprFlag).build();

        TTAdSdk.init(AppStart.mApp, touTiaoAdConfig);

        // Set after TTAdSdk.init returns, so an exception from init leaves it false.
        isInitTT = true;
    }

    protected static String parseAdSpaceId(final String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        String[] src = adId.split("_");

        // "pub_space_x" gives "space"; null or empty input, or input with no underscore, gives
        // null.
        return src.length >= 2 ? src[1]:null;
    }

    private static String getAppPackageName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

            // On failure this logs and returns null, which is then passed to appName.
            return applicationInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("TouTiaoSDK_getAppName is Exception!");
        }

        return null;
    }
}
