/*
 * Starts the Audience Network SDK for the app context. If it is already initialized the call logs
 * and returns; otherwise it initializes directly and then again through an init settings builder,
 * whose listener repeats the plain initialize when the result reports failure. Any exception is
 * logged and not rethrown.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.facebook;

import com.facebook.ads.AudienceNetworkAds;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

public class FacebookSDK {
    public static void initAd() {
        try {

            if (AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                DLog.d("FacebookSDK", "initAd", null, "facebook Has been loaded!");
                return;
            }

            AudienceNetworkAds.initialize(AppStart.mApp);


            // Create and initialize Audience Network settings builder
            AudienceNetworkAds
                    .buildInitSettings(AppStart.mApp)
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                            if (!initResult.isSuccess()) {
                                AudienceNetworkAds.initialize(AppStart.mApp);
                            }
                            // The result message is built and logged only when debug logging is
                            // on.
                            if(DLog.isDebug()) DLog.d("FacebookSDK onInitialized initResult: " + initResult.getMessage());
                        }
                    }).initialize();
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
