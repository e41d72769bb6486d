/*
 * Bridges the Unity game to ad, analytics, store and vibration services: Unity calls the public
 * methods, which forward to SDKAgent, Adjust or UMGameAgent, and ad results return through
 * UnityPlayer.UnitySendMessage to the "Global" object. The shared field _customVal records what
 * kind of ad was last requested so that onRewarded can choose the callback. screenWidth and
 * screenHeight, set in onCreate, size native ads. On pause and on a confirmed exit the activity
 * starts PushNotification with reminder texts set by SetNotificationText. onCreate must run before
 * vibration or native-ad calls, since it sets vibrator and the screen size.
 */
package com.norvotia.cargames.speed.fever.traffic;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fennenor.traffic.fever.moto.racing.AdListener;
import com.fennenor.traffic.fever.moto.racing.ExitListener;
import com.fennenor.traffic.fever.moto.racing.GDPRListener;
import com.fennenor.traffic.fever.moto.racing.SDKAgent;
import com.fennenor.traffic.fever.moto.racing.TaskActiveListener;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class MainActivity extends UnityPlayerActivity {
    Vibrator vibrator;
    /**
     * Combined with ".PushNotification" to recognise the reminder service by its full class name
     * among running services in OpenService and StopService.
     */
    static String PKG = "com.norvotia.cargames.speed.fever.traffic";
    private final String TAG = "YiFans_TestActivity";
    /**
     * Refers to constants declared further down; this compiles because they are static final
     * compile-time constants.
     */
    private String[] inAppSKUS = new String[]{
            SKU_COIN1,
            SKU_COIN2,
            SKU_COIN3,
            SKU_COIN4,
            SKU_COIN5,
            SKU_COIN6,
            SKU_DIAMOND1,
            SKU_DIAMOND2,
            SKU_DIAMOND3,
            SKU_DIAMOND4,
            SKU_DIAMOND5,
            SKU_DIAMOND6};
    boolean mAutoRenewEnabled = true;
    boolean mAutoConsumeEnabled = false;
    boolean autoVerifyAble = true;

    static final String SKU_COIN1 = "g7_asbb011909001.gold.499";
    static final String SKU_COIN2 = "g7_asbb011909001.gold.999";
    static final String SKU_COIN3 = "g7_asbb011909001.gold.1999";
    static final String SKU_COIN4 = "g7_asbb011909001.gold.2999";
    static final String SKU_COIN5 = "g7_asbb011909001.gold.4999";
    static final String SKU_COIN6 = "g7_asbb011909001.gold.9999";
    static final String SKU_DIAMOND1 = "g7_asbb011909001.gem.499";
    static final String SKU_DIAMOND2 = "g7_asbb011909001.gem.999";
    static final String SKU_DIAMOND3 = "g7_asbb011909001.gem.1999";
    static final String SKU_DIAMOND4 = "g7_asbb011909001.gem.2999";
    static final String SKU_DIAMOND5 = "g7_asbb011909001.gem.4999";
    static final String SKU_DIAMOND6 = "g7_asbb011909001.gem.9999";

    private String[] subsSKUS =
            new String[]{
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKAgent.onLoadAds runs first. The reward, GDPR and ad listeners are registered next,
        // and SDKAgent.onCreate runs only after them. The screen size is read last.
        SDKAgent.onLoadAds(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The reward and GDPR callbacks have empty bodies, so those events cause no action here.
        SDKAgent.setTaskActivedListener(new TaskActiveListener() {
            @Override
            public void onReward(Context context, int type) {

            }
        });
        SDKAgent.setGDPRListener(new GDPRListener() {
            @Override
            public void agree() {/*GDPR，已经同意*/ }

            @Override
            public void disagree() {/*GDPR，已经不同意*/ }
        });
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdLoadSucceeded(AdBase adBase) {
            }
            @Override
            public void onAdError(AdBase adBase, String msg, Exception e) {
            }
            @Override
            public void onAdNoFound(AdBase adBase) {
            }
            @Override
            public void onAdClosed(AdBase adBase) {
                Log.d("motor", "java:onAdClosed");
                // Sends _customVal without removing its offset. For example, after ShowVideo(5,
                // ...) it reports "1005".
                UnityPlayer.UnitySendMessage("Global", "InterstitialClosed", "" + _customVal);
            }
            @Override
            public void onRewarded(AdBase adBase) {
                Log.d("motor", "java:onRewarded:" + _customVal);
                // Decodes _customVal by range: 2000 and above came from ShowGift, 1000 to 1999
                // from ShowVideo, and anything lower from ShowInterstitial with a value or from
                // the initial -1. The offset is removed before sending, so ShowVideo(5, ...)
                // stores 1005 and sends "5" to VedioPlayedCallback, and ShowGift(loc, 3) stores
                // 2003 and sends "3" to GiftPlayedCallback.
                if (_customVal >= 2000) {
                    Debug.Log("UnityADAndroid--------------GiftPlayedCallback");
                    UnityPlayer.UnitySendMessage("Global", "GiftPlayedCallback", "" + (_customVal - 2000));
                }else if (_customVal >= 1000) {
                    Debug.Log("UnityADAndroid--------------VedioPlayedCallback");
                    UnityPlayer.UnitySendMessage("Global", "VedioPlayedCallback", "" + (_customVal-1000));
                } else {
                    Debug.Log("UnityADAndroid--------------InterstitialPlayedCallback");
                    UnityPlayer.UnitySendMessage("Global", "InterstitialPlayedCallback", "" + _customVal);
                }
            }
        });

        SDKAgent.onCreate(this);

        // From API 17, getRealMetrics reports the whole physical display. Earlier versions read
        // getMetrics from the default display instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            DisplayMetrics realMetrics = new DisplayMetrics();
            ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(realMetrics);
            screenWidth = realMetrics.widthPixels;
            screenHeight = realMetrics.heightPixels;
        }
        else{
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
            screenHeight = outMetrics.heightPixels;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // SDKAgent is paused before super. The reminder service is then started, so its away-time
        // count begins when the game leaves the foreground.
        SDKAgent.onPause(this);
        super.onPause();
        OpenService();
    }

    @Override
    protected void onDestroy() {
        SDKAgent.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void OpenEmail(String emailTo, String title, String body) {
        // emailTo is concatenated into the mailto: URI as is. With ACTION_SENDTO, only apps that
        // handle that scheme appear in the chooser.
        Uri uri = Uri.parse("mailto:" + emailTo);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    public boolean HasBanner() {
        // Checks only the "default" placement, whatever type or location ShowBanner was given.
        return SDKAgent.hasBanner("default");
    }

    int screenWidth;
    int screenHeight;

    public void ShowInterstitial() {
        // Uses the "main" placement and leaves _customVal unchanged, so a later reward reports
        // whatever value was stored last; the two-argument overload behaves the same way.
        Debug.Log("UnityADAndroid--------------ShowInterstitial1");
        SDKAgent.showInterstitial("main");
    }

    public void ShowInterstitial(String location, int type) {
        SDKAgent.showInterstitial(location, type);
    }

    int _customVal = -1;

    public void ShowInterstitial(String location, int type, int val) {
        Debug.Log("UnityADAndroid--------------ShowInterstitial2");
        // val is stored without an offset, so it must stay below 1000 for onRewarded to route the
        // reward to InterstitialPlayedCallback.
        _customVal = val;
        SDKAgent.showInterstitial(location, type);
    }

    public void SetShowHomeInterstitial(boolean show) {
        SDKAgent.setHomeShowInterstitial(show);
    }


    /**
     * 展示小图标广告
     */
    public void ShowBanner(int type,String location) {
        Debug.Log("UnityADAndroid--------------ShowBanner");
        Log.d("ShowBanner","ShowBanner");
        SDKAgent.showBanner(this,type);

    }

    /**
     * 隐藏小图标广告
     */
    public void HideBanner() {
        SDKAgent.hideBanner(this);
    }

    public void ShowVideo(int val, String location) {
        // The 1000 offset makes onRewarded report VedioPlayedCallback. val should be below 1000,
        // because 1000 + 1000 would fall into the gift range.
        _customVal = 1000 + val;
        SDKAgent.showVideo(location);
    }

    public boolean HasVideo(String location) {
        Debug.Log("有没有？" + SDKAgent.hasVideo(location));
        return SDKAgent.hasVideo(location);
    }

    public void ShowMore(String location) {
        SDKAgent.showMore();
    }

    public boolean HasMore(String location) {
        return SDKAgent.hasMore();
    }

    // Fits a 4:3 native ad area scaled from a 1920x1080 layout and centers it on screen
    public void ShowNative(float x, float y,float width1,float height1, String location) {
        Debug.Log("打开原生广告");
        float width,height;
        float left,top;

        // Example on a 2340x1080 screen: ratioX = 1.21875 and ratioY = 1.0, so the height branch
        // runs. y = 600 gives height 600 and width 800, then left = 1170 - 400 = 770 and top = 540
        // - 300 = 240.
        float ratioX = screenWidth / 1920f;
        float ratioY = screenHeight / 1080f;
        float ratio;
        // When the screen is relatively narrower than 16:9, x sets the width; otherwise y sets the
        // height. The other side always follows a 4:3 ratio.
        if (ratioX < ratioY){
            ratio = ratioX;
            width = x * ratio;
            height = (width / 4 * 3);
        }
        else {
            ratio = ratioY;
            height = y * ratio;
            width = (height / 3f * 4f);
        }

        Debug.Log("###"+x+":"+y+":"+ratioX+":"+ratioY);
        // screenWidth / 2 and screenHeight / 2 are integer divisions, so odd sizes round down. The
        // int casts below also drop any fractions.
        left = (screenWidth / 2) - (width / 2f);
        top = (screenHeight/2) - (height / 2f);
        Debug.Log("@#"+width+":"+height+":"+left+":"+top);
        SDKAgent.showNative(this, (int)width, (int) height, (int)left, (int)top, location);
    }


    public boolean HasNative(String location) {
        return SDKAgent.hasNative(location);
    }

    public void HideNative() {
        SDKAgent.hideNative(this);
        Debug.Log("关闭原生广告");
    }

    public boolean HasInterstitialGift(String location) {
        // Both this and HasInterstitial ask SDKAgent.hasInterstitial, so a gift is available
        // whenever an interstitial is available for that location.
        return SDKAgent.hasInterstitial(location);
    }

    public boolean HasInterstitial(String location) {
        return SDKAgent.hasInterstitial(location);
    }

    public void ShowExit() {
        // onExit starts the reminder service before sending "1" to Unity, so reminders run after
        // the game quits. Declining sends "0".
        SDKAgent.showExit(this,new ExitListener() {
            @Override
            public void onExit() {
                OpenService();
                UnityPlayer.UnitySendMessage("Global", "ExitCallback", "1");
            }

            @Override
            public void onNo() {
                UnityPlayer.UnitySendMessage("Global", "ExitCallback", "0");
            }
        });
    }

    public void SetLevel(int level){
        SDKAgent.setLevel(level);
    }


    public void TrackAdjustEvent(String eventToken) {
        // Each call builds a new AdjustEvent from the token alone, with no revenue or extra
        // parameters attached.
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        Adjust.trackEvent(adjustEvent);
    }

    public void StartLevel(String levelID) {
        // The level and event methods pass their arguments directly to UMGameAgent. The Event
        // overloads differ only in whether a label or a key-value map is attached.
        UMGameAgent.startLevel(levelID);
    }

    public void FinishLevel(String levelID) {
        UMGameAgent.finishLevel(levelID);
    }

    public void FailLevel(String levelID) {
        UMGameAgent.failLevel(levelID);
    }

    public void Event(String eventID) {
        UMGameAgent.onEvent(this, eventID);
    }

    public void Event(String eventID, String label) {
        UMGameAgent.onEvent(this, eventID, label);
    }

    public void Event(String eventID, Map<String, String> map) {
        UMGameAgent.onEvent(this, eventID, map);
    }

    public boolean CheckCtrl(String name) {
        return SDKAgent.getCheckCtrl(name);
    }

    public void ShowGift(String location, int type) {
        // The 2000 offset makes onRewarded route the reward to GiftPlayedCallback with type
        // restored. The one-argument showInterstitial is used, so no interstitial type reaches
        // SDKAgent.
        _customVal = 2000 + type;
        SDKAgent.showInterstitial(location);
    }

    //Service
    private void StopService() {
        // Stops PushNotification only if the scan of running services finds its class name.
        Debug.Log("Stop service");
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ((PKG + ".PushNotification").equals(service.service.getClassName())) {
                isServiceRunning = true;
                break;
            }
        }
        if (isServiceRunning) {
            Intent intent = new Intent(MainActivity.this, PushNotification.class);
            stopService(intent);
        }
    }

    /**
     * Defaults for the reminder title and texts, used until Unity calls SetNotificationText.
     */
    String mTitle = "测试";
    String mLeaveGameForOneDay = "Leval Game One Day";
    String mLeaveGameForLongTime = "Leval Game Long Time";

    public void SetNotificationText(String gameTitle, String levalGameForLongTime, String levalGameForOneDay) {
        // Only updates the fields. An already running service is not restarted, so new texts reach
        // it the next time OpenService actually starts it.
        mTitle = gameTitle;
        mLeaveGameForLongTime = levalGameForLongTime;
        mLeaveGameForOneDay = levalGameForOneDay;
    }

    private void OpenService() {
        Debug.Log("Open service");
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean isServiceRunning = false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ((PKG + ".PushNotification").equals(service.service.getClassName())) {
                isServiceRunning = true;
                break;
            }
        }

        // The service is started only when it is not already running. Each start command resets
        // the tick thread and the away counter, so this check keeps repeated pauses from
        // restarting the count. No strength extra is added, so the service reads 0 for it.
        if (!isServiceRunning) {
            Intent intent = new Intent(MainActivity.this, PushNotification.class);
            intent.putExtra(Debug.TitleKey, mTitle);
            intent.putExtra(Debug.LeaveGameForLongTimeKey, mLeaveGameForLongTime);
            intent.putExtra(Debug.LeaveGameForOneDayKey, mLeaveGameForOneDay);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        }
    }

    public static void ShowToast(final String content) {
        // Static, so it can be called without an instance. It posts to the UI thread of
        // UnityPlayer.currentActivity because the toast must be created and shown there.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityPlayer.currentActivity, content, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void ShowGoogleEvaluatePage() {
        String packageName = getPackageName();
        try {
            // The market: scheme opens the store app. If no activity handles it, the catch opens
            // the same page over https in whatever handles web links.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void VibrateOneShot(long milliseconds, int amplitudeControl) {
        // vibrator is set in onCreate. Below API 26 the duration-only call is used and
        // amplitudeControl is ignored. From API 26, amplitudeControl must be 1 to 255 or
        // VibrationEffect.DEFAULT_AMPLITUDE, otherwise createOneShot throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator.vibrate(milliseconds);
        } else {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(milliseconds,amplitudeControl);
            vibrator.vibrate(vibrationEffect);
        }
    }

    public void VibrateMultiply(long[] timings, int repeat) {
        // timings alternate off and on durations, starting with an off delay. repeat is the index
        // to loop back to, or -1 to play once. Example: {0, 200, 100, 200} with -1 buzzes twice
        // for 200 ms with a 100 ms gap.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator.vibrate(timings, repeat);
        } else {
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(timings, repeat);
            vibrator.vibrate(vibrationEffect);
        }
    }

    public void CloseVibrate() {
        // Stops a one-shot vibration or a repeating pattern started by the methods above.
        vibrator.cancel();
    }
}
