// Stand-in for the Mintegral SDK object (com.mintegral.msdk.MIntegralSDK): init succeeds on the main thread
// when the configuration holds an app id and key.
package com.mintegral.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    /** The stand-in collects no user data, so the consent level needs no keeping. */
    public void setUserPrivateInfoType(Context context, String key, int value) {
    }

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(final Map<String, String> config, Context context, final SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(config.get("appId")) || TextUtils.isEmpty(config.get("appKey"))) {
                    listener.onInitFail();
                } else {
                    listener.onInitSuccess();
                }
            }
        });
    }
}
