/*
 * Robolectric tests that build and resume MainActivity before each test, then call its public
 * methods as the game's Unity side does and check where each call lands: the condition-rule level,
 * the Adjust and Umeng records, started activities and services, the latest toast and the
 * vibrator. startGame idles the main looper and drains the started-activity queue, so each test
 * sees only the intents its own calls start. Record lists are read from their tail, so entries
 * left by start-up or earlier tests don't affect the checks.
 */
package com.norvotia.cargames.speed.fever.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.adjust.sdk.Adjust;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Jobs U9..U17: MainActivity's Unity-side calls as the host runs the game. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGameTest {
    /**
     * The expected store id: ShowGoogleEvaluatePage must build both its market and web addresses
     * from exactly this package name.
     */
    private static final String PACKAGE = "com.norvotia.cargames.speed.fever.traffic";
    /**
     * Drives the activity's lifecycle, which the reminder tests need for pause(); activity is the
     * same instance, fetched once.
     */
    private ActivityController<MainActivity> game;
    private MainActivity activity;
    /**
     * Shadow of the application whose queues hold every intent passed to startActivity and
     * startService.
     */
    private ShadowApplication app;

    @Before
    public void startGame() {
        // setup() runs create, start, postCreate, resume and visible, so the activity is in the
        // foreground before any call.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work that start-up posted to the main looper, so any intents it starts are queued
        // before the drain below.
        shadowOf(Looper.getMainLooper()).idle();
        activity = game.get();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue.
        while (app.getNextStartedActivity() != null) { /* drop what start-up opened */ }
    }

    @Test
    public void setLevelReachesTheConditionRules() {
        activity.SetLevel(2);
        assertEquals(2, com.fineboost.core.plugin.Constant.gameLevel);
        // Level 2 is expected to keep check_ctrl closed and level 3 to open it, so that group's
        // level bound lies between the two.
        assertFalse(activity.CheckCtrl("check_ctrl"));
        activity.SetLevel(3);
        assertEquals(3, com.fineboost.core.plugin.Constant.gameLevel);
        assertTrue(activity.CheckCtrl("check_ctrl"));
    }

    @Test
    public void trackAdjustEventReachesAdjust() {
        activity.TrackAdjustEvent("k3m9q2");
        // trackedTokens keeps tokens oldest first, so the last element is the token of this call.
        assertEquals("k3m9q2", Adjust.trackedTokens.get(Adjust.trackedTokens.size() - 1));
    }

    @Test
    public void levelsAndEventsReachUmeng() {
        Map<String, String> map = new HashMap<>();
        map.put("car", "red");
        activity.StartLevel("4");
        activity.FinishLevel("4");
        activity.FailLevel("5");
        activity.Event("boost");
        activity.Event("boost", "nitro");
        activity.Event("shop", map);
        // n is read after the six calls, so subList(n - 6, n) is exactly their records in call
        // order; "{car=red}" is how a one-entry HashMap prints.
        int n = UMGameAgent.records.size();
        assertEquals(Arrays.asList("startLevel 4", "finishLevel 4", "failLevel 5", "event boost",
                "event boost nitro", "event shop {car=red}"), UMGameAgent.records.subList(n - 6, n));
    }

    /** "shop" is net=1&&start>=2 in ctrl_rules: a second launch online opens it; offline or unwritten rules answer false. */
    @Test
    public void checkCtrlAnswersFromTheOnlineRules() {
        // Running the application's onCreate again counts as another launch, so start reaches 2;
        // Robolectric reports a connected network by default, so net=1 holds too.
        RuntimeEnvironment.getApplication().onCreate(); // the next launch counts start 2
        assertTrue(activity.CheckCtrl("shop"));
        assertFalse(activity.CheckCtrl("no_such_group"));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline, so the net=1 part fails and shop closes again.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(activity.CheckCtrl("shop"));
    }

    @Test
    public void pausingStartsTheReminderWithTheGivenTexts() {
        activity.SetNotificationText("Traffic Fever", "Your car waits", "A day away");
        game.pause();
        // Skips any other services pause may start; null here would mean no PushNotification
        // intent was queued.
        Intent service = nextStartedReminder();
        assertNotNull(service);
        assertEquals("Traffic Fever", service.getStringExtra(Debug.TitleKey));
        assertEquals("Your car waits", service.getStringExtra(Debug.LeaveGameForLongTimeKey));
        assertEquals("A day away", service.getStringExtra(Debug.LeaveGameForOneDayKey));
    }

    /** OpenService: a reminder already running is not started again (else a second tick thread joins the first). */
    @Test
    public void pausingWhileTheReminderRunsDoesNotStartItAgain() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, PushNotification.class);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // setServices replaces the shadow's running-service list, so ActivityManager now reports a
        // PushNotification instance as running.
        shadowOf(am).setServices(Collections.singletonList(running));
        game.pause();
        assertNull(nextStartedReminder());
    }

    @Test
    public void showToastShowsTheText() {
        MainActivity.ShowToast("Level cleared");
        // Idles the looper before reading, so a toast posted to the main thread is counted as well
        // as one shown directly.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Level cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void evaluatePageOpensTheMarketElseTheWeb() {
        activity.ShowGoogleEvaluatePage();
        assertEquals("market://details?id=" + PACKAGE, app.getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "BrowserActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checking on, startActivity throws ActivityNotFoundException for an intent nothing
        // resolves, so the test expects the market attempt to fail and the web address to be
        // opened instead.
        app.checkActivities(true); // no activity handles market://
        activity.ShowGoogleEvaluatePage();
        Intent started = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(web, started.getDataString());
    }

    @Test
    public void openEmailOffersMailAppsForAFilledMail() {
        activity.OpenEmail("help@example.com", "Bug", "Car stuck");
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT; the checks go there, not to
        // the chooser.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Car stuck", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void vibrationsReachTheVibrator() {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // 300 ms at amplitude 128; the shadow keeps the duration of the last vibrate call.
        activity.VibrateOneShot(300, 128);
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        long[] timings = {0, 100, 50, 200};
        // Repeat index 1 means the pattern loops from its second entry (100) after the first pass.
        activity.VibrateMultiply(timings, 1);
        assertTrue(Arrays.equals(timings, vibrator.getPattern()));
        assertEquals(1, vibrator.getRepeat());
        activity.CloseVibrate();
        assertTrue(vibrator.isCancelled());
        assertFalse(vibrator.isVibrating());
    }

    /**
     * Drains the started-service queue up to the first PushNotification intent; services before it
     * are consumed, and null means the queue ran out. Each queued intent must name a component,
     * since getComponent() is dereferenced.
     */
    private Intent nextStartedReminder() {
        Intent service;
        while ((service = app.getNextStartedService()) != null) {
            if (PushNotification.class.getName().equals(service.getComponent().getClassName())) {
                return service;
            }
        }
        return null;
    }
}
