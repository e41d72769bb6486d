/*
 * Starts the Smaato SDK at most once per process, using the publisher ID from the app's manifest
 * metadata. It also splits ad IDs into their ad-space part for the adapters in this package.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.smaato;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;

public class SmaatoSDK {

    /**
     * Set only after SmaatoSdk.init returns, so a missing ID or a thrown exception leaves it false
     * and the next call tries again.
     */
    public static boolean isInitSmatto = false;

    public static void init() {

        if(isInitSmatto){
            if(DLog.isDebug()) DLog.d("NGAds_SmattoSDK Has been initialized...");
            return;
        }

        try {
            String publisherId = AdManager.getInstance().getAppMetaData(AppStart.mApp,"com.smaato.sdk.android.PUBLISHER_ID");
            // Returns before touching preferences or the SDK when the metadata value is absent or
            // empty.
            if (publisherId == null || publisherId.equals("")) {
                if (DLog.isDebug()) {
                    if(DLog.isDebug()) DLog.d("NGAds_SmattoSDK publisherId is null...");
                }
                return;
            }

            //设置同意字段
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppStart.mApp);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("IABConsent_SubjectToGDPR", "0");
            editor.putString("IABConsent_ConsentString", "0");
            // commit writes synchronously, so both values are stored before the SDK is started
            // below.
            editor.commit();

            final Config config = Config.builder()
                    .setHttpsOnly(false)
                    .build();

            SmaatoSdk.init(AppStart.mApp, config, publisherId);

            isInitSmatto = true;

        } catch (Exception e) {
            DLog.e(e);
        }

    }

    /**
     * The ad space id of a "publisherId_adSpaceId" adId, as parseAdSpaceId.
     */
    public static String getAdSpaceId(final String adId) {
        return parseAdSpaceId(adId);
    }

    /**
     * Takes the text between the first and second underscore: "pub_space_x" gives "space". Null or
     * empty input, or input with no underscore, gives null.
     */
    protected static String parseAdSpaceId(final String adId) {
        if(TextUtils.isEmpty(adId)){
            return null;
        }
        String[] src = adId.split("_");
        return src.length >= 2 ? src[1]:null;
    }
}
