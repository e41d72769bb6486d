package com.fennenor.traffic.fever.moto.racing.nads;

/**
 * Tells which ad networks can run: a network is in when its SDK classes are on the classpath.
 */
public class AdPlatform {

    /**
     * Whether the SDK of the network named as in the ad config (e.g. "admob", "ironsrc", "unityads") is present;
     * an unknown name is not.
     */
    public static boolean isPlatformSdkIn(String name) {
        String sdkClass;
        // A switch on a null name throws NullPointerException; names must match the config's
        // spelling and case exactly.
        switch (name) {
            case "admob":
            case "adnative": sdkClass = "com.google.android.gms.ads.MobileAds"; break;
            case "facebook": sdkClass = "com.facebook.ads.AudienceNetworkAds"; break;
            case "fbidding": sdkClass = "com.facebook.biddingkit.gen.BidWithNotification"; break;
            case "unityads": sdkClass = "com.unity3d.ads.UnityAds"; break;
            case "vungle": sdkClass = "com.vungle.warren.Vungle"; break;
            case "inmobi": sdkClass = "com.inmobi.sdk.InMobiSdk"; break;
            case "ironsrc": sdkClass = "com.ironsource.mediationsdk.IronSource"; break;
            case "mobvista": sdkClass = "com.mintegral.msdk.MIntegralSDK"; break;
            case "chartboost": sdkClass = "com.chartboost.sdk.Chartboost"; break;
            case "smaato": sdkClass = "com.smaato.sdk.core.SmaatoSdk"; break;
            case "applovin": sdkClass = "com.applovin.sdk.AppLovinSdk"; break;
            case "toutiao": sdkClass = "com.bytedance.sdk.openadsdk.TTAdSdk"; break;
            case "fineboost": sdkClass = "com.fineboost.ads.FineSdk"; break;
            default: return false;
        }
        try {
            // With initialize false the class is only looked up; its static initializer does not
            // run, so probing does not start the SDK.
            Class.forName(sdkClass, false, AdPlatform.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
