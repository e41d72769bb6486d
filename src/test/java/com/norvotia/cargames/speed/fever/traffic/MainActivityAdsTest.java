/*
 * Drives MainActivity the way the Unity host does, through its Show, Has and Hide calls and its
 * lifecycle, and checks start-up, age gating, lifecycle hooks and each kind of ad from the
 * outside. It reads results from the printed UnitySendMessage lines captured in out, from views on
 * the content view or the top decor layer, and from the intents and services the ShadowApplication
 * records. It also reads values from AppStart.cache. setUp resets SDK singletons through
 * reflection and rebinds the exit and more-games adapters before any test calls start, and
 * tearDown restores stdout and the screen direction. settle advances two simulated seconds after
 * each call.
 */
package com.norvotia.cargames.speed.fever.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fennenor.traffic.fever.moto.racing.AdListener;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.SDKAgent;
import com.fennenor.traffic.fever.moto.racing.adboost.AdActivity;
import com.fennenor.traffic.fever.moto.racing.adboost.ExitAd;
import com.fennenor.traffic.fever.moto.racing.adboost.MoreAd;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.ExitAdapter;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.NGAdsAgent;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** Start, lifecycle and ad jobs (S1-S3, U1-U8) through MainActivity as the Unity host drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class MainActivityAdsTest {
    /**
     * Captures printed output; sent() returns it, and out.reset() clears it between the steps of a
     * test.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private ActivityController<MainActivity> controller;
    /**
     * Records the intents and services the app starts; each getNextStarted call takes the oldest
     * one off, so a null result means nothing more was started.
     */
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        app = shadowOf(RuntimeEnvironment.getApplication());
        // The SDK's singletons outlive a test: start each test with nothing initialised or cached.
        set(SDKAgent.class, null, "initialized", false);
        set(AdManager.class, AdManager.getInstance(), "initialized", false);
        ((SparseArray<?>) get(AdManager.class, AdManager.getInstance(), "allAdApters")).clear();
        // Together with the reflective resets above, this keeps a test from finding SDKAgent and
        // AdManager already initialised, or adapters and show records from an earlier activity.
        AdManager.getInstance().onShowMap.clear();
        // The exit and more pages' adapters keep the Application they were built with: bind them to this one.
        ExitAdapter exit = (ExitAdapter) get(ExitAd.class, ExitAd.getInstance(), "exitAdapter");
        // Destroyed and loaded again with this run's Application, so the exit adapter works in the
        // current test's context.
        exit.onDestroy();
        exit.loadExitAd(RuntimeEnvironment.getApplication());
        // Cleared so that the first ShowExit in u7 opens a page instead of acting as if one were
        // already up.
        ExitAd.getInstance().hasShowExit = false;
        // The more-games ad is destroyed and loaded again for the same reason.
        MoreAd.getInstance().destroy();
        MoreAd.getInstance().loadAd();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        // u5 sets direction 5, so the direction is reset to 0 and later tests lay natives out
        // upright.
        SDKAgent.setScreenDirection(0);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static Object get(Class<?> cls, Object target, String name) throws Exception {
        // getDeclaredField finds only fields declared on cls itself, not inherited ones, and a
        // null target reads or writes a static field.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the start-up tasks posted to the main looper run before the test acts.
        settle();
        return controller.get();
    }

    private static void settle() {
        // Five 400 ms steps make two simulated seconds per settle.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    private String sent() {
        return out.toString();
    }

    private void dropNetwork(Context context) {
        // With no active network the game's Has checks report false and its Show calls send
        // nothing, as u1 and u4 assert.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void s1_startLoadsOnlineInfoAndCachesEveryAdType() {
        MainActivity game = start();
        // Start must have cached the online ad config, with its interstitial entries, and the app
        // config.
        assertTrue(AppStart.cache.getString("LAST_AD_CONFIG_DATA").contains("interstitial"));
        assertNotNull(AppStart.cache.getString("last_app_cfg"));
        assertTrue(SDKAgent.isInitialized());
        assertTrue(game.HasInterstitial("main") && game.HasVideo("main") && game.HasNative("main"));
        // The screen size follows the run's qualifiers, w320dp-h470dp at mdpi.
        assertEquals(320, game.screenWidth);
        assertEquals(470, game.screenHeight);
    }

    @Test
    public void s1_cachedCoppaCtrlNotANumberStillStartsTheGame() {
        // A coppa_ctrl that is not a number must not stop start-up, and the minimal ad config
        // still leaves a main interstitial.
        AppStart.cache.putString("LAST_AD_CONFIG_DATA", "{\"ad_timeout\":3600}");
        AppStart.cache.putString("coppa_ctrl", "abc");
        MainActivity game = start();
        assertTrue(SDKAgent.isInitialized());
        assertTrue(game.HasInterstitial("main"));
    }

    @Test
    public void s2_returningUserWithCoppaPicksAgeThenTheSdkStarts() {
        AppStart.cache.putString("LAST_AD_CONFIG_DATA", "{\"ad_timeout\":3600}");
        // coppa_ctrl 1 makes start show the age dialog first, and last_app_cfg stays unset until
        // the dialog is confirmed.
        AppStart.cache.putString("coppa_ctrl", "1");
        MainActivity game = start();
        Dialog age = ShadowDialog.getLatestDialog();
        TextView birthday = age.findViewById(R.id.simgamestrafficfever_birthday);
        assertTrue(age.isShowing());
        // Confirm stays disabled until a birthday is picked.
        assertFalse(age.findViewById(R.id.simgamestrafficfever_confim).isEnabled());
        assertNull(AppStart.cache.getString("last_app_cfg"));

        birthday.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Yes with nothing chosen shows a toast and leaves the placeholder text.
        picker.findViewById(R.id.simgamestrafficfever_yes).performClick();
        assertEquals(" Year or month cannot be empty ！", ShadowToast.getTextOfLatestToast());
        assertEquals("MM/YYYY ", birthday.getText().toString());

        NumberPicker month = picker.findViewById(R.id.simgamestrafficfever_numberPickerView);
        NumberPicker year = picker.findViewById(R.id.simgamestrafficfever_numberPickerView2);
        // Picker values are 1-based against displayedValues: month 1 is entry 0 and year 85 is
        // entry 84, as the expected text shows.
        month.setValue(1);
        year.setValue(85);
        picker.findViewById(R.id.simgamestrafficfever_yes).performClick();
        assertEquals(month.getDisplayedValues()[0] + "/" + year.getDisplayedValues()[84] + " ", birthday.getText().toString());
        age.findViewById(R.id.simgamestrafficfever_confim).performClick();
        settle();
        assertFalse(age.isShowing());
        // Both 9 and 10 are accepted because the age worked out from the chosen month and year
        // depends on today's date.
        assertEquals("false", AppStart.cache.getString("age_policy"));
        int userAge = AppStart.cache.getInt("user_age");
        assertTrue("age " + userAge, userAge == 9 || userAge == 10);
        // Start-up goes on to cache last_app_cfg only after the confirm.
        assertNotNull(AppStart.cache.getString("last_app_cfg"));
        assertTrue(game.HasVideo("main"));
    }

    @Test
    public void s3_lifecycleReachesTheAgentsAndPauseStartsTheReminder() {
        MainActivity game = start();
        assertSame(game, BaseAgent.currentActivity);
        long used = SDKAgent.getAppUseTime();
        // While the game is resumed, use time grows by at least the ten simulated seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(SDKAgent.getAppUseTime() - used >= 10000);
        game.ShowBanner(Gravity.BOTTOM, "main");
        settle();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The banner is the only child added to the content view.
        assertEquals(1, content.getChildCount());

        controller.pause();
        // Pausing starts the PushNotification service as the reminder.
        Intent reminder = app.getNextStartedService();
        assertEquals(PushNotification.class.getName(), reminder.getComponent().getClassName());
        used = SDKAgent.getAppUseTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // While the game is paused, use time does not advance.
        assertEquals(used, SDKAgent.getAppUseTime());
        controller.resume();
        assertSame(game, BaseAgent.currentActivity);

        // Back closes the game: a finishing activity no longer hosts ads or dialogs.
        game.finish();
        // The finish comes before pause, so this pause sees a finishing activity and clears
        // currentActivity instead of keeping it.
        controller.pause();
        assertNull(BaseAgent.currentActivity);
        controller.stop().destroy();
        controller = null;
        // Destroy has taken the banner off the content view.
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void u1_interstitialShowsAndClosesWithTheLastValue() {
        MainActivity game = start();
        assertTrue(game.HasInterstitial("main"));
        assertTrue(game.HasInterstitialGift("main"));
        // The third argument, 7, comes back in the close message.
        game.ShowInterstitial("main", 0, 7);
        settle();
        assertTrue(sent(), sent().contains("UnitySendMessage Global InterstitialClosed 7"));
        out.reset();
        // The call without arguments reuses the last value, 7.
        game.ShowInterstitial();
        settle();
        assertTrue(sent(), sent().contains("UnitySendMessage Global InterstitialClosed 7"));

        dropNetwork(game);
        out.reset();
        // Without a network HasInterstitial is false, and a show sends no close message.
        assertFalse(game.HasInterstitial("main"));
        game.ShowInterstitial("main", 0, 8);
        settle();
        assertFalse(sent(), sent().contains("InterstitialClosed"));
    }

    @Test
    public void u2_giftOnPageGiftIsRewardedWithItsType() {
        MainActivity game = start();
        // On the gift page the rewarding ad shows, and GiftPlayedCallback carries the type 3.
        game.ShowGift("gift", 3);
        settle();
        assertTrue(sent(), sent().contains("UnitySendMessage Global GiftPlayedCallback 3"));

        // An unknown page has no rule that puts the rewarding interstitial first: closed, no gift.
        out.reset();
        game.ShowGift("nosuchpage", 5);
        settle();
        assertTrue(sent(), sent().contains("UnitySendMessage Global InterstitialClosed 2005"));
        assertFalse(sent(), sent().contains("GiftPlayedCallback"));
    }

    @Test
    public void u3_rewardedVideoSendsTheValue() {
        MainActivity game = start();
        assertTrue(game.HasVideo("main"));
        game.ShowVideo(5, "main");
        settle();
        assertTrue(sent(), sent().contains("UnitySendMessage Global VedioPlayedCallback 5"));

        // An empty location falls back to the default rules and still rewards.
        out.reset();
        game.ShowVideo(6, "");
        settle();
        assertTrue(sent(), sent().contains("UnitySendMessage Global VedioPlayedCallback 6"));
    }

    @Test
    public void u4_bannerIsPutOnTheActivityAndRemoved() {
        MainActivity game = start();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(game.HasBanner());
        game.ShowBanner(Gravity.TOP, "main");
        settle();
        assertEquals(1, content.getChildCount());
        View banner = content.getChildAt(0);
        // The requested vertical gravity is combined with CENTER_HORIZONTAL.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        game.HideBanner();
        settle();
        assertEquals(0, content.getChildCount());

        dropNetwork(game);
        assertFalse(game.HasBanner());
        // With no network the banner is not placed at all.
        game.ShowBanner(Gravity.BOTTOM, "main");
        settle();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void u5_nativeIsPlacedAtTheComputedSizeAndRemoved() {
        MainActivity game = start();
        assertTrue(game.HasNative("main"));
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // Natives go into the last child of the decor view, a layer above the content.
        ViewGroup layer = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        // 320x470 screen: 960 design px -> a 160x120 box centred at (80, 175).
        game.ShowNative(960, 540, 0, 0, "main");
        settle();
        assertEquals(1, layer.getChildCount());
        View ad = layer.getChildAt(0);
        // Height is read as scaleY times the layout height, so the check holds whether the view is
        // resized or scaled.
        assertEquals(120f, ad.getScaleY() * ad.getLayoutParams().height, 0.01f);
        assertEquals(0f, ad.getTranslationX(), 0.01f);
        assertEquals(-110f, ad.getTranslationY(), 0.01f);
        game.HideNative();
        settle();
        assertEquals(0, layer.getChildCount());

        // Hiding again with nothing shown reports nothing.
        out.reset();
        game.HideNative();
        settle();
        assertFalse(sent(), sent().contains("InterstitialClosed"));

        // Turned left (landscape): the box's width runs along the screen's height.
        SDKAgent.setScreenDirection(5);
        game.ShowNative(960, 540, 0, 0, "main");
        settle();
        ad = layer.getChildAt(0);
        // For the same request, direction 5 moves the box to the offsets (-75, -35) instead of (0,
        // -110).
        assertEquals(-75f, ad.getTranslationX(), 0.01f);
        assertEquals(-35f, ad.getTranslationY(), 0.01f);
        game.HideNative();
        // Direction 0 again, so the single-native check below uses the upright layout.
        SDKAgent.setScreenDirection(0);

        // InMobi's native alone: a tap on its media opens the landing page once.
        AppStart.cache.putString("LAST_AD_CONFIG_DATA", "{\"native\":[{\"name\":\"inmobi\","
                + "\"adId\":\"4028cb8b2c3a0b45012c9f6f5b5c0052_1473189489300\",\"priority\":[{\"condition\":\"\",\"value\":1}]}]}");
        // Written to the cache, reread by initData and started by onCreate, so that network's
        // native is the only one that can show.
        NGAdsAgent.initData(AppStart.mApp);
        NGAdsAgent.onCreate(game);
        settle();
        final int[] clicks = {0};
        // The listener counts clicks, and one tap must give exactly one onAdClicked.
        SDKAgent.setAdListener(new AdListener() {
            @Override public void onAdLoadSucceeded(AdBase ad) { }
            @Override public void onAdError(AdBase ad, String message, Exception e) { }
            @Override public void onAdNoFound(AdBase ad) { }
            @Override public void onAdClicked(AdBase ad) { clicks[0]++; }
        });
        game.ShowNative(960, 540, 0, 0, "main");
        settle();
        layer.getChildAt(0).findViewById(R.id.simgamestrafficfever_view).performClick();
        settle();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void u6_moreGamesOpensTheSelfPromotionList() {
        MainActivity game = start();
        assertTrue(game.HasMore("main"));
        game.ShowMore("main");
        settle();
        Intent more = app.getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(4, more.getIntExtra("view_type", 0));
        AdActivity page = Robolectric.buildActivity(AdActivity.class, more).setup().get();
        WebView list = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(list).getLastLoadedUrl();
        // The page loads morewall.htm from a file that exists on disk.
        assertTrue(url, url.endsWith("morewall.htm") && new File(url.substring("file://".length())).isFile());

        // Templates missing: no list to open.
        for (File file : new File(game.getFilesDir(), "adboost_template").listFiles()) {
            file.delete();
        }
        new File(game.getFilesDir(), "adboost_template").delete();
        assertFalse(game.HasMore("main"));
        game.ShowMore("main");
        settle();
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void u7_exitPageAnswersExitAndNo() {
        MainActivity game = start();
        game.ShowExit();
        settle();
        Intent exit = app.getNextStartedActivity();
        // The page extra marks this AdActivity as the exit page.
        assertEquals("exit", exit.getStringExtra("page"));
        // While hasShowExit is set, a second ShowExit opens no other page.
        game.ShowExit();
        settle();
        assertNull("no second exit page while one is up", app.getNextStartedActivity());

        ActivityController<AdActivity> page = Robolectric.buildActivity(AdActivity.class, exit).setup();
        // Yes sends ExitCallback 1 and, like a pause, starts the reminder service.
        page.get().findViewById(R.id.simgamestrafficfever_yesBtn).performClick();
        page.pause().stop().destroy();
        settle();
        assertTrue(sent(), sent().contains("UnitySendMessage Global ExitCallback 1"));
        assertEquals(PushNotification.class.getName(), app.getNextStartedService().getComponent().getClassName());

        game.ShowExit();
        settle();
        page = Robolectric.buildActivity(AdActivity.class, app.getNextStartedActivity()).setup();
        // No sends ExitCallback 0 instead.
        page.get().findViewById(R.id.simgamestrafficfever_noBtn).performClick();
        page.pause().stop().destroy();
        settle();
        assertTrue(sent(), sent().contains("UnitySendMessage Global ExitCallback 0"));
    }

    private void leaveAndBack(MainActivity game, String reason) {
        // The looper runs once so the broadcast and its reason extra are delivered before the
        // activity pauses.
        game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        settle();
        // restart then resume, as when the player comes back to the game.
        controller.restart().resume();
        settle();
    }

    @Test
    public void u8_returnFromHomeShowsAnInterstitialWhenAsked() {
        MainActivity game = start();
        // Shown first so that 3 is the last value, which the return-from-home interstitial echoes.
        game.ShowInterstitial("main", 0, 3);
        settle();
        out.reset();
        // System dialogs closed for another reason (power menu) are no return from home.
        game.SetShowHomeInterstitial(true);
        // Neither the globalactions reason with the flag on nor homekey with the flag off may show
        // an interstitial.
        leaveAndBack(game, "globalactions");
        game.SetShowHomeInterstitial(false);
        leaveAndBack(game, "homekey");
        assertFalse(sent(), sent().contains("InterstitialClosed"));

        game.SetShowHomeInterstitial(true);
        // Only homekey with the flag on shows one, and it closes with the last value, 3.
        leaveAndBack(game, "homekey");
        assertTrue(sent(), sent().contains("UnitySendMessage Global InterstitialClosed 3"));
    }
}
