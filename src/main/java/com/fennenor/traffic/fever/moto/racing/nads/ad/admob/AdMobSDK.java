package com.fennenor.traffic.fever.moto.racing.nads.ad.admob;

import android.app.Activity;

import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Shared start-up state for the AdMob adapters.
 */
public class AdMobSDK {

    /**
     * This flag becomes true only in the completion callback, so adapters may call initAd more
     * than once before it completes.
     */
    public static boolean initLoading = false;

    public static void initAd(final Activity activity) {
        try {
            if (initLoading) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdMobSDK has been initAd....");
                }
            } else {
                // agreeChildren values of 13 or less pick tag 0; higher values pick tag 1.
                if (Constant.agreeChildren<=13) {
                    // The built configuration is not passed to setRequestConfiguration here, so
                    // the tag is not applied.
                    MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(0).build();
                } else {
                    MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(1).build();
                }

                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdMobSDK now is init loading....");
                }
                MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        initLoading = true;
                    }
                });
            }
        } catch (Exception e) {
            initLoading = false;
            DLog.e(e);
        }

    }

}
