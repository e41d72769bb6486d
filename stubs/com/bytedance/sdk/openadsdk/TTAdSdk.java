// Stand-in for the Pangle (ByteDance) ad SDK (ad service, not rebuilt): SDK start-up and its ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig config) {
        manager.config = config;
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
