/*
 * Starts a real MainActivity under Robolectric and drives the SDKAgent facade through consent,
 * analytics, use time, geo, network time, init callbacks and ad reload and hide behaviour. The SDK
 * keeps most of these settings in static state that outlives a test, so tearDown puts locale,
 * policy, callback, delay, age and child flag back and destroys the game unless a test already
 * did. Most waits advance the main looper's clock with SDKAgentTest.idle. The network-time test
 * polls in real time instead, because its HTTP answer arrives from the server's own thread.
 */
package com.fennenor.traffic.fever.moto.racing;

import static android.os.Looper.getMainLooper;
import static com.fennenor.traffic.fever.moto.racing.SDKAgentTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.fennenor.traffic.fever.moto.racing.adboost.AdActivity;
import com.fennenor.traffic.fever.moto.racing.adboost.InterstitialAd;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.NGAdsAgent;
import com.fennenor.traffic.fever.moto.racing.nads.ad.inmobi.InMoBiAdSdk;
import com.fineboost.analytics.DataAgent;
import com.fineboost.core.plugin.AppStart;
import com.norvotia.cargames.speed.fever.traffic.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/** A6-A9: consent, data, network time and ad settings through SDKAgent, on a started game. */
@RunWith(RobolectricTestRunner.class)
public class SDKAgentSettingsTest {
    /**
     * Captured when the class loads, before any test changes the default, so tearDown can restore
     * it after tests switch to GERMANY or FRANCE to steer EU and geo detection.
     */
    static final Locale LOCALE = Locale.getDefault();
    /**
     * Set by start(), which every test here calls; tearDown reads it without a null check.
     */
    ActivityController<MainActivity> game;
    /**
     * Only the network-time test creates a server; tearDown stops it when present.
     */
    HttpServer server;

    /**
     * setup() takes the activity through create, start and resume; idle(2) then moves the looper
     * clock two seconds on so start-up work posted with a delay runs before any assertion.
     */
    ActivityController<MainActivity> start() {
        game = Robolectric.buildActivity(MainActivity.class).setup();
        idle(2);
        return game;
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        if (server != null) server.stop(0);
        Locale.setDefault(LOCALE);
        // Each of these calls resets a static SDK setting to the value the other tests assume:
        // policy shown automatically, no init callback, no video load delay, age 0 and not
        // child-directed.
        SDKAgent.autoShowPolicy(true);
        SDKAgent.setInitCallback(null);
        SDKAgent.setDelayLoadVideoTime(0);
        SDKAgent.setAge(0);
        SDKAgent.isChildDirected(false);
        // Runs pause, stop and destroy only when the activity is not destroyed yet.
        if (!game.get().isDestroyed()) game.pause().stop().destroy();
    }

    @Test
    public void consentDialogAgeAndChildFlag() {
        // The locale must be set before start(), because isEu is asserted right after start-up
        // with no further call that would read it again.
        Locale.setDefault(Locale.GERMANY); // a user in the EU who has not answered
        // Set before start() so the start-up path does not open the policy dialog on its own.
        SDKAgent.autoShowPolicy(false);
        start();
        assertEquals(1, SDKAgent.isEu());
        // The consent string reports that GDPR applies ("1") while consent is not yet available,
        // because the user has not answered.
        assertEquals("{\"gdpr\":\"1\",\"gdpr_consent_available\":false}", inMobiConsent()); // applies, no consent yet
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // not asked at start (autoShowPolicy false)
        final List<String> answers = new ArrayList<>();
        SDKAgent.setGDPRListener(new GDPRListener() {
            @Override public void agree() { answers.add("agree"); }
            @Override public void disagree() { answers.add("disagree"); }
        });
        SDKAgent.showPolicy();
        // A second request while the first dialog is still open must not stack another dialog;
        // getShownDialogs counts every dialog shown so far.
        SDKAgent.showPolicy(); // asked twice: still one dialog
        idle(1);
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        // The negative button reports disagree. The request on the next line opens a fresh dialog
        // because the first one has been answered.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SDKAgent.showPolicy();
        idle(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        // The listener hears the answers in the order they were given, and the last answer (agree)
        // is the one that sticks in Constant.agreePolicy and in the consent string.
        assertEquals(Arrays.asList("disagree", "agree"), answers);
        assertTrue(com.fineboost.core.plugin.Constant.agreePolicy);
        assertEquals("{\"gdpr\":\"1\",\"gdpr_consent_available\":true}", inMobiConsent());
        // setPolicyResult writes the game's own answer straight over the flag the SDK dialog set.
        SDKAgent.setPolicyResult(false); // the game's own dialog answered
        assertFalse(com.fineboost.core.plugin.Constant.agreePolicy);

        assertTrue(SDKAgent.hasFollowTask());
        // With age 10 the rule age>0&&age<13 holds, so hasFollowTask flips to false; tearDown
        // resets age to 0.
        SDKAgent.setAge(10); // a child: the offer rule age>0&&age<13 blocks offers and tasks
        assertFalse(SDKAgent.hasFollowTask());
        SDKAgent.isChildDirected(true);
        // The child-directed flag is persisted in AppStart.cache under "isChildDirected".
        assertTrue(AppStart.cache.getBoolean("isChildDirected"));
    }

    /** Starts InMobi as its adapters do and reads the consent the SDK was given. */
    static String inMobiConsent() {
        InMoBiAdSdk.init = false;
        InMoBiAdSdk.initAd();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("InMobi");
        String said = logs.get(logs.size() - 1).msg;
        return said.substring(said.indexOf("consent ") + "consent ".length());
    }

    @Test
    public void dataEventsUseTimeGeoAndExit() {
        Context app = RuntimeEnvironment.getApplication();
        // The install time is planted in the shadow package info before start(), so
        // getAppInstallTime later returns exactly this value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = 1600000000000L;
        Activity act = start().get();
        // Clears events recorded during start-up so the assertion sees only this test's calls.
        DataAgent.trackedEvents.clear();
        ConcurrentHashMap<String, String> race = new ConcurrentHashMap<>();
        race.put("track", "city");
        SDKAgent.trackEvent("race_won", race);
        // A null parameter map is recorded as "null" in the tracked string.
        SDKAgent.trackEvent("race_lost", null); // no parameters
        // While game analytics is off, trackEvent drops the event. It is switched back on so that
        // later tracking is not left disabled.
        SDKAgent.setGameAnalytics(false);
        SDKAgent.trackEvent("not_tracked", race);
        SDKAgent.setGameAnalytics(true);
        // Each entry is the event name, a space and the map's toString, or "null".
        assertEquals(Arrays.asList("race_won {track=city}", "race_lost null"), DataAgent.trackedEvents);
        assertEquals(1600000000000L, SDKAgent.getAppInstallTime());

        // Turns on use-time saving so the pause below adds the resumed interval to getAppUseTime.
        SDKAgent.open2SaveActiveTime(true);
        long used = SDKAgent.getAppUseTime();
        idle(10);
        game.pause();
        // idle(10) moved the clock 10 s while resumed, so after pause the total has grown by at
        // least 10000 ms.
        assertTrue(SDKAgent.getAppUseTime() >= used + 10000);
        used = SDKAgent.getAppUseTime();
        idle(10); // paused: not counted
        assertEquals(used, SDKAgent.getAppUseTime());
        // Resumes so the activity is in the state that tearDown's pause().stop().destroy() chain
        // expects.
        game.resume();

        Locale.setDefault(Locale.FRANCE);
        // updateGeo reads the locale changed just above: FRANCE gives country "FR" and area code
        // "fr-FR".
        SDKAgent.updateGeo();
        assertEquals("FR", SDKAgent.getGeo());
        assertEquals("fr-FR", SDKAgent.getAreaCode());
        // exit both finishes the activity and kills the current process, which ShadowProcess
        // records instead of killing the test JVM.
        SDKAgent.exit(act);
        assertTrue(act.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void networkTimeComesFromTheConfiguredServer() throws Exception {
        // Port 0 lets the OS pick a free port on the loopback address, and askTime reads the
        // chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/time", exchange -> answer(exchange, "2024-05-06 07:08:09"));
        server.createContext("/empty", exchange -> answer(exchange, ""));
        server.start();
        start();
        // A well-formed time body comes back through onSuccess with its dashes, spaces and colons
        // removed. An empty body gives onFail with code 401, and a request the server rejects with
        // 404 gives code 402.
        assertEquals("onSuccess 20240506070809", askTime("/time"));
        assertEquals("onFail 401", askTime("/empty"));
        assertEquals("onFail 402", askTime("/no_such_path")); // the request fails (404)
    }

    /**
     * A length of -1 tells HttpServer that no body follows, while 0 would mean a chunked body of
     * unknown length. The write is then empty, and close() ends the exchange.
     */
    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Points the manifest setting NETWORK_TIME_URL at the test server and waits (at most 5 s) for the answer. */
    String askTime(String path) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The URL is placed in the shadow manifest metadata before each getTime call, so each call
        // in the test targets its own path on the same server.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("NETWORK_TIME_URL", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        // A one-element array lets the anonymous callback store its answer in this local.
        final String[] answer = {null};
        SDKAgent.getTime(new YFTimeCallBack() {
            @Override public void onSuccess(String time) { answer[0] = "onSuccess " + time; }
            @Override public void onFail(int code, String message) { answer[0] = "onFail " + code; }
        });
        // Polls up to 250 times at 20 ms each (about 5 s), idling the main looper on every pass so
        // a callback posted there can run. Returns null if nothing arrives in time.
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return answer[0];
    }

    @Test
    public void startUpCallbacksAndExtraModules() {
        // Clearing the flag makes start() take the first-start path, which fires the init
        // callback.
        SDKAgent.initialized = false; // a new process
        final List<String> steps = new ArrayList<>();
        SDKAgent.setInitCallback(new InitCallback() {
            @Override public void onStart() { steps.add("start"); }
            @Override public void onEnd() { steps.add("end"); }
        });
        Activity act = start().get();
        // The callback fires exactly once per stage, start before end.
        assertEquals(Arrays.asList("start", "end"), steps);
        assertTrue(SDKAgent.isInitialized());
        // policy 2 only (re)starts the extra modules: the self-ad templates come back, no callback
        deleteAll(new File(act.getFilesDir(), "adboost_template"));
        assertFalse(SDKAgent.hasMore());
        SDKAgent.onCreate(act, 2);
        assertTrue(SDKAgent.hasMore());
        assertEquals(2, steps.size());

        // a new process whose caller hands its callback to the older onCreate (no age dialog)
        SDKAgent.setInitCallback(null);
        SDKAgent.initialized = false;
        // A coppa_ctrl of "0" keeps the age dialog from being shown during this second start.
        AppStart.cache.putString("coppa_ctrl", "0");
        SDKAgent.onCreate(act, new InitCallback() {
            @Override public void onStart() { steps.add("start (older onCreate)"); }
            @Override public void onEnd() { steps.add("end (older onCreate)"); }
        });
        // Ad loading is started explicitly, and idle(2) lets the start and end callbacks run
        // before the list is checked.
        SDKAgent.onLoadAds(act);
        idle(2);
        assertEquals(Arrays.asList("start", "end", "start (older onCreate)", "end (older onCreate)"), steps);
    }

    /**
     * Deletes depth-first so folders are empty before their own delete. listFiles returns null for
     * a plain or missing file, which is treated as having no children, and delete failures are
     * ignored.
     */
    static void deleteAll(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) deleteAll(child);
        file.delete();
    }

    @Test
    public void adResetsReloadsAndBackKey() {
        final Activity act = start().get();
        final List<String> events = new ArrayList<>();
        SDKAgent.setAdListener(new AdListener() {
            @Override public void onAdStartLoad(AdBase ad) { events.add("load " + ad.type + " " + ad.name); }
            @Override public void onAdLoadSucceeded(AdBase ad) { events.add("loaded " + ad.type + " " + ad.name); }
            @Override public void onAdError(AdBase ad, String message, Exception e) { }
            @Override public void onAdNoFound(AdBase ad) { }
            // canBackPressed is read while the reward is delivered, during the video, and the
            // closed handler reads it again afterwards, so the test sees it go from false to true.
            @Override public void onRewarded(AdBase ad) { events.add("rewarded, back " + SDKAgent.canBackPressed()); }
            @Override public void onAdShow(AdBase ad) {
                // The game hides the interstitial as soon as it shows, to check that hiding an ad
                // the network draws itself does not close it early.
                if ("interstitial".equals(ad.type)) { // the game hides it at once
                    SDKAgent.hideInterstitial(act);
                    events.add("hidden, back " + SDKAgent.canBackPressed());
                }
            }
            @Override public void onAdClosed(AdBase ad) { events.add("closed " + ad.type + ", back " + SDKAgent.canBackPressed()); }
        });
        // Any value other than "1" leaves the facebook banner alone.
        SDKAgent.reFacebookBanner("0"); // only "1" reloads
        idle(1);
        assertFalse(events.contains("load banner facebook"));
        SDKAgent.reFacebookBanner("1");
        idle(1);
        assertTrue(events.containsAll(Arrays.asList("load banner facebook", "loaded banner facebook")));

        events.clear();
        SDKAgent.showVideo("main");
        idle(1);
        // The reward arrives while back is still blocked, and the close arrives after back is
        // allowed again.
        assertTrue(events.containsAll(Arrays.asList("rewarded, back false", "closed video, back true")));
        events.clear();
        SDKAgent.showInterstitial("main");
        idle(1);
        // admob draws its own: hiding leaves it on screen, and only its own close is reported
        events.retainAll(Arrays.asList("hidden, back false", "closed interstitial, back true"));
        assertEquals(Arrays.asList("hidden, back false", "closed interstitial, back true"), events);

        events.clear();
        // With a 30 s video delay, resetAd reloads the interstitial within 5 s but holds the video
        // back. Only after idle(30) (35 s in all) does the video finish loading.
        SDKAgent.setDelayLoadVideoTime(30);
        SDKAgent.resetAd();
        idle(5);
        assertTrue(events.contains("loaded interstitial admob"));
        assertFalse(events.contains("load video admob"));
        idle(30);
        assertTrue(events.contains("loaded video admob"));
    }

    @Test
    public void hidingClosesOnceTheInterstitialsThisCodeDraws() {
        Activity act = start().get();
        final List<String> events = new ArrayList<>();
        SDKAgent.setAdListener(new AdListener() {
            @Override public void onAdLoadSucceeded(AdBase ad) { }
            @Override public void onAdError(AdBase ad, String message, Exception e) { }
            @Override public void onAdNoFound(AdBase ad) { }
            @Override public void onAdShow(AdBase ad) { events.add("show " + ad.name); }
            @Override public void onAdClosed(AdBase ad) { events.add("closed " + ad.name); }
        });
        // Destroys the singleton left by earlier start-ups so the receiver it registers belongs to
        // this test's application.
        InterstitialAd.getInstance().destroy(); // as in a new process: its receiver hears this test's app
        for (String name : new String[] {"adnative", "fineadboost"}) {
            // Writes a cached ad config with a single interstitial under the given name. initData
            // and onCreate then reload from it, so only that network can serve.
            AppStart.cache.putString("LAST_AD_CONFIG_DATA", "{\"interstitial\":[{\"name\":\"" + name
                    + "\",\"adId\":\"ca-app-pub-3940256099942544/2247696110\",\"priority\":[{\"condition\":\"\",\"value\":1}]}]}");
            NGAdsAgent.initData(AppStart.mApp);
            NGAdsAgent.onCreate(act);
            idle(2);
            // Drains activities opened during start-up so the next read returns only the page
            // opened by the show.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { /* start-up's */ }
            events.clear();
            SDKAgent.showInterstitial("main");
            idle(1);
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A null intent means the network drew without opening an activity. Otherwise the page
            // is built from that intent so hideInterstitial can finish it.
            ActivityController<AdActivity> selfPage = page == null ? null : Robolectric.buildActivity(AdActivity.class, page).setup();
            idle(1);
            SDKAgent.hideInterstitial(act);
            if (selfPage != null) {
                assertTrue(selfPage.get().isFinishing());
                selfPage.pause().stop().destroy();
            }
            idle(1);
            // Exactly one show and one close per network, and no duplicate close when hiding
            // finishes the page.
            assertEquals(Arrays.asList("show " + name, "closed " + name), events);
            assertTrue(SDKAgent.canBackPressed());
        }
    }
}
