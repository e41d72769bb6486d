/*
 * Holds the process-wide Google Mobile Ads start-up step and the initialized flag the ad classes
 * check before each load. initAd sets the child-directed tag from Constant.agreeChildren, then
 * calls MobileAds.initialize. initialized turns true only in the completion callback, so calls
 * made before that callback runs take the start-up branch again.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.admob;

import android.app.Activity;

import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdMobSDK {

    /**
     * Public and static; it is written by the completion callback and the catch below, and the ad
     * classes read it to decide whether to call initAd.
     */
    public static boolean initialized = false;

    public static void initAd(final Activity activity) {
        try {
            if (initialized) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdMobSDK has been initAd....");
                }
            } else {
                // agreeChildren values of 13 or less (an age not given included) pick tag 1, child
                // directed; higher values pick tag 0.
                if (Constant.agreeChildren<=13) {
                    // The tag goes into a builder made from the current request configuration, so
                    // other settings already on it are kept.
                    MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(1).build());
                } else {
                    MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(0).build());
                }

                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdMobSDK now is init loading....");
                }
                MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        initialized = true;
                    }
                });
            }
        } catch (Exception e) {
            // Any exception resets the flag, so a later load tries start-up again.
            initialized = false;
            DLog.e(e);
        }

    }

}
