/*
 * Checks SelfAgent's self-promotion rules against the shipped self-ad config, across simulated
 * process restarts. newProcess runs before each test and inside restart(): it clears SelfAgent's
 * one-time start, installed packages and tracked events, and rebuilds the exit ad. restart()
 * destroys the activity, marks the age question answered, resets that state and starts again on
 * the same storage. Tests cover native ad rotation that skips installed apps, a task rewarded
 * after a restart, the install referrer read once through a fake store service, and exit page
 * answers.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.fennenor.traffic.fever.moto.racing.ExitListener;
import com.fennenor.traffic.fever.moto.racing.SDKAgent;
import com.fennenor.traffic.fever.moto.racing.TaskActiveListener;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.ExitAdapter;
import com.fineboost.analytics.DataAgent;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.norvotia.cargames.speed.fever.traffic.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The self-promotion rules (SelfAgent, adboost model and utils) on a started MainActivity and the
 * shipped self-ad config (online_info.json, last_app_cfg).
 */
@RunWith(RobolectricTestRunner.class)
public class SelfAdRulesTest {

    /**
     * Records listener callbacks in arrival order for the assertions.
     */
    private final List<String> heard = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    /** SelfAgent's one-time start and the exit page outlive a test; give each test a new process. */
    @Before
    public void newProcess() throws Exception {
        Field init = SelfAgent.class.getDeclaredField("isInit");
        init.setAccessible(true);
        // Writing false to the private static isInit lets the next start run SelfAgent's start
        // again.
        init.setBoolean(null, false);
        Constant.INSTALL_PACKAGE_NAMES.clear();
        DataAgent.trackedEvents.clear();
        Field adapter = ExitAd.class.getDeclaredField("exitAdapter");
        adapter.setAccessible(true);
        ExitAdapter exit = (ExitAdapter) adapter.get(ExitAd.getInstance());
        // The exit adapter outlives a test. It is destroyed and loaded again with the application
        // context, and hasShowExit is cleared, so each test starts with a fresh exit page.
        exit.onDestroy();
        exit.loadExitAd(RuntimeEnvironment.getApplication());
        ExitAd.getInstance().hasShowExit = false;
    }

    @After
    public void close() {
        // Null when a test failed before start().
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void nextSelfAdTakesTurnsAmongAdsWhoseAppIsNotInstalled() {
        start();
        String first = SDKAgent.getNativeAdData("main").title;
        assertNotEquals(first, SDKAgent.getNativeAdData("main").title);
        // With two native ads the third call comes back round to the first title.
        assertEquals(first, SDKAgent.getNativeAdData("main").title);   // two native ads: round again
        PackageInfo stuntBike = new PackageInfo();
        stuntBike.packageName = "com.example.selfad.stuntbike";
        shadowOf(game.getPackageManager()).installPackage(stuntBike);
        // Once the stunt bike package is installed its ad is skipped, so every call returns the
        // remaining one.
        assertEquals("Offroad Moto", SDKAgent.getNativeAdData("main").title);
        assertEquals("Offroad Moto", SDKAgent.getNativeAdData("main").title);
    }

    @Test
    public void startedTaskIsKeptAcrossARestartAndRewardedWhenItsAppArrives() {
        start();
        SDKAgent.clickTask("install_citycarrush", 50);
        // The clicked task must be stored in persistent storage, since restart() clears the
        // in-memory state.
        restart();
        // Set after restart so it replaces the listener the new MainActivity installs at start.
        listenForRewards();
        // A PACKAGE_ADDED broadcast with a package: URI is how the task app's arrival is
        // signalled. 50 coins pay 50 because the exchange rate stays at its default here.
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.selfad.citycarrush")));
        idle();
        assertEquals(Arrays.asList("reward 50"), heard);
    }

    @Test
    public void installReferrerIsReadOnceAndSplitIntoItsUtmFields() {
        // No store service is registered yet, so reading the referrer is not supported and nothing
        // is tracked. It is tried again at the next start.
        start();   // no Play Store: FEATURE_NOT_SUPPORTED, tried again at the next start
        assertTrue(DataAgent.trackedEvents.isEmpty());
        // The service is registered before restart so the next start can bind to it.
        ComponentName service = referrerService("utm_source=google&utm_medium=cpc&utm_campaign=spring");
        restart();
        // Only utm_source, utm_medium, utm_term, utm_content and utm_campaign are reported, with
        // null for any field the referrer lacks.
        assertEquals(Arrays.asList("install_referrer {utm_source=google, utm_medium=cpc, utm_term=null, "
                + "utm_content=null, utm_campaign=spring}"), DataAgent.trackedEvents);
        restart();
        // The referrer is read once: after a successful read, the next start tracks nothing.
        assertTrue(DataAgent.trackedEvents.isEmpty());

        // Clearing the cached flag makes the next start read again. The percent-encoded referrer
        // must be decoded before it is split into fields.
        AppStart.cache.putBoolean("install_referrer", false);   // a new install, referrer still encoded
        referrerService("utm_source%3Dfb%26utm_medium%3Dsocial");
        restart();
        assertEquals(Arrays.asList("install_referrer {utm_source=fb, utm_medium=social, utm_term=null, "
                + "utm_content=null, utm_campaign=null}"), DataAgent.trackedEvents);

        AppStart.cache.putBoolean("install_referrer", false);   // a new install, the service blocked
        // When the service cannot be bound, nothing is tracked and the flag stays false, so the
        // read is retried at the next start.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(service);
        restart();   // SERVICE_UNAVAILABLE: nothing read, tried again at the next start
        assertTrue(DataAgent.trackedEvents.isEmpty());
        assertFalse(AppStart.cache.getBoolean("install_referrer"));
    }

    @Test
    public void exitPageAnswersNoOnBackAndExitAtOnceWhenTheGameIsClosing() {
        start();
        ExitListener listener = new ExitListener() {
            @Override
            public void onExit() {
                heard.add("exit");
            }

            @Override
            public void onNo() {
                heard.add("no");
            }
        };
        // The exit page is started as an AdActivity and is built from the intent that showExit
        // recorded.
        SDKAgent.showExit(game, listener);
        idle();
        ActivityController<AdActivity> exit = Robolectric.buildActivity(AdActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Back on the exit page answers onNo and finishes the page.
        exit.get().onBackPressed();
        idle();
        assertEquals(Arrays.asList("no"), heard);
        assertTrue(exit.get().isFinishing());
        exit.pause().stop().destroy();
        idle();

        // When the game is already finishing, showExit calls onExit at once and starts no page.
        game.finish();
        SDKAgent.showExit(game, listener);
        idle();
        assertEquals(Arrays.asList("no", "exit"), heard);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        // Uses idle(), which runs only tasks that are due now and does not move the looper clock.
        idle();
    }

    /**
     * The game started again in a new process: same storage, SelfAgent's start runs again. The user has
     * answered the age question (coppa_ctrl 1 asks it at each start until then).
     */
    private void restart() {
        controller.pause().stop().destroy();
        // Marks the age question answered, because coppa_ctrl 1 would otherwise ask it at this
        // start too.
        AppStart.cache.putBoolean("age_policy", false);
        try {
            // newProcess declares a checked exception, so it is wrapped here to keep restart()
            // usable without a throws clause.
            newProcess();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        start();
    }

    /** The game's reward listener, replaced by the test's own (MainActivity's does nothing). */
    private void listenForRewards() {
        SDKAgent.setTaskActivedListener(new TaskActiveListener() {
            @Override
            public void onReward(Context context, int coins) {
                heard.add("reward " + coins);
            }
        });
    }

    /** A Play Store that has the install referrer service, answering with this referrer. */
    private static ComponentName referrerService(final String referrer) {
        // Installs the store package, registers its referrer service with the bind action filter,
        // and binds a stub whose method c returns a Bundle carrying the given string under
        // "install_referrer".
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        IGetInstallReferrerService.Stub binder = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", referrer);
                return answer;
            }
        };
        // attachInterface lets queryLocalInterface hand the stub back directly, so calls stay
        // in-process without parcelling.
        binder.attachInterface(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, binder);
        return service;
    }

    private static void idle() {
        // Runs only the tasks that are already due on the main looper, without advancing its
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
