package com.fennenor.traffic.fever.moto.racing.nads.ad.vungle;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

/**
 * Vungle setup shared by the adapters. A Vungle adId is "appId_placementId"; the app id comes from
 * the ad config.
 */
public class VungleSDK {

    public static void initAd() {
        try {
            // A call after init does nothing, so each adapter may call this on every failed load.
            if (Vungle.isInitialized()) {
                return;
            }
            String appId = AdConfigService.getInstance().vungleAppId;
            // Without an app id in the config the SDK stays uninitialised and the next load tries again.
            if (TextUtils.isEmpty(appId)) {
                DLog.d("NGAds_VungleSDK appId is null!");
                return;
            }
            // Success only logs; no load follows, and ads load on the next loadAd.
            Vungle.init(appId, AppStart.mApp, new InitCallback() {
                @Override
                public void onSuccess() {
                    if (DLog.isDebug()) DLog.d("NGAds_VungleSDK init success");
                }
            });
        } catch (Exception e) {
            // Init failures are only logged, and the SDK stays uninitialised.
            DLog.e(e);
        }
    }

    /**
     * The text after the first "_": "appId_DEFAULT-123" gives "DEFAULT-123"; null without "_".
     */
    public static String getPlacementId(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        // String.split drops trailing empty parts: "a_b_c" gives "b", "a_" gives null, "_b" gives
        // "b".
        String[] ids = adId.split("_");
        return ids.length >= 2 ? ids[1] : null;
    }

    /**
     * The configured ad of this type and placement, or null.
     */
    public static AdBase getAdData(String adType, String placementId) {
        // Matches AdConfigService's name + unit + type key for name "vungle", e.g. ("vungle" +
        // "PLAC-1" + "banner").hashCode().
        return AdConfigService.getInstance().adDatas_AdIds.get(("vungle" + placementId + adType).hashCode());
    }
}
