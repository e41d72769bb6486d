/*
 * Static entry point to the self-ad features, called from the host activity's lifecycle. On its
 * first call, onCreate does one-time setup: install-referrer tracking, the saved push preference,
 * task data and the package receiver. onResume checks tasks and reports each push-notification
 * open once. The offer, push, task and native checks go through adCtrl, which blocks an ad type
 * when there is no network or when the shared condition rules say so. Setters write settings such
 * as coin currency and push enabling into SelfConstant statics.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.fineboost.analytics.DataAgent;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.TaskActiveListener;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fineboost.utils.MiscUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.ExitListener;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.IconClickListener;
import com.fennenor.traffic.fever.moto.racing.adboost.model.AdConfig;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.model.NativeAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.modelview.WebviewModelView;
import com.fennenor.traffic.fever.moto.racing.adboost.receiver.PackageReceiver;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.EventUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.TaskUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfAgent {

    /**
     * Set at the start of the first onCreate, so the one-time setup runs at most once per process,
     * even if that call returns early.
     */
    private static boolean isInit = false;
    /**
     * Push time of the last push open that onResume reported, kept so the same intent is not
     * reported twice.
     */
    private static long push_time = 0;
    public static TaskActiveListener activeListener = null;
    private static PackageReceiver packageReceiver = null;

    private static void installReferrer(final Context context) {
        // The flag is saved only after a successful read, so an unsupported or unavailable
        // response leads to another attempt on a later call.
        if(AppStart.cache.getBoolean("install_referrer")) {
            return;
        }
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        try {
                            ReferrerDetails response = client.getInstallReferrer();
                            // just get referrer url
                            String referrerUrl = response.getInstallReferrer();
                            Map<String,String> referrerMap = new HashMap<String, String>();
                            // Parses a plain query string, so "utm_source=a&utm_medium=b" gives
                            // two entries; a pair whose value also contains '=' splits into three
                            // parts and is dropped.
                            String[] referrerPairs = referrerUrl.split("&");
                            for(String pair : referrerPairs){
                                String[] keyValue = pair.split("=");
                                if(keyValue.length == 2){
                                    referrerMap.put(keyValue[0],keyValue[1]);
                                }
                            }
                            if (referrerMap.size() == 0) {
                                // If the first pass found nothing, the string is split again on
                                // the percent-encoded separators;
                                // "utm_source%3Da%26utm_medium%3Db" has no plain '&' or '=' and is
                                // parsed here.
                                referrerPairs = referrerUrl.split("%26");
                                for(String pair : referrerPairs){
                                    String[] keyValue = pair.split("%3D");
                                    if(keyValue.length == 2){
                                        referrerMap.put(keyValue[0],keyValue[1]);
                                    }
                                }
                            }
                            // Keys missing from the referrer are passed as null.
                            DataAgent.trackGoogleEvent(referrerMap.get("utm_source"),referrerMap.get("utm_medium"),referrerMap.get("utm_term"),referrerMap.get("utm_content"),referrerMap.get("utm_campaign"));
                            AppStart.cache.putBoolean("install_referrer",true);
                        } catch (RemoteException e) {
                            // On this failure the flag stays unset, so the next first launch tries
                            // again.
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established
                        break;
                }
                // The connection is closed after every response code, including failures.
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    public static void onCreate(Activity activity){
        if(!isInit) {
            // The flag is set before the cache check, so a null cache skips this setup for the
            // rest of the process, and the early return also skips the icon update below.
            isInit = true;
            if(AppStart.cache == null) {
                if(DLog.isDebug()) {
                    DLog.d("AppStart.cache is null -> return!");
                }
                return;
            }
            // check install referrer
            try {
                installReferrer(activity);
            }catch (Exception e){
                DLog.e(e);
            }
            AppStart.cache.putLong(SelfConstant.APP_LAST_APP_START_TIME,System.currentTimeMillis());
            int enable = AppStart.cache.getInt(SelfConstant.APP_PUSH_ENABLE);
            // setPushEnable stores 1 for on or 2 for off; 0 means nothing was saved, and the
            // default pushEnable is left as it is.
            if (enable > 0) {
                SelfConstant.pushEnable = enable == 1;
            }
            Intent intent = activity.getIntent();
            if (intent != null) {
                SelfConstant.hasPushInterstitial = intent.getBooleanExtra("push_intent_click",false);
                DLog.d("from notify = " + SelfConstant.hasPushInterstitial);
            }
            TaskUtils.initTaskData();
            try {
                // The flag is set only if the analytics class can be found at runtime.
                if(MiscUtils.checkClass("com.fineboost.analytics.DataAgent")) {
                    SelfConstant.hasDataAgent = true;
                }
            } catch (Exception e) {
                DLog.e(e);
            }
            packageReceiver = new PackageReceiver(AppStart.mApp);
            packageReceiver.register();
        }
        // update icon
        IconManager.getInstance().onCreate(activity);
    }

    public static void initData(final Context context){
        AdConfig.initFromJson();
        WebviewModelView.installTemplates(context);
    }

    public static void onResume(Activity activity){
        // Tasks are checked on every resume, with no reward listener.
        TaskUtils.checkTask(null);
        Intent intent = activity.getIntent();
        if(intent != null){
            boolean pushIntentClick = intent.getBooleanExtra("push_intent_click",false);
            long pushTime = intent.getLongExtra("push_time",0);
            // The push-open event is reported only when the time is nonzero and differs from the
            // last one reported, so resuming with the same intent does not report it again.
            if(pushIntentClick && pushTime != 0 && pushTime != push_time) {
                DLog.d("pushEvent: 2222222222");
                EventUtils.eventPush(2);
                push_time = pushTime;
            }
        }
    }

    public static void onDestroy(Activity activity){
        IconManager.getInstance().onDestroy(activity);
    }

    public static void setTaskActivedListener(TaskActiveListener listener) {
        activeListener = listener;
    }

    public static void showOffer(int isVideo) {
        try {
            // Availability is checked again here, including the network check, and a blocked offer
            // returns quietly.
            if (!hasOffer(isVideo)) {
                DLog.d("task !hasOffer");
                return;
            }
            OfferAd.getInstance().show(isVideo);
        } catch (Exception e) {
            DLog.e("showOffer error",e);
        }
    }

    public static boolean hasOffer() {
        return hasOffer(0);
    }

    public static boolean hasOffer(int isVideo) {
        // adCtrl returns true when this ad type is blocked.
        if(adCtrl("offer",null)) {
            return false;
        }
        return OfferAd.getInstance().hasOffer(isVideo);
    }

    public static void showMore() {
        try {
            // Not gated by adCtrl; only MoreAd's own data check decides.
            if (hasMore()) {
                MoreAd.getInstance().show();
            }
        } catch (Exception e) {
            DLog.e("showMore error",e);
        }
    }

    public static boolean hasMore() {
        return MoreAd.getInstance().hasMore();
    }

    public static void showPush(Context context) {
        try {
            if (!hasPush()) {
                return;
            }
            // Once the push gate passes, only the option push is shown.
            PushAd.getInstance().showOptPush(context);
        } catch (Exception e) {
            DLog.e("showPush error",e);
        }
    }

    private static boolean hasPush() {
        if (adCtrl("push", null)) {
            return false;
        }
        // The network and rules must allow it, and push-type ad data must also exist.
        return DataAdapter.hasAdDataByType("push");
    }

    public static boolean hasFollowTask(){
        if (adCtrl("offer", null)) {
            return false;
        }
        return DataAdapter.hasFollowTask();
    }

    public static boolean hasTask(String taskName) {
        if (adCtrl("offer", null)) {
            return false;
        }
        return DataAdapter.hasTask(taskName);
    }

    public static void clickTask(String taskName, int taskId) {
        DataAdapter.clickTask(taskName,taskId);
    }

    public static NativeAdData getNativeAdData(String page) {
        // Returns null when blocked; otherwise it always returns a new wrapper around whatever
        // getNextSelfAdData gives.
        if (adCtrl("native", page)) {
            return null;
        }
        SelfAdData selfAdData = DataAdapter.getNextSelfAdData("native");
        NativeAdData nativeAdData = new NativeAdData();
        nativeAdData.setSelfAdData(selfAdData,"native");
        return nativeAdData;
    }

    public static NativeAdData getNativeAdData() {
        return getNativeAdData(null);
    }

    public static List<NativeAdData> getSelfNativeAdData(String page,int count) {
        // A blocked request gives null, while an allowed request with no data gives an empty list,
        // so callers must handle both.
        if (adCtrl("selfnative", page)) {
            return null;
        }
        List<SelfAdData> selfAdDataList = DataAdapter.getNextSelfNativeData(page,count);
        List<NativeAdData> nativeAdDataList = new ArrayList<>();
        if (selfAdDataList != null) {
            for (SelfAdData selfAdData:selfAdDataList) {
                NativeAdData nativeAdData = new NativeAdData();
                nativeAdData.setSelfAdData(selfAdData,"selfnative");
                nativeAdDataList.add(nativeAdData);
            }
        }
        return nativeAdDataList;
    }

    private static boolean adCtrl(String type,String page) {
        // The network check runs first, so when offline the type is blocked without asking
        // ConditionUtils; ConditionUtils gets the type, the page and a null third argument.
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            DLog.d(type+" " + "page=" + page +" net connection is disabled");
            return true;
        }

        if(ConditionUtils.adCtrl(type,page,null)) {
            return true;
        }
        return false;
    }

    public static void setOfferNotShowCoins() {
        // Nothing in this class sets showCoins back to true.
        SelfConstant.showCoins = false;
    }

    public static float getCoinCurrency() {
        return SelfConstant.exchange;
    }

    public static void setCoinCurrency(float currency) {
        SelfConstant.exchange = currency;
    }

    public static void setPushEnable(boolean enable){
        SelfConstant.pushEnable = enable;
        // Saved as 1 or 2 so that onCreate can tell a saved choice from the unset value 0.
        AppStart.cache.putInt(SelfConstant.APP_PUSH_ENABLE, enable ? 1 : 2);
    }

    public static void setCoinUnit(String currencyUnit) {
        SelfConstant.currencyUnit = currencyUnit;
    }

    public static String getOnlineParam(String key) {
        return AdConfig.getInstance().getAppParams(key);
    }

    // ============ condition and ctrl ===========

    public static boolean getCheckCtrl() {
        return getCheckCtrl("check_ctrl");
    }

    public static boolean getCheckCtrl(String group) {
        return ConditionUtils.checkCtrl(group);
    }

    public static boolean getCheckResult(){
        return ConditionUtils.conditionResult();
    }

    public static void exeActiveTaskReward(TaskActiveListener activeListener) {
        TaskUtils.checkTask(activeListener);
    }

    public static void exeActiveTaskReward() {
        TaskUtils.checkTask(null);
    }

    public static void hideIcon(final Activity activity) {
        // The icon is hidden on the UI thread, and errors there are logged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    IconManager.getInstance().hideIcon();
                } catch (Exception e) {
                    DLog.e("hideIcon error",e);
                }
            }
        });
    }

    public static void showIcon(final Activity activity, final int x, final int y, final int width, final int height, final IconClickListener clickListener) {
        try{
            // hasIcon is checked on the calling thread; the try covers only the check and the
            // posting, not the posted runnable, which runs later.
            if (hasIcon()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IconManager.getInstance().showIcon(activity, x, y, width, height, clickListener);
                    }
                });
            }
        }catch (Exception e) {
            DLog.e("showIcon error",e);
        }
    }

    public static boolean hasIcon() {
        return IconManager.getInstance().hasIcon();
    }

    public static void iconClick() {
        try{
            IconAdView.adClick();
        }catch (Exception e) {
            DLog.e("iconClick error",e);
        }
    }

    public static void showExit(final Activity activity, final ExitListener listener) {
        DLog.d("hasShowExit=" + ExitAd.getInstance().hasShowExit);
        // Once the exit ad has been shown, later calls return without calling the listener.
        if (ExitAd.getInstance().hasShowExit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A finishing activity skips the ad, and the listener's onExit is called
                    // directly.
                    if (activity == null || activity.isFinishing()) {
                        if (listener != null) {
                            listener.onExit();
                        }
                    } else {
                        // The listener is set before show, so the exit ad's callbacks reach the
                        // caller from the start.
                        ExitAd.getInstance().setAdListener(listener);
                        ExitAd.getInstance().show();
                    }
                }catch(Exception e){
                    DLog.e("showExit error",e);
                }
            }
        });
    }
}
