/*
 * Starts the InMobi SDK with the app id from AdConfigService and a GDPR consent object built from
 * the EU flag and the user's policy choices. The static init flag is set only in the SDK's
 * completion callback. Calls made before that callback, or after a failed start, run
 * InMobiSdk.init again.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.inmobi;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;

import org.json.JSONException;
import org.json.JSONObject;

public class InMoBiAdSdk
{
    /**
     * Set to true only when the SDK reports success; initAd checks it first to skip a repeated
     * setup.
     */
    public static boolean init=false;

    public static void initAd() {

        try {
            if(init){
                return;
            }

            // GDPR applies to a user in the EU; consent is only claimed when the user both agreed
            // to the policy and confirmed GDPR. Otherwise false is sent.
            String gdpr=BaseAgent.isEu()==1?"1":"0";
            boolean gdprAvailable=false;

            // For example, a non-EU user who agreed and confirmed sends gdpr "1" with consent
            // available, while an EU user who did not confirm sends "1" without it.
            if(Constant.agreePolicy && Constant.confirm_gdpr==true) {
                //gdpr=1 获取GDPR权限
                gdpr="1";
                gdprAvailable=true;
            }

            JSONObject consentObject = new JSONObject();
            consentObject.put("gdpr", gdpr);
            consentObject.put("gdpr_consent_available", gdprAvailable);

            // Debug log level is set on every call, before the SDK is initialised.
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

            String appId=AdConfigService.getInstance().inmboiAppCountId;
            // An empty or null app id skips initialisation and leaves init false.
            if(!TextUtils.isEmpty(appId)){
                InMobiSdk.init(BaseAgent.currentActivity, appId, consentObject,
                        new SdkInitializationListener() {
                            @Override
                            public void onInitializationComplete(@Nullable Error error) {
                                if (null != error) {
                                    // A failed start leaves init false, so the next initAd call
                                    // tries again.
                                    init=false;
                                    DLog.d(logTag+" InMobi is init error: " + error.getMessage());

                                } else {
                                    init=true;
                                    DLog.d(logTag+"InMobi Init Successful");
                                }
                            }
                        });

                if(DLog.isDebug()){
                    DLog.d(logTag+" init appId:"+appId+" gdpr:"+gdpr+" gdprAvailable:"+gdprAvailable);
                }
            }else{
                if(DLog.isDebug()){
                    DLog.d(logTag+" un init appId is empty:"+appId);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Prefix used in this class's log lines, including those from the callback.
     */
    private static String logTag="InMoBiAdSdk";

}
