/*
 * A static facade that sends Activity lifecycle events and ad requests to the AdManager singleton,
 * BannerManager and AdConfigService, and writes configuration into shared static Constant fields
 * that other code reads. The expected order is initData once, then onCreate, onResume and onPause
 * per activity. onResume creates a HomeWatcher whose home-press callback sets
 * showInterstitialOnResume, and a later onResume may consume that flag to show a "switchin"
 * interstitial. showAgePolicy either posts the policy screen or registers a callback that runs
 * SelfAgent and NGAdsAgent initialisation followed by onCreate.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfAgent;
import com.fennenor.traffic.fever.moto.racing.ads.AdListener;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdType;
import com.fennenor.traffic.fever.moto.racing.ads.common.Constant;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.facebook.FacebookBanner;
import com.fennenor.traffic.fever.moto.racing.nads.ad.unity.UnityAdSdk;
import com.fennenor.traffic.fever.moto.racing.nads.listener.TimeCallBack;
import com.fennenor.traffic.fever.moto.racing.nads.manager.BannerManager;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;
import com.fennenor.traffic.fever.moto.racing.nads.view.HomeWatcher;
import com.smaato.sdk.core.SmaatoSdk;

import java.util.ArrayList;

/**
 * ads processing
 */
public class NGAdsAgent {

    /**
     * Set to true by the first checkSdkVersions run that passes the enable check. Later initData
     * calls then skip the version checks for as long as this class stays loaded.
     */
    private static boolean versionChecked;
    /**
     * Replaced with a new watcher on every onResume; onPause stops whichever instance was stored
     * last.
     */
    private static HomeWatcher homeWatcher;

    /**
     * Package-private and shared with the home-press callback. The callback sets it, and the next
     * onResume reads it and clears it. onCreate also clears it.
     */
    static boolean showInterstitialOnResume = false;

    /**
     * Any exception from either step is logged, not rethrown. If AdManager.initData throws,
     * checkSdkVersions does not run on that call.
     */
    public static void initData(final Context context) {
        try {
            //ads
            AdManager.getInstance().initData();
            //check sdk versions
            checkSdkVersions();
        } catch (Exception e) {
            // Swallowing the exception means a failed initialisation does not crash the caller's
            // startup.
            DLog.e(e);
        }
    }

    /**
     * on activity#onCreate waiting for ad framework module to process the request
     *
     * @param activity
     */
    public static void onCreate(Activity activity) {
        //ads
        AdManager.getInstance().onCreate(activity);
        // Cleared after AdManager.onCreate so that a freshly created activity does not show a
        // switch-in interstitial left over from an earlier home press.
        showInterstitialOnResume = false;
    }

    /**
     * on activity#onResume waiting for ad framework module to process the request
     *
     * @param activity
     */
    public static void onResume(final Activity activity) {
        // Every failure in this method, whether from AdManager, the watcher or the show path, ends
        // in the catch block below and is only logged.
        try {
            AdManager.getInstance().onResume(activity);
            // A new watcher is bound to the activity being resumed, so the callback below only
            // fires on a home press that happens after this resume.
            homeWatcher = new HomeWatcher(activity);
            homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    // The flag is true only when no interstitial is recorded as showing: onShowMap
                    // is null, is empty, or has no TYPE_INTERSTITIAL_HASH key (indexOfKey returns
                    // a negative value). For example, if an interstitial is open when home is
                    // pressed, the key is present, the flag stays false and returning does not
                    // open a second one.
                    showInterstitialOnResume = AdManager.getInstance().onShowMap == null || AdManager.getInstance().onShowMap.size() == 0 || AdManager.getInstance().onShowMap.indexOfKey(AdType.TYPE_INTERSTITIAL_HASH) < 0;
                }
            });
            // Watching continues until onPause calls stopWatch.
            homeWatcher.startWatch();

            // All three conditions must hold. The boost module must be absent or must not have
            // shown its exit. setHomeShowInterstitial must have enabled
            // Constant.homeShowInterstitial. A home press must have set the flag since the last
            // resume.
            if((AdManager.getInstance().sAdBoostModule != null ? (!AdManager.getInstance().sAdBoostModule.hasShowExit()) : true) && Constant.homeShowInterstitial && showInterstitialOnResume){
                // The flag is cleared before the ad-control check, so an attempt that adCtrl
                // blocks is not retried on the next resume.
                showInterstitialOnResume = false;
                // When adCtrl returns true for the "interstitial"/"switchin" pair, the method
                // returns without showing anything.
                if(ConditionUtils.adCtrl("interstitial", "switchin", null))
                    return;
                // This debug log only runs when DLog debugging is on.
                if(DLog.isDebug())DLog.d("NGAdsAdsAgent","onResume", null, "interstitial","switchin", "interstitial page==>switch action==>show");
                // Uses the same "switchin" placement that the adCtrl check above tested.
                showInterstitial("switchin");

            }
        }catch (Exception e){
            // A failure here skips the rest of the resume path but does not stop the activity.
            DLog.e("AdsAgent onResume error==>", e);
        }
    }

    /**
     * on activity#onPause waiting for ad framework module to process the request
     *
     * @param activity
     */
    public static void onPause(Activity activity) {
        // AdManager is notified first, then the watcher is detached.
        AdManager.getInstance().onPause(activity);
        // The null check covers a pause that happens before any onResume has created a watcher.
        if (homeWatcher != null) {
            // The listener is cleared before stopWatch, so the callback reference is dropped even
            // while the watcher is stopping.
            homeWatcher.setOnHomePressedListener(null);
            homeWatcher.stopWatch();
        }
    }

    /**
     * on activity#onDestroy waiting for ad framework module to process the request
     *
     * @param activity
     */
    public static void onDestroy(Activity activity) {
        AdManager.getInstance().onDestroy(activity);
    }

    /**
     * during activity#onBackPressed back key to confirm whether to continue finishing
     */
    public static boolean canBackPressed() {
        // The caller's back handling should only finish the activity when this returns true.
        return AdManager.getInstance().canBackPressed();
    }

    /**
     * check if there is a banner of the ad service
     */
    public static boolean hasBanner(String placement) {
        // The answer comes from BannerManager's single hasBanner call, and the placement argument
        // is not passed on.
        return BannerManager.getInstance().hasBanner();
    }

    /**
     * show banner
     *
     * @param activity
     */
    public static void showBanner(Activity activity) {
        AdManager.getInstance().showBanner(activity);
    }

    /**
     * show banner
     *
     * @param activity
     * @param gravity
     */
    public static void showBanner(Activity activity, int gravity) {
        AdManager.getInstance().showBanner(activity, gravity);
    }

    /**
     * show banner
     *
     * @param activity
     * @param gravity
     */
    public static void showBanner(Activity activity, int gravity, float scale) {
        AdManager.getInstance().showBanner(activity, gravity, scale);
    }


    /**
     * hide banner
     *
     * @param activity
     */
    public static void hideBanner(Activity activity) {
        AdManager.getInstance().hideBanner();
    }

    /**
     * check if there is an interstitial for the ad service
     */
    public static boolean hasInterstitial(String placement) {
        // Unlike hasBanner, the placement is passed on to AdManager.
        return AdManager.getInstance().hasInterstitial(placement);
    }

    /**
     * show interstitial
     */
    public static void showInterstitial(String placement) {
        AdManager.getInstance().showInterstitial(placement);
    }

    /**
     * hide interstitial
     */
    public static void hideInterstitial() {
        AdManager.getInstance().hideInterstitial();
    }

    /**
     * check if there is a video for the ad service
     */
    public static boolean hasVideo(String placement) {
        return AdManager.getInstance().hasVideo(placement);
    }

    /**
     * show video
     */
    public static void showVideo(String placement) {
        // Always passes true as the second argument to AdManager.showVideo.
        AdManager.getInstance().showVideo(placement, true);
    }


    /**
     * check whether there is a custom native ad
     */
    public static boolean hasNative(final String placement) {
        return AdManager.getInstance().hasNative(placement);
    }

    /**
     * check whether there is a native ad (mode 1) or a banner (mode 2)
     */
    public static boolean hasNative(final int mode, final String placement) {
        // Mode 1 checks for a native ad by placement and mode 2 checks for a banner. Any other
        // mode, for example 3, leaves res false.
        boolean res = false;
        if (mode == 1) {
            res = hasNative(placement);
        } else if (mode == 2) {
            res = hasBanner(placement);
        }
        return res;
    }

    /**
     * show the custom native ad
     *
     * @param activity
     */
    public static void showNative(Activity activity, int width, int height, int left, int top, String placement) {
        AdManager.getInstance().showNative(activity, width, height, left, top, placement);
    }

    /**
     * show the custom native ad
     *
     * @param rootView
     */
    public static void showNative(ViewGroup rootView, int mode, String placement) {
        AdManager.getInstance().showNative(rootView, mode, placement);
    }

    /**
     * hide custom native
     */
    public static void hideNative() {
        AdManager.getInstance().hideNative();
    }

    public static void setAdListener(AdListener adListener) {
        // The listener is stored in AdManager as the developer listener, and a later call replaces
        // it.
        AdManager.getInstance().setDevAdListener(adListener);
    }

    /**
     * Set the background color of native ads
     *
     * @param color
     */
    public static void setNativeBackgroundColor(int color) {
        // Like the setters below, this writes a static Constant field that other code reads later.
        // It has no effect on ads that are already showing.
        Constant.nativeBackgroundColor = color;
    }

    /**
     * set facebook test device id
     *
     * @param deviceId
     */
    public static void setFacebookTestId(String deviceId) {
        Constant.fbTestId = deviceId;
    }

    /**
     * set admob test device id
     *
     * @param deviceId
     */
    public static void setAdmobTestId(String deviceId) {
        Constant.admobTestId = deviceId;
    }

    /**
     * set whether the sdk versions are checked
     *
     * @param enable
     */
    public static void setVersionEnable(boolean enable) {
        Constant.checkVersionEnable = enable;
    }

    /**
     * sets the user's game level
     *
     * @param level
     */
    public static void setLevel(int level) {
        // Writes the gameLevel field of the core plugin's Constant class, not the ads Constant
        // class used by the other setters.
        com.fineboost.core.plugin.Constant.gameLevel = level;
    }

    /**
     * show an interstitial when returning from the home screen
     *
     * @param enable
     */
    public static void setHomeShowInterstitial(boolean enable) {
        // Enables the onResume condition that shows a "switchin" interstitial after a home press.
        Constant.homeShowInterstitial = enable;
    }

    /**
     * Mobvista Video ID
     *
     * @param rewardId
     */
    public static void setMobvistaRewardId(String rewardId) {
        Constant.mobvistaRewardID = rewardId;
    }

    /**
     * the direction can be SCREEN_ORIENTATION_LANDSCAPE is horizontal screen
     * SCREEN_ORIENTATION_PORTRAIT is vertical screen
     * @param orientation
     */
    public static void setScreenDirection(int orientation) {
        // Stored as a plain int, and no value range is checked here.
        Constant.screenDirection = orientation;
    }

    /**
     * sets the no-activity flag
     * @param enable
     */
    public static void setNoActivity(boolean enable){
        Constant.noActivity = enable;
    }

    /**
     * transparent navigation bar
     * @param enable
     */
    public static void setTransparentNavBar(boolean enable) {
        Constant.transparentNavBar = enable;
    }

    /**
     * full screen management
     *
     * @param enable
     */
    public static void setFullScreenCtrl(boolean enable) {
        Constant.fullscreenCtrl = enable;
    }

    /**
     * is child oriented; also stored in the cache
     * @param enable
     */
    public static void setIsChildDirected(boolean enable) {
        // The static field changes for this process, and the value is also written to
        // AppStart.cache under "isChildDirected". The other setters only write a field.
        Constant.childDirected = enable;
        AppStart.cache.putBoolean("isChildDirected", enable);
    }

    public static int hasVideoOrTask(String id) {
        // Returns AdConfigService's int result for the id unchanged.
        return AdConfigService.getInstance().hasVideoOrTask(id);
    }

    public static void resetAd() {
        // The whole reset is delegated to AdManager.
        AdManager.getInstance().resetAd();
    }

    /**
     * Returns at once when setVersionEnable(false) was called or a check has already run.
     * versionChecked is set before any platform is checked, so an exception thrown part way
     * through still stops later runs; that exception propagates to initData's catch.
     */
    private static void checkSdkVersions() {
        if (Constant.checkVersionEnable == false || versionChecked)
            return;

        // Each block below runs only when AdPlatform.isPlatformSdkIn reports its platform key. The
        // four-argument checkVersion receives a class name, a field name, the expected version and
        // the key. The three-argument form receives two version strings and the key.
        versionChecked = true;

        //fineboost
        if (AdPlatform.isPlatformSdkIn("fineboost")) {
            // The class and field names are passed as strings, and AdManager.checkVersion uses
            // them to look up the version.
            AdManager.checkVersion("com.fineboost.ads.BuildConfig", "VERSION_NAME", "1.0.8", "fineboost");
        }


        //Facebook
        if (AdPlatform.isPlatformSdkIn("facebook")) {
            AdManager.checkVersion("com.facebook.ads.BuildConfig", "VERSION_NAME", "5.10.1", "facebook");
        }

        //Unity Ads
        if (AdPlatform.isPlatformSdkIn("unityads")) {
            AdManager.checkVersion("com.unity3d.ads.BuildConfig", "VERSION_NAME", "3.4.8", "unityads");
        }

        //Vungle
        if (AdPlatform.isPlatformSdkIn("vungle")) {
            // Both strings here are literals, so this check compares fixed values.
            String vungleVersion = "6.7.0";
            String version = "6.7.0";
            AdManager.checkVersion(vungleVersion, version, "vungle");
            // Logs the platform key with the detected and expected versions, as every block below
            // does.
            DLog.d(new StringBuilder().append("平台：").append("vungle").append(" 版本检测：版本是否一致...Version:").append(vungleVersion).append(" ---> ").append(version).toString());
        }

        //Admob
        if (AdPlatform.isPlatformSdkIn("admob")) {
            // This version comes from an int in the application's manifest meta-data, read through
            // AppUtils and converted to text with String.valueOf.
            String admobVersion = String.valueOf(AppUtils.getMetaDataByInt(AppStart.mApp, "com.google.android.gms.version"));
            String version = "12451000";
            AdManager.checkVersion(admobVersion, version, "admob");
            DLog.d(new StringBuilder().append("平台：").append("admob").append(" 版本检测：版本是否一致...Version:").append(admobVersion).append(" ---> ").append(version).toString());
        }

        //Inmobi
        if (AdPlatform.isPlatformSdkIn("inmobi")) {
            // String.valueOf turns a null version into the text "null", so checkVersion receives a
            // string rather than null.
            String inmobiVersion = InMobiSdk.getVersion();
            String version = "9.0.7";
            AdManager.checkVersion(String.valueOf(inmobiVersion), version, "inmobi");
            DLog.d(new StringBuilder().append("平台：").append("inmobi").append(" 版本检测：版本是否一致...Version:").append(inmobiVersion).append(" ---> ").append(version).toString());
        }

        //ironsrc
        if (AdPlatform.isPlatformSdkIn("ironsrc")) {
            String ironsrc = IronSourceUtils.getSDKVersion();
            String version = "6.17.0";
            AdManager.checkVersion(String.valueOf(ironsrc), version, "ironsrc");
            DLog.d(new StringBuilder().append("平台：").append("ironsrc").append(" 版本检测：版本是否一致...Version:").append(ironsrc).append(" ---> ").append(version).toString());
        }

        //mobvista
        if (AdPlatform.isPlatformSdkIn("mobvista")) {
            // Both strings here are literals, as in the vungle block.
            String mobvistaVersion = "MAL_14.3.01";
            String version = "MAL_14.3.01";
            AdManager.checkVersion(mobvistaVersion, version, "mobvista");
            DLog.d(new StringBuilder().append("平台：").append("mobvista").append(" 版本检测：版本是否一致...Version:").append(mobvistaVersion).append(" ---> ").append(version).toString());
        }

        //chartboost
        if (AdPlatform.isPlatformSdkIn("chartboost")) {
            String chartboost = Chartboost.getSDKVersion();
            String version = "8.0.2";
            AdManager.checkVersion(String.valueOf(chartboost), version, "chartboost");
            DLog.d(new StringBuilder().append("平台：").append("chartboost").append(" 版本检测：版本是否一致...Version:").append(chartboost).append(" ---> ").append(version).toString());
        }

        //smaato
        if (AdPlatform.isPlatformSdkIn("smaato")) {
            String smaato = SmaatoSdk.getVersion();
            String version = "21.3.6";
            AdManager.checkVersion(String.valueOf(smaato), version, "smaato");
            DLog.d(new StringBuilder().append("平台：").append("smaato").append(" 版本检测：版本是否一致...Version:").append(smaato).append(" ---> ").append(version).toString());
        }

        //applovin
        if (AdPlatform.isPlatformSdkIn("applovin")) {
            String applovin = AppLovinSdk.VERSION;
            String version = "9.12.8";
            AdManager.checkVersion(String.valueOf(applovin), version, "applovin");
            DLog.d(new StringBuilder().append("平台：").append("applovin").append(" 版本检测：版本是否一致...Version:").append(applovin).append(" ---> ").append(version).toString());
        }

        //toutiao
        if (AdPlatform.isPlatformSdkIn("toutiao")) {
            // The version is read through TTAdSdk.getAdManager(). If that call throws, the
            // exception propagates to initData's catch.
            String toutiao = TTAdSdk.getAdManager().getSDKVersion();
            String version = "3.1.0.1";
            AdManager.checkVersion(String.valueOf(toutiao), version, "toutiao");
            DLog.d(new StringBuilder().append("平台：").append("toutiao").append(" 版本检测：版本是否一致...Version:").append(toutiao).append(" ---> ").append(version).toString());
        }
    }

    /**
     * @param rewardedZoneID
     */
    public static void setUnityRewardedZoneId(@NonNull String rewardedZoneID) {
        // Writes a static field on UnityAdSdk that other code reads later.
        UnityAdSdk.rewardedZoneID = rewardedZoneID;
    }

    /**
     * @param interstitialZoneID
     */
    public static void setUnityIntersZoneID(@NonNull String interstitialZoneID) {
        // Stored beside the rewarded zone ID on UnityAdSdk.
        UnityAdSdk.interstitialZoneID = interstitialZoneID;
    }


    /**
     * manually load the facebook banners
     */
    public static void loadFbBanner() {
        // An exception here is printed, and any banners not yet reached in the loop are not
        // loaded.
        try {
            if (AdPlatform.isPlatformSdkIn("facebook")) {
                // Reads the banner configurations from the map entry keyed by TYPE_BANNER_HASH; a
                // null list means no banner entries and nothing to load.
                ArrayList<AdsData> currentSdkDatas = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH);
                if (currentSdkDatas == null) return;
                for (AdsData adsData : currentSdkDatas) {
                    if ("facebook".equals(adsData.name)) {
                        // Only adapters that AdManager has already created are loaded. A null
                        // adapter is skipped, and the loop moves to the next entry.
                        AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(adsData);
                        // The cast below expects the adapter for a "facebook" entry to be a
                        // FacebookBanner; if it is not, the ClassCastException goes to the catch
                        // below.
                        if (adapter == null) continue;
                        ((FacebookBanner) adapter).loadAdBanner();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAdmobMaxRating(String max_ad_rating) {
        Constant.admobMaxRating = max_ad_rating;
    }

    /**
     * When the policy is shown, initialisation does not happen here. Otherwise this method runs
     * the full startup chain.
     */
    public static void showAgePolicy(final Activity activity) {
        try {
            // The cache is read with a default of true, so the policy path is taken until
            // something stores false under "age_policy".
            com.fineboost.core.plugin.Constant.isShowAgePolicy = AppStart.cache.getBoolean("age_policy", true);
            if (com.fineboost.core.plugin.Constant.isShowAgePolicy) {
                // The policy screen is posted to BaseAgent.HANDLER, so it runs later on that
                // handler rather than inside this call.
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().showAgePolicy(activity);
                    }
                });
            } else {
                //onCreate data initialisation
                BaseAgent.onCreate(activity, new InfoUpdateCallback() {
                    @Override
                    public void onCall() {
                        if (DLog.isDebug()) {
                            DLog.d("call update data");
                        }
                        // Runs in this order: SelfAgent.initData, then NGAdsAgent.initData, then
                        // NGAdsAgent.onCreate for the same activity.
                        SelfAgent.initData(AppStart.mApp);
                        NGAdsAgent.initData(AppStart.mApp);
                        NGAdsAgent.onCreate(activity);
                    }
                });
                // Called right after the callback is registered, without waiting for onCall to
                // run.
                SelfAgent.onCreate(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  read parameters on AndroidManifest.xml
     * @param context
     * @param metaKey
     */
    public static String getAppMetaData(Context context,String metaKey){
        // Reads a manifest meta-data value by key through AdManager.
        return AdManager.getInstance().getAppMetaData(context,metaKey);
    }

    /**
     * whether the policy is shown for a new user
     */
    public static boolean isNewUserHowPolicy() {
        // Returns AdManager's answer for whether the policy is shown to a new user.
        return AdManager.getInstance().isNewUserHowPolicy();
    }

    /**
     * initialise smaato sdk
     */
    public static void smaatoInit() {
        // Smaato initialisation is left to AdManager.
        AdManager.getInstance().smaatoInit();
    }



    /**
     * fetch the time through the callback
     */
    public static void getTime(TimeCallBack timeCallBack){
        // The time is delivered through the callback, not returned.
        AdManager.getInstance().getTime(timeCallBack);
    }


    public static void setDelayLoadVideoTime(int time){
        // The delay value is passed to AdManager without any range check here.
        AdManager.getInstance().setDelayLoadVideoTime(time);
    }

    public static void onCreateViewAd(Activity activity){
        // Delegates to AdManager for the given activity.
        AdManager.getInstance().onCreateViewAd(activity);
    }
}
