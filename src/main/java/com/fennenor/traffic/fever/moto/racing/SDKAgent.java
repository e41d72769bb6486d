/*
 * Acts as one static facade that the game calls for ads, self-promotion features, analytics,
 * consent and lifecycle events. Each call is forwarded to DataAgent, BaseAgent, SelfAgent or
 * NGAdsAgent, mostly with debug logging added. Startup happens in two stages: onCreate starts
 * analytics and fires the init callback's onStart, then onLoadAds uses manifest meta-data and
 * cached values to choose between showing an age policy and starting BaseAgent. BaseAgent's
 * InfoUpdateCallback fires onEnd, marks the SDK initialized and brings up the extra module and the
 * ad agent. The static fields initCallback and initialized carry state between the two stages, so
 * the callback has to be registered before onCreate if it is to receive onStart.
 */
package com.fennenor.traffic.fever.moto.racing;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fineboost.analytics.DataAgent;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfAgent;
import com.fennenor.traffic.fever.moto.racing.adboost.model.NativeAdData;
import com.fennenor.traffic.fever.moto.racing.ads.common.Constant;
import com.fennenor.traffic.fever.moto.racing.nads.NGAdsAgent;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static members, so its state is a single copy shared by every caller in the process.
 */
public class SDKAgent {
    /**
     * Page tags used as the page argument of the show and has methods; they reach the ad agents
     * unchanged.
     */
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_GIFT = "gift";                //任务
    public static final String PAGE_PAUSE = "pause";              //暂停
    public static final String PAGE_FAIL = "failed";              //失败
    public static final String PAGE_SUCCESS = "success";          //成功
    public static final String PAGE_LOADING = "loading";          //加载游戏
    public static final String PAGE_APPOUT = "appout";            //切出
    public static final String PAGE_SWITCHIN = "switchin";        //切入
    public static final String PAGE_EXIT = "exit";                //退出
    public static final String PAGE_HOME = "home";                //home键
    /**
     * Ad type names exposed as constants; this class does not read them itself.
     */
    public static final String TYPE_BANNER = "banner";            //横幅
    public static final String TYPE_INTERSTITIAL = "interstitial";//插屏
    public static final String TYPE_VIDEO = "video";              //视频
    public static final String TYPE_NATIVE = "native";            //原生
    public static final String TYPE_SELFNATIVE = "selfnative";    //原生推荐
    public static final String TYPE_MORE = "more";                //更多游戏
    public static final String TYPE_ICON = "icon";                //icon广告
    public static final String TYPE_AUTODOWN = "autodown";        //自动下载
    public static final String TYPE_PUSH = "push";                //推送
    public static final String TYPE_PLAYICON = "playicon";             //游玩一下
    public static final String TYPE_OFFER = "offer";
    public static final String TYPE_TASK = "task";
    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_DEFAULT = "default";          //默认
    /**
     * Task filters for the offer methods; TASK_ALL is the value showOffer() and hasOffer() pass
     * when no type is given.
     */
    public static final int TASK_ALL = 0;                         //所有任务
    public static final int TASK_INSTALL = 1;                     //安装任务
    public static final int TASK_FOLLOW = 2;                      //关注任务
    public static final int SHOW_NONE = 0;
    public static final int SHOW_BEFORE = 1;
    public static final int SHOW_AFTER = 2;
    /**
     * Shared by every onCreate variant, setInitCallback and the InfoUpdateCallback bodies in
     * onLoadAds; replacing it after onStart means onEnd goes to the new callback.
     */
    static InitCallback initCallback;                             //初始化回调
    /**
     * Set to true only inside the InfoUpdateCallback bodies registered by onLoadAds and never
     * reset, so until that callback runs onCreate keeps firing onStart and isInitialized returns
     * false.
     */
    static boolean initialized = false;

    //Oncreate方法
    public static void onCreate(Activity act) {
        DLog.fc("onCreate");
        // onStart fires on each call made before initialization finishes, so calling onCreate
        // twice early delivers two onStart calls.
        if (!initialized) {
            if (initCallback != null) {
                initCallback.onStart();      //调用开始
            }
        }
        // Uses the activity's Application when one is given and falls back to AppStart.mApp when
        // act is null; DataAgent.onCreate still receives act itself.
        DataAgent.initData(act != null ? act.getApplication() : AppStart.mApp);
        DataAgent.onCreate(act);
    }

    @Deprecated
    public static void onCreate(Activity act, InitCallback callback) {
        // Overwrites any earlier callback, with null too, before the check, so the callback passed
        // here is also the one that later gets onEnd.
        initCallback = callback;
        if (!initialized) {
            if (callback != null) {
                callback.onStart();      //调用开始
            }
        }
        DLog.fc("onCreate");
        DataAgent.initData(act != null ? act.getApplication() : AppStart.mApp);
        DataAgent.onCreate(act);
    }

    private static boolean modulePlusRequested = false;
    public static void onCreate(Activity act, int policy){
        // Policy 2 skips analytics setup and onStart entirely. It runs initModulePlus at once if
        // initialization has finished; otherwise the InfoUpdateCallback in onLoadAds calls
        // initModulePlus on every path that starts BaseAgent. Any other policy value behaves
        // exactly like onCreate(Activity).
        if(policy == 2){
            // 只初始化附加模块，不处理初始化回调
            modulePlusRequested = true;
            if (initialized){
                initModulePlus();
            }
        } else {
            if (!initialized) {
                if (initCallback != null) {
                    initCallback.onStart();      //调用开始
                }
            }
            DLog.fc("onCreate");
            DataAgent.initData(act != null ? act.getApplication() : AppStart.mApp);
            DataAgent.onCreate(act);
        }

    }

    //判断是否初始化成功
    public static boolean isInitialized() {
        // True only after an InfoUpdateCallback registered by onLoadAds has run; it never returns
        // to false afterwards.
        return initialized;
    }

    //设置初始化回调
    public static void setInitCallback(InitCallback c) {
        // Must be set before onCreate for onStart to reach it, and before BaseAgent's callback
        // fires for onEnd to reach it; setting null silences both.
        initCallback = c;
    }

    public static void initModulePlus() {
        // Takes the application object rather than an activity, so it can run from onCreate with
        // policy 2 or from the BaseAgent callback; it can therefore run more than once.
        SelfAgent.initData(AppStart.mApp);
    }

    //OnResume方法
    public static void onResume(Activity act) {
        DLog.fc("onResume");
        // Forwards to all four agents in a fixed order: core first, then self-promotion and ads,
        // and analytics last.
        BaseAgent.onResume(act);
        SelfAgent.onResume(act);
        NGAdsAgent.onResume(act);
        DataAgent.onResume(act);
    }

    //OnPause方法
    public static void onPause(Activity act) {
        // Only BaseAgent, NGAdsAgent and DataAgent receive the pause; SelfAgent gets no pause call
        // here.
        BaseAgent.onPause(act);
        NGAdsAgent.onPause(act);
        DataAgent.onPause(act);
    }

    //OnDestroy方法
    public static void onDestroy(Activity act) {
        // DataAgent gets no destroy call here; the analytics exit step happens in exit() through
        // DataAgent.onExit.
        BaseAgent.onDestroy(act);
        SelfAgent.onDestroy(act);
        NGAdsAgent.onDestroy(act);
    }

    //返回键拦截方法
    public static boolean canBackPressed() {
        // The answer comes entirely from NGAdsAgent; this class adds no condition of its own.
        return NGAdsAgent.canBackPressed();
    }

    public static void reFacebookBanner(String type) {
        // Only the exact string "1" triggers a reload; null returns early, and any other value,
        // such as "01" or " 1", only logs in debug builds.
        if (type == null) {
            return;
        }
        if ("1".equals(type)) {
            // The reload is posted to BaseAgent.HANDLER instead of run inline, so it happens later
            // on that handler's thread and this method returns at once.
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    NGAdsAgent.loadFbBanner();
                }
            });
        } else {
            if (DLog.isDebug()) {
                DLog.d("FacebookBanner reload is closed");
            }
        }
    }

    /************* 全屏广告 *************/

    //显示插屏
    public static void showInterstitial(String page) {
        // The isDebug guard keeps the string concatenation out of non-debug runs; the call then
        // delegates with type 0.
        if (DLog.isDebug()) {
            DLog.fc("showInterstitial");
            DLog.d("showInterstitial page=" + page);
        }
        showInterstitial(page, 0);
    }

    /**
     * @param page 分页tag
     * @param type 预留,建议传递0
     */
    public static void showInterstitial(String page, int type) {
        if (DLog.isDebug()) {
            DLog.fc("showInterstitial");
            DLog.d("showInterstitial page==>" + page + ",type==>" + type);
        }
        // type is only logged; NGAdsAgent.showInterstitial receives just the page, so every type
        // value behaves like 0.
        NGAdsAgent.showInterstitial(page);
    }

    //是否有插屏
    public static boolean hasInterstitial(String page) {
        if (DLog.isDebug()) {
            DLog.fc("hasInterstitial");
            DLog.d("hasInterstitial page=" + page);
            DLog.d("page=" + page);
        }
        return NGAdsAgent.hasInterstitial(page);
    }

    //显示视频
    public static void showVideo(String page) {
        if (DLog.isDebug()) {
            DLog.fc("showVideo");
            DLog.d("showVideo page=" + page);
        }
        NGAdsAgent.showVideo(page);
    }

    //是否有视频
    public static boolean hasVideo(String page) {
        if (DLog.isDebug()) {
            DLog.fc("hasVideo");
            DLog.d("hasVideo page=" + page);
        }
        return NGAdsAgent.hasVideo(page);
    }

    //原生广告 int类型
    public static void showNative(Activity act, int width, int height, int x, int y, String page) {
        if (DLog.isDebug()) {
            DLog.fc("showNative");
            DLog.d("width=" + width);
            DLog.d("height=" + height);
            DLog.d("x=" + x);
            DLog.d("y=" + y);
            DLog.d("showNative page=" + page);
        }
        // Arguments reach NGAdsAgent in the same width, height, x, y order they arrive in, unlike
        // showIcon.
        NGAdsAgent.showNative(act, width, height, x, y, page);
    }

    /**
     * 原生广告
     * @param parent 原生广告的父布局
     * @param type 原生布局类型
     * @param page 分页标签
     */
    public static void showNative(ViewGroup parent, int type, String page) {
        if (DLog.isDebug()) {
            DLog.fc("showNative");
            DLog.d("showNative type=" + type + "; page=" + page);
        }
        NGAdsAgent.showNative(parent, type, page);
    }

    public static void hideNative(Activity act) {
        DLog.fc("hideNative");
        // act is not passed on; NGAdsAgent hides the native ad without it.
        NGAdsAgent.hideNative();
    }

    //隐藏插屏
    public static void hideInterstitial(Activity act) {
        DLog.fc("hideInterstitial");
        // act is not passed on here either; NGAdsAgent hides the interstitial without it.
        NGAdsAgent.hideInterstitial();
    }

    public static boolean hasNative(int type, String page) {
        if (DLog.isDebug()) {
            DLog.fc("hasNative");
            DLog.d("type=" + type);
            DLog.d("hasNative page=" + page);
        }
        // The type-specific overload lets NGAdsAgent check one native layout type; the page-only
        // overload below leaves that choice to NGAdsAgent.
        return NGAdsAgent.hasNative(type, page);
    }

    public static boolean hasNative(String page) {
        if (DLog.isDebug()) {
            DLog.fc("hasNative");
            DLog.d("hasNative page=" + page);
        }
        return NGAdsAgent.hasNative(page);
    }

    /**************** 公共方法 ****************/

    //显示banner
    public static void showBanner(Activity act, int gravity) {
        if (DLog.isDebug()) {
            DLog.fc("showBanner");
            DLog.d("showBanner gravity==>" + gravity);
        }
        NGAdsAgent.showBanner(act, gravity);
    }

    //显示banner
    public static void showBanner(Activity activity, int gravity, float scale) {
        if (DLog.isDebug()) {
            DLog.fc("showBanner");
            DLog.d("showBanner gravity==>" + gravity);
        }

        // scale is passed through but is not included in the debug log.
        NGAdsAgent.showBanner(activity, gravity, scale);
    }

    //显示banner
    public static void showBanner(Activity act) {
        DLog.fc("showBanner");
        // No gravity is given here, so placement is left to NGAdsAgent's single-argument overload.
        NGAdsAgent.showBanner(act);
    }

    public static boolean hasBanner(String page) {
        if (DLog.isDebug()) {
            DLog.fc("hasBanner");
            DLog.d("hasBanner page=" + page);
        }
        return NGAdsAgent.hasBanner(page);
    }

    //隐藏banner
    public static void hideBanner(Activity act) {
        // Unlike the other banner methods, this one logs nothing, even in debug builds.
        NGAdsAgent.hideBanner(act);
    }


    /**************** 模块方法 ****************/

    //显示退出界面
    public static void showExit(Activity act, ExitListener listener) {
        DLog.fc("showExit");
        // The exit UI comes from SelfAgent, which reports back through listener; this method does
        // not call BaseApplication.exitApp itself the way exit() does.
        SelfAgent.showExit(act, listener);
    }

    //隐藏icon广告
    public static void hideIcon(Activity act) {
        DLog.fc("hideIcon");
        SelfAgent.hideIcon(act);
    }


    //显示icon广告
    public static void showIcon(Activity act, int width, int height, int x, int y, IconClickListener listener) {
        if (DLog.isDebug()) {
            DLog.fc("showIcon");
            DLog.d("showIcon width=" + width + ",height=" + height + ",x=" + x + ",y=" + y);
        }
        // The argument order changes here: the public method takes width, height, x, y, but
        // SelfAgent.showIcon takes x, y, width, height. For example, showIcon(act, 100, 50, 10,
        // 20, l) reaches SelfAgent as (act, 10, 20, 100, 50, l).
        SelfAgent.showIcon(act, x, y, width, height, listener);
    }

    //是否有icon广告
    public static boolean hasIcon() {
        DLog.fc("hasIcon");
        return SelfAgent.hasIcon();
    }

    //iconClick
    public static void iconClick() {
        DLog.fc("iconClick");
        SelfAgent.iconClick();
    }

    //显示offerwall界面
    public static void showOffer() {
        // Shorthand for the TASK_ALL value 0.
        showOffer(TASK_ALL);
    }

    //显示offerwall界面
    public static void showOffer(int taskType) {
        // Logs nothing, unlike hasOffer(int); the task type reaches SelfAgent unchanged, including
        // values other than 0, 1 and 2.
        SelfAgent.showOffer(taskType);
    }

    //是否有offerwall界面广告
    public static boolean hasOffer() {
        DLog.fc("hasOffer");
        // Delegates to hasOffer(int), so the hasOffer trace appears twice in debug builds.
        return hasOffer(TASK_ALL);
    }

    //是否有offerwall界面广告
    public static boolean hasOffer(int taskType) {
        if (DLog.isDebug()) {
            DLog.fc("hasOffer");
            DLog.d("hasOffer tasktype==>" + taskType);
        }
        // The result comes from SelfAgent alone; no initialization check is made here.
        return SelfAgent.hasOffer(taskType);
    }

    //显示More界面
    public static void showMore() {
        DLog.fc("showMore");
        SelfAgent.showMore();
    }

    //是否有More界面
    public static boolean hasMore() {
        DLog.fc("hasMore");
        return SelfAgent.hasMore();
    }

    //显示推送
    public static void showPush(Context cx) {
        DLog.fc("showPush");
        SelfAgent.showPush(cx);
    }

    //返回是否有任务
    public static boolean hasFollowTask() {
        DLog.fc("hasFollowTask");
        return SelfAgent.hasFollowTask();
    }

    //返回是否有任务
    public static boolean hasTask(String feature) {
        if (DLog.isDebug()) {
            DLog.fc("hasTask");
            DLog.d("hasTask feature==>" + feature);
        }
        // feature is passed through unchecked, so a null or unknown feature is left to SelfAgent
        // to handle.
        return SelfAgent.hasTask(feature);
    }

    //点击任务
    public static void clickTask(String feature, int coins) {
        if (DLog.isDebug()) {
            DLog.fc("clickTask");
            DLog.d("clickTask feature==>" + feature + ",coins==>" + coins);
        }
        // coins is passed on as given; this class checks neither its sign nor its range.
        SelfAgent.clickTask(feature, coins);
    }

    public static NativeAdData getNativeAdData(String page) {
        if (DLog.isDebug()) {
            DLog.fc("getNativeAdData");
            DLog.d("getNativeAdData page==>" + page);
        }
        // Both native data getters read from SelfAgent, not from NGAdsAgent, which handles
        // showNative.
        return SelfAgent.getNativeAdData(page);
    }

    public static NativeAdData getNativeAdData() {
        DLog.fc("getNativeAdData");
        return SelfAgent.getNativeAdData();
    }

    public static List<NativeAdData> getSelfNativeAdData(String entry, int size) {
        if (DLog.isDebug()) {
            DLog.fc("getSelfNativeAdData");
            DLog.d("getSelfNativeAdData entry==>" + entry + ",size==>" + size);
        }
        // size is passed through unchecked; how many items come back is up to SelfAgent.
        return SelfAgent.getSelfNativeAdData(entry, size);
    }

    public static void setOfferNotShowCoins() {
        DLog.fc("setOfferNotShowCoins");
        SelfAgent.setOfferNotShowCoins();
    }

    public static float getCoinCurrency() {
        DLog.fc("getCoinCurrency");
        return SelfAgent.getCoinCurrency();
    }

    public static void setCoinCurrency(float exchange) {
        if (DLog.isDebug()) {
            DLog.fc("setCoinCurrency");
            DLog.d("setCoinCurrency exchange==>" + exchange);
        }
        // exchange is forwarded without validation, so zero or negative rates reach SelfAgent as
        // they are.
        SelfAgent.setCoinCurrency(exchange);
    }

    public static void setPushEnable(boolean enable) {
        if (DLog.isDebug()) {
            DLog.fc("setPushEnable");
            DLog.d("setPushEnable enable==>" + enable);
        }
        SelfAgent.setPushEnable(enable);
    }

    public static void setCoinUnit(String currencyUnit) {
        if (DLog.isDebug()) {
            DLog.fc("setCoinUnit");
            DLog.d("setCoinUnit currencyUnit==>" + currencyUnit);
        }
        SelfAgent.setCoinUnit(currencyUnit);
    }

    public static void setRewards(final String taskName, final String taskDesc,
                                  final String rewardType, final int rewardCount, final float coins) {}

    public static void setRewardsIcon(final String resid) {}

    public static void exit(Context context) {
        DLog.fc("exit");
        // Analytics exit handling runs before BaseApplication.exitApp, so it still has the context
        // even if exitApp ends the process.
        DataAgent.onExit(context);
        BaseApplication.exitApp();
    }

    public static int hasVideoOrTask(String page) {
        if (DLog.isDebug()) {
            DLog.fc("hasVideoOrTask");
            DLog.d("hasVideoOrTask page==>" + page);
        }
        // Returns an int rather than a boolean; the meaning of each value is defined by
        // NGAdsAgent.
        return NGAdsAgent.hasVideoOrTask(page);
    }

    /******************** GM 方法 ********************/

    public static void setNativeBackgroundColor(int color) {
        if (DLog.isDebug()) {
            DLog.fc("setNativeBackgroundColor");
            DLog.d("setNativeBackgroundColor nativeBackgroundColor==>" + color);
        }
        NGAdsAgent.setNativeBackgroundColor(color);
    }

    //开发者设置测试设备id
    public static void setFacebookTestId(String id) {
        if (DLog.isDebug()) {
            DLog.fc("setFacebookTestId");
            DLog.d("setFacebookTestId fbTestId==>" + id);
        }
        NGAdsAgent.setFacebookTestId(id);
    }

    //开发者设置测试设备id
    public static void setAdmobTestId(String id) {
        if (DLog.isDebug()) {
            DLog.fc("setAdmobTestId");
            DLog.d("setAdmobTestId admobTestId==>" + id);
        }
        NGAdsAgent.setAdmobTestId(id);
    }

    public static void setUnityZoneId(String unityZoneId) {
        if (DLog.isDebug()) {
            DLog.fc("setUntiyZoneId");
            DLog.d("setUntiyZoneId untiyZoneID==>" + unityZoneId);
        }

        // This sets the rewarded zone id; the interstitial zone is set through
        // setUntiyInterstitialZoneId below.
        NGAdsAgent.setUnityRewardedZoneId(unityZoneId);
    }

    public static void setUntiyInterstitialZoneId(String unityInterstitialZoneId) {
        if (DLog.isDebug()) {
            DLog.fc("setUntiyInterstitialZoneId");
            DLog.d("setUntiyInterstitialZoneId unityInterstitialZoneId==>" + unityInterstitialZoneId);
        }

        NGAdsAgent.setUnityIntersZoneID(unityInterstitialZoneId);
    }


    /**
     * 设置游戏等级
     *
     * @param level 游戏等级
     */
    public static void setLevel(int level) {
        if (DLog.isDebug()) {
            DLog.fc("setLevel");
            DLog.d("setLevel level==>" + level);
        }
        NGAdsAgent.setLevel(level);
    }

    /**
     * 设置首次进入home界面是否展示插屏
     */
    public static void setHomeShowInterstitial(boolean homeShowInterstitial) {
        if (DLog.isDebug()) {
            DLog.fc("setHomeShowInterstitial");
            DLog.d("setHomeShowInterstitial homeShowInterstitial==>" + homeShowInterstitial);
        }
        NGAdsAgent.setHomeShowInterstitial(homeShowInterstitial);
    }

    //是否开启分析
    public static void setGameAnalytics(boolean isAnalytics) {
        if (DLog.isDebug()) {
            DLog.fc("setGameAnalytics");
            DLog.d("setGameAnalytics analytics==>" + isAnalytics);
        }
        // AppStart.mApp is read at call time; if it is still null, the switch is dropped with no
        // retry.
        Context cx = AppStart.mApp;
        if (cx != null) {
            cx = cx.getApplicationContext();
            // Passes the application context rather than the Application object itself.
            DataAgent.initGaAnalySwitch(cx, isAnalytics);
        }
    }

    /**
     * mobvista rewardid
     */
    public static void setMobvistaRewardId(String mobvistaRewardId) {
        if (DLog.isDebug()) {
            DLog.fc("setMobvistaRewardId");
            DLog.d("setMobvistaRewardId mobvistaRewardID==>" + mobvistaRewardId);
        }
        NGAdsAgent.setMobvistaRewardId(mobvistaRewardId);
    }

    /**
     * 设置适配方向
     */
    public static void setScreenDirection(int gravity) {
        if (DLog.isDebug()) {
            DLog.fc("setScreenDirection");
            DLog.d("setScreenDirection gravity==>" + gravity);
        }
        NGAdsAgent.setScreenDirection(gravity);
    }

    /**
     * 设置是否开启版本检查
     */
    public static void setVersionCheckEnable(boolean versionEnable) {
        if (DLog.isDebug()) {
            DLog.fc("setVersionCheckEnable");
            DLog.d("setVersionCheckEnable versionEnable==>" + versionEnable);
        }
        NGAdsAgent.setVersionEnable(versionEnable);
    }
    public static void setNoActivity(boolean noActivity){
        if (DLog.isDebug()) {
            DLog.fc("setNoActivity");
            DLog.d("setNoActivity noActivity==>" + noActivity);
        }
        NGAdsAgent.setNoActivity(noActivity);
    }
    public static void setAdListener(AdListener adListener){
        if (DLog.isDebug()) {
            DLog.fc("setAdListener");
        }
        NGAdsAgent.setAdListener(adListener);
    }
    public static boolean getCheckCtrl(){
        if (DLog.isDebug()) {
            DLog.fc("getCheckCtrl");
        }
        // Both getCheckCtrl overloads and getCheckResult return SelfAgent's values directly, with
        // no caching here.
        return  SelfAgent.getCheckCtrl();
    }
    public static boolean getCheckCtrl(String key){
        if (DLog.isDebug()) {
            DLog.fc("getCheckCtrl");
            DLog.d("getCheckCtrl key==>" + key);
        }
        return  SelfAgent.getCheckCtrl(key);
    }
    public static boolean getCheckResult(){
        if (DLog.isDebug()) {
            DLog.fc("getCheckResult");
        }
        return SelfAgent.getCheckResult();
    }
    public static void updateGeo(){
        if (DLog.isDebug()) {
            DLog.fc("updateGeo");
        }
        BaseAgent.updateGeo();
    }
    public static String getOnlineParam(String key){
        if (DLog.isDebug()) {
            DLog.fc("getOnlineParam");
            DLog.d("getOnlineParam key==>" + key);
        }
      // Online parameter values come straight from SelfAgent; this class neither stores nor
      // converts them.
      return   SelfAgent.getOnlineParam(key);
    }
    public static String getGeo(){
        if (DLog.isDebug()) {
            DLog.fc("getGeo");
        }
        // Geo and area code both come from BaseAgent; updateGeo above asks BaseAgent to refresh
        // them.
        return  BaseAgent.getGeo();
    }
    public static String getAreaCode(){
        if (DLog.isDebug()) {
            DLog.fc("getAreaCode");
        }
       return BaseAgent.getAreaCode();
    }

    public static void setDebug(boolean isDebug){
        if (DLog.isDebug()) {
            DLog.fc("setDebug");
            DLog.d("setDebug isDebug==>" + isDebug);
        }
        // The isDebug guard reads DLog's current state before BaseAgent receives the new flag.
        BaseAgent.setDebug(isDebug);
    }
    public static void exeActiveTaskReward() {
        if (DLog.isDebug()) {
            DLog.fc("exeActiveTaskReward");
        }
        SelfAgent.exeActiveTaskReward();
    }
    public static void setTaskActivedListener(TaskActiveListener taskActiveListener){
        if (DLog.isDebug()) {
            DLog.fc("setTaskActivedListener");
        }
        // Writes SelfAgent's static field directly, replacing any earlier listener; passing null
        // clears it.
        SelfAgent.activeListener=taskActiveListener;
    }
    public static void setTaskListHead(String taskBackground, String taskTitle, String taskIcon) {}

    public static void isOpenTaskRemindDialog(boolean isOpen) {}

    public static void setTaskFinished(String pkg, boolean isFinished) {}

    public static void setRewardsCount(int rewardCount) {}

    public static void statisticalWindowEvent(String eid) {}

    public static void setFullScreenCtrl(boolean fullscreen){
        NGAdsAgent.setFullScreenCtrl(fullscreen);
    }
    /**
     *  设置是否面向儿童
     *
     * @param isChildFacebook  是否需要设置
     */
    @Deprecated
    public static void isChildFacebook(boolean isChildFacebook){
        // Only goes through NGAdsAgent; unlike isChildDirected, it neither sets
        // Constant.childDirected nor writes the cache.
        NGAdsAgent.setIsChildDirected(isChildFacebook);
    }
    public static void isChildDirected(boolean isChildDirected){
        if(DLog.isDebug()){
            DLog.d("[isChildDirected] " + isChildDirected);
        }
        // The in-memory flag is set first, then stored in AppStart.cache under isChildDirected, so
        // later reads of the cache see the same value.
        Constant.childDirected = isChildDirected;
        AppStart.cache.putBoolean("isChildDirected", isChildDirected);
    }

    /**
     * 重置广告
     */
    public static void resetAd(){
        if(DLog.isDebug()){
            DLog.fc("resetAd");
        }
        NGAdsAgent.resetAd();
    }


    //数据采集相关API
    /**
     * 自定义事件
     * @param eventName    CustomEvent
     * @param parameters   事件参数
     */
    public static void trackEvent(@NonNull String eventName, @Nullable ConcurrentHashMap<String, String> parameters){
        // Any Throwable from DataAgent, checked or unchecked, is rethrown unchanged instead of
        // being wrapped.
        try {
            DataAgent.trackEvent(eventName, parameters);
        } catch (Throwable t) {
            // rethrow never returns normally; this throw only tells the compiler the path ends,
            // and T is inferred as RuntimeException, so no throws clause is needed.
            throw rethrow(t);
        }
    }
    public static void open2SaveActiveTime(boolean isOpen){
        DataAgent.open2SaveActiveTime(isOpen);
    }

    /**
     *  Show GDPR authorization dialog boxes
     */
    public static void showPolicy(){
        BaseAgent.showPolicy();
    }
    public static void setGDPRListener(GDPRListener gdprListener) {
        BaseAgent.setGDPRListener(gdprListener);
    }
    public static int isEu(){
        // Returns an int whose values are defined by BaseAgent, not a boolean.
        return BaseAgent.isEu();
    }
    public static void autoShowPolicy(boolean isShow){
        BaseAgent.autoShowPolicy(isShow);
    }
    public static void setPolicyResult(boolean isAgree){
        BaseAgent.setPolicyResult(isAgree);
    }
    public static void setAge(int age){
        BaseAgent.setAge(age);
    }

    /**
     * 加载广告平台
     */
    public static void onLoadAds(final Activity act){
        // Both NGAdsAgent calls run before any consent decision, so they happen on every path,
        // including the paths that only show the age policy.
        NGAdsAgent.onCreateViewAd(act);
        NGAdsAgent.smaatoInit();
        // Any non-null SHOW_AGE_POLICY meta-data value, whatever it holds, leads to the final else
        // branch, where BaseAgent starts at once and no age policy is shown; only a missing entry
        // leads into the cache checks.
        Object isShowAgePolicy = NGAdsAgent.getAppMetaData(act, "SHOW_AGE_POLICY");
        if(isShowAgePolicy == null){
            // When AppStart.cache is null, nothing further runs: BaseAgent is not started and
            // initialized stays false for this call.
            if(AppStart.cache!=null){
                 String lastADJson = AppStart.cache.getString("LAST_AD_CONFIG_DATA");
                // A non-empty cached LAST_AD_CONFIG_DATA leads to the coppa_ctrl check; a null or
                // empty value falls through to the isNewUserHowPolicy check.
                if(lastADJson != null && !lastADJson.equals("")){
                    String coppaCtrl = AppStart.cache.getString("coppa_ctrl");
                    if(coppaCtrl != null && !coppaCtrl.equals("")){
                        // A cached value that is not an integer counts as 0: start without the age policy.
                        int coppaValue = 0;
                        try {
                            coppaValue = Integer.parseInt(coppaCtrl);
                        } catch (NumberFormatException e) {
                            DLog.e(e);
                        }
                        if(DLog.isDebug()){
                            DLog.d("coppaCtrl value==" + coppaValue);
                            }
                        // Only a parsed value of exactly 1 shows the age policy. "1" does; "0",
                        // "2" and "x" (which parses as 0) all start BaseAgent. This branch neither
                        // starts BaseAgent nor sets initialized.
                        if(coppaValue == 1){
                            //如果显示coppa，在此显示agePolicy
                            NGAdsAgent.showAgePolicy(act);
                            if(DLog.isDebug()){
                                DLog.d( "sdk coppa_ctrl is show coppa");
                                }
                        }else{
                            //不显示coppa ，更新联网信息
                            if(DLog.isDebug()){
                                DLog.d("not showAgePolicy sdk is has coppa_ctrl");
                                }
                            // The callback body is the same on all four start paths: onEnd fires
                            // only before the first completion, initialized is set, and the module
                            // and ad agent are brought up. If BaseAgent calls onCall again, onEnd
                            // is not repeated, but initModulePlus, NGAdsAgent.initData and
                            // NGAdsAgent.onCreate run again.
                            BaseAgent.onCreate(act,new InfoUpdateCallback() {
                                @Override
                                public void onCall() {
                                    if(DLog.isDebug()){
                                        DLog.d("call update data");
                                    }
                                    if (!initialized) {
                                        if (initCallback != null) {
                                            initCallback.onEnd();      //调用结束
                                        }
                                    }
                                    // Set after onEnd, so isInitialized still returns false while
                                    // onEnd runs.
                                    initialized = true;

                                    initModulePlus();
                                    // NGAdsAgent is initialized with the application object first,
                                    // then given the activity captured when onLoadAds was called.
                                    NGAdsAgent.initData(AppStart.mApp);
                                    NGAdsAgent.onCreate(act);
                                }
                            });
                            // Called right after the callback is registered, without waiting for
                            // onCall, so SelfAgent.onCreate does not depend on the callback having
                            // run.
                            SelfAgent.onCreate(act);
                        }
                    }else{
                        if(DLog.isDebug()){
                            DLog.d("coppa_ctrl is null");
                            }
                        // A missing or empty coppa_ctrl is treated like any value other than 1:
                        // BaseAgent starts without the age policy.
                        BaseAgent.onCreate(act, new InfoUpdateCallback() {
                            @Override
                            public void onCall() {
                                if (DLog.isDebug()) {
                                    DLog.d("call update data");
                                }
                                if (!initialized) {
                                    if (initCallback != null) {
                                        initCallback.onEnd();      //调用结束
                                    }
                                }
                                initialized = true;


                                initModulePlus();
                                NGAdsAgent.initData(AppStart.mApp);
                                NGAdsAgent.onCreate(act);
                            }
                        });
                        SelfAgent.onCreate(act);
                    }
                }else{
                    // With no cached config, NGAdsAgent decides: true shows the age policy without
                    // starting BaseAgent here, false starts BaseAgent.
                    if(NGAdsAgent.isNewUserHowPolicy()){
                        //如果显示coppa，在此显示agePolicy
                        NGAdsAgent.showAgePolicy(act);
                        if(DLog.isDebug()){
                            DLog.d("sdk LAST_AD_CONFIG_DATA is newUser show coppa");
                            }
                    }else {

                        BaseAgent.onCreate(act, new InfoUpdateCallback() {
                            @Override
                            public void onCall() {
                                if (DLog.isDebug()) {
                                    DLog.d("call update data");
                                }
                                if (!initialized) {
                                    if (initCallback != null) {
                                        initCallback.onEnd();      //调用结束
                                    }
                                }
                                initialized = true;
                                initModulePlus();
                                NGAdsAgent.initData(AppStart.mApp);
                                NGAdsAgent.onCreate(act);
                            }
                        });
                        SelfAgent.onCreate(act);


                        if(DLog.isDebug()){
                            DLog.d("newUser Don't play until it's too late agePolicy!");
                        }
                    }
                }
            }
        }else{
            if(DLog.isDebug()){
                DLog.d("not coppa showAgePolicy sdk AndroidManifest.xml is has show_age_policy");
                }
            BaseAgent.onCreate(act, new InfoUpdateCallback() {
                @Override
                public void onCall() {
                    if(DLog.isDebug()){
                        DLog.d("call update data");
                    }
                    if (!initialized) {
                        if (initCallback != null) {
                            initCallback.onEnd();      //调用结束
                        }
                    }
                    initialized = true;

                    initModulePlus();
                    NGAdsAgent.initData(AppStart.mApp);
                    NGAdsAgent.onCreate(act);
                }
            });
            SelfAgent.onCreate(act);
        }
    }
    public static long getAppInstallTime(){
        return DataAgent.getAppInstallTime();
    }
    public static long getAppUseTime(){
        return DataAgent.getAppUseTime();
    }
    public static void setAdmobMaxRating(String maxRating){
        NGAdsAgent.setAdmobMaxRating(maxRating);
    }

    /**
     * 获取网络时间
     */
    public static void getTime(final YFTimeCallBack timeCallBack){
        // The time arrives through timeCallBack rather than as a return value.
        NGAdsAgent.getTime(timeCallBack);
    }
    //设置激励视频延迟加载时间
    public static void setDelayLoadVideoTime(int times){
        // times goes to NGAdsAgent unchanged; its unit and range are not checked here.
        NGAdsAgent.setDelayLoadVideoTime(times);
    }

    public static void setTransparentNavBar(boolean isTransparent){
        if(DLog.isDebug()){
            DLog.fc("setTransparentNavBar");
            DLog.d("setTransparentNavBar transparentNavBar==>" + isTransparent);
        }
        NGAdsAgent.setTransparentNavBar(isTransparent);
    }

    // 将受检异常原样抛出，不需要声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so no ClassCastException occurs and
        // the original throwable is thrown as it is; the declared RuntimeException is never
        // actually returned.
        throw (T) thrown;
    }
}
