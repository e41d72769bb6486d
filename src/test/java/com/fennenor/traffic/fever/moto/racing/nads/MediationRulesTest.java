/*
 * Checks how ad mediation picks, caps, spaces and reloads ads by driving MainActivity's
 * Unity-facing calls. It reads the outcome from the per-day impression counts in AppStart.cache
 * and from the InterstitialClosed lines the game prints. newProcess wipes the AdManager and
 * AdConfigService singletons and redirects System.out into the unity buffer before any test starts
 * the activity. start builds the activity, and useConfig swaps the ad config by writing
 * LAST_AD_CONFIG_DATA and then running NGAdsAgent.initData and onCreate in that order. settle
 * advances the looper in 100 ms steps, and ad, adapter, key and shown turn a type and name into
 * its config entry, adapter and today's count.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.admob.AdMobSDK;
import com.fennenor.traffic.fever.moto.racing.nads.ad.ironsource.IronSourceSDK;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;
import com.fennenor.traffic.fever.moto.racing.nads.view.AdView;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.google.android.gms.ads.MobileAds;
import com.norvotia.cargames.speed.fever.traffic.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/**
 * The mediation rules behind U1-U5, on a started MainActivity and the shipped ad config
 * (src/main/assets/online_info.json, LAST_AD_CONFIG_DATA) unless a test brings its own.
 * Which ad showed is read from the per-day impression counts AdImpressionsUtil keeps in AppStart.cache.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationRulesTest {

    /**
     * Collects everything printed during a test; an InterstitialClosed N line here shows that
     * request N was shown and closed.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    /**
     * Kept so that close can put the real stdout back for later tests and the runner.
     */
    private PrintStream stdout;
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    /** The SDK's singletons outlive a test; give each test the state a new process starts with. */
    @Before
    public void newProcess() {
        AdManager manager = AdManager.getInstance();
        // Adapters, show and failure records, and bid values left by an earlier test would
        // otherwise take part in the next test's choice.
        manager.allAdApters.clear();
        manager.onShowMap.clear();
        manager.failMap.clear();
        manager.nativeIsShow = false;
        AdManager.canbidValueMap.clear();
        AdConfigService config = AdConfigService.getInstance();
        // Clearing last-show times and show counters resets the gap and every-second-request rules
        // that the pause and failed tests count on.
        config.adLastShowTimeMap.clear();
        config.showStartMap.clear();
        config.showFrequencyMap.clear();
        stdout = System.out;
        // Autoflush is on, so each message is in the buffer as soon as it is printed.
        System.setOut(new PrintStream(unity, true));
    }

    @After
    public void close() {
        System.setOut(stdout);
        // A test that fails before start leaves the controller null, and then there is no activity
        // to tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void priorityOfThePageComesBeforeScore() {
        start();
        // main: admob and facebook share priority 6, admob's score 1.2 beats 1.0
        game.ShowInterstitial("main", 0, 1);
        settle(1);
        assertEquals(1, shown("interstitial", "admob"));
        assertEquals(0, shown("interstitial", "facebook"));
        // gift: vungle's page priority 9 beats admob's 6 although its score is lower (0.7)
        game.ShowInterstitial("gift", 0, 2);
        settle(1);
        assertEquals(1, shown("interstitial", "vungle"));
        assertEquals(1, shown("interstitial", "admob"));
        // the same priority and score: the one listed first shows
        useConfig("{\"interstitial\":["
                + "{\"name\":\"facebook\",\"adId\":\"1008611001_1008611102\",\"priority\":[{\"condition\":\"\",\"value\":6}]},"
                + "{\"name\":\"admob\",\"adId\":\"ca-app-pub-3940256099942544/1033173712\",\"priority\":[{\"condition\":\"\",\"value\":6}]}]}");
        // The settle lets the new config load its ads before the request that follows.
        settle(1);
        game.ShowInterstitial("main", 0, 3);
        settle(1);
        assertEquals(1, shown("interstitial", "facebook"));
        assertEquals(1, shown("interstitial", "admob"));
    }

    @Test
    public void impressionCapCountsTodaysShowsOnly() {
        // Seeded before start so the first read sees the counts: 29 admob shows already today, and
        // 20 facebook shows filed under yesterday's date key.
        AppStart.cache.putInt(key("interstitial", "admob", "ca-app-pub-3940256099942544/1033173712", 0), 29); // cap 30
        AppStart.cache.putInt(key("interstitial", "facebook", "1008611001_1008611102", -1), 20);       // yesterday
        start();
        // The first request shows admob once more, which brings it from 29 to the cap of 30.
        game.ShowInterstitial("main", 0, 1);
        settle(1);
        assertEquals(30, shown("interstitial", "admob"));
        // admob is now capped, so this request goes to facebook, whose yesterday count does not
        // add to today's, leaving facebook at 1 today.
        game.ShowInterstitial("main", 0, 2);
        settle(1);
        assertEquals(30, shown("interstitial", "admob"));
        assertEquals(1, shown("interstitial", "facebook"));
        // The request that admob could no longer take still shows and closes with value 2.
        assertTrue(unity.toString().contains("InterstitialClosed 2"));
    }

    @Test
    public void pauseShowsTheSecondRequestThenEverySecond() {
        start();
        // Of four pause requests only 2 and 4 show and close, so the rule skips the first and then
        // shows every second one.
        for (int request = 1; request <= 4; request++) {
            game.ShowInterstitial("pause", 0, request);
            settle(1);
        }
        String said = unity.toString();
        assertFalse(said.contains("InterstitialClosed 1"));
        assertTrue(said.contains("InterstitialClosed 2"));
        assertFalse(said.contains("InterstitialClosed 3"));
        assertTrue(said.contains("InterstitialClosed 4"));
    }

    @Test
    public void failedWaitsItsGapSinceStartAndSinceTheLastShow() {
        start();
        game.ShowInterstitial("failed", 0, 1);   // 30 s gap, counted from the app's start
        settle(1);
        // Moves the recorded start 31 s back, past the 30 s gap, instead of waiting, so request 2
        // may show.
        Constant.appStartTime -= 31_000;
        game.ShowInterstitial("failed", 0, 2);
        settle(1);
        // Request 3 comes right after request 2 showed, so the gap counted since the last show
        // blocks it.
        game.ShowInterstitial("failed", 0, 3);   // just shown
        settle(1);
        String said = unity.toString();
        assertFalse(said.contains("InterstitialClosed 1"));
        assertTrue(said.contains("InterstitialClosed 2"));
        assertFalse(said.contains("InterstitialClosed 3"));
    }

    @Test
    public void bannerStaysWithANativeOnMainOnlyAndNotWithAnInterstitial() {
        start();
        game.ShowBanner(80, "main");
        settle(1);
        View banner = banner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        game.ShowNative(800, 600, 0, 0, "main");
        settle(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        game.ShowInterstitial();
        // Running one task observes the moment after the banner hides and before the interstitial
        // closes, which a settle would run past.
        shadowOf(Looper.getMainLooper()).runOneTask();   // the show, before the network opens it
        assertEquals(View.GONE, banner.getVisibility());
        settle(1);                                        // opened and closed: back with the native
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The main native is hidden first, so the level native below is the only one showing when
        // the banner is checked.
        game.HideNative();
        game.ShowNative(800, 600, 0, 0, "level");
        settle(1);
        assertEquals(View.GONE, banner.getVisibility());
        game.HideNative();
        settle(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void anAdPastAdTimeoutIsSkippedAndLoadedAgain() {
        start();
        AdsData admob = ad("interstitial", "admob");
        // ad_timeout is in seconds, so its value plus one, times 1000, puts the cached admob ad
        // one second past its time limit.
        long expired = System.currentTimeMillis() - (AdConfigService.ad_timeout + 1) * 1000L;
        admob.adLoadedTime = expired;
        game.ShowInterstitial("main", 0, 1);
        settle(1);
        // The stale ad is passed over for facebook, and a reload gives it a newer adLoadedTime.
        assertEquals(0, shown("interstitial", "admob"));
        assertEquals(1, shown("interstitial", "facebook"));
        assertTrue(admob.adLoadedTime > expired);
    }

    @Test
    public void childrenDoNotLoadOrStartUpFrontWhatTheConfigFiltersByAge() {
        // An age of 8 in the cache before start makes the config's age filters apply from the
        // first read.
        AppStart.cache.putInt("user_age", 8);
        // Cleared so that start initialises AdMob again and sets the request configuration for
        // this age.
        AdMobSDK.initialized = false;
        start();
        // The child-directed tag reads 1 for age 8 here; after the age becomes 30 it reads 0.
        assertEquals(1, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment()); // child directed
        // No adapters are created for entries the config filters by age, while the admob video
        // adapter still is.
        assertNull(adapter("video", "applovin"));
        assertNull(adapter("banner", "applovin"));
        assertNull(adapter("interstitial", "toutiao"));
        assertNotNull(adapter("video", "admob"));
        // Reset so the assertion below shows whether this onCreate starts IronSource, not some
        // earlier step.
        IronSourceSDK.ironSourceInitialized = false;
        NGAdsAgent.onCreate(game);                  // the start step that starts networks up front
        assertFalse(IronSourceSDK.ironSourceInitialized);
        // the age dialog's confirm: a new age, the ad config read again, the networks started
        BaseAgent.setAge(30);
        AdMobSDK.initialized = false;
        // The cached age must change before initData rereads the config, and onCreate then starts
        // the networks and initialises AdMob again with the new tag.
        NGAdsAgent.initData(AppStart.mApp);
        NGAdsAgent.onCreate(game);
        assertTrue(IronSourceSDK.ironSourceInitialized);
        assertEquals(0, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        settle(1);
        // With the age at 30 the applovin video exists and is ready after a second of settling.
        assertTrue(adapter("video", "applovin").isReady(null));
    }

    @Test
    public void bidLosesToABetterCachedScoreAndWinsOverWorseOrUnusableOnes() {
        start();
        // Eleven seconds cover the 10 s window within which the round asks for its bid.
        settle(11);   // the round asks for a bid (1.00) within 10 s; admob's 1.2 is cached
        assertTrue(ad("interstitial", "fbidding").adLoadedTime > 0);   // the bid came
        // The bid arrived but was not taken, leaving score 0, because admob's cached 1.2 beats the
        // bid's 1.00.
        assertFalse(adapter("interstitial", "fbidding").isReady(null));
        assertEquals(0, ad("interstitial", "fbidding").score, 0);

        // In the new config fbidding and admob share priority 6, with admob scored 0.5, and inmobi
        // is scored 5 and named in adload.
        useConfig("{\"interstitial\":["
                + "{\"name\":\"fbidding\",\"adId\":\"1008611001_2008611103\",\"priority\":[{\"condition\":\"\",\"value\":6}]},"
                + "{\"name\":\"admob\",\"adId\":\"ca-app-pub-3940256099942544/1033173712\",\"priority\":[{\"condition\":\"\",\"value\":6}],\"score\":0.5},"
                + "{\"name\":\"inmobi\",\"adId\":\"4028cb8b2c3a0b45012c9f6f5b5c0052_1473189489999\",\"priority\":[{\"condition\":\"\",\"value\":6}],\"score\":5}],"
                + "\"adload\":[{\"expression\":\"\",\"value\":\"inmobi\"}]}");
        settle(11);
        // This time the bid is kept with score 1.0, and it shows ahead of admob's 0.5.
        assertTrue(adapter("interstitial", "fbidding").isReady(null));
        assertEquals(1.0, ad("interstitial", "fbidding").score, 0);
        game.ShowInterstitial("main", 0, 1);
        settle(1);
        assertEquals(1, shown("interstitial", "fbidding"));
        assertEquals(0, shown("interstitial", "admob"));
    }

    // ------------------------------------------------------------------ helpers

    private void start() {
        // setup runs the activity through create, start and resume, so the game's Show methods can
        // be called right away.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        settle(1);
    }

    /** New ad config from the online info: read and started the way SDKAgent's info callback does. */
    private void useConfig(String json) {
        // The order matters: the config must be in the cache before initData reads it, and
        // onCreate then starts what it lists.
        AppStart.cache.putString("LAST_AD_CONFIG_DATA", json);
        NGAdsAgent.initData(AppStart.mApp);
        NGAdsAgent.onCreate(game);
    }

    private static void settle(int seconds) {
        // Ten 100 ms steps per simulated second, so work that earlier tasks schedule inside the
        // span also runs before it ends.
        for (int i = 0; i < 10 * seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static AdsData ad(String type, String name) {
        // allAdDatas is keyed by the hashCode of the type string, so the same string always finds
        // the same list.
        for (AdsData ad : AdConfigService.getInstance().allAdDatas.get(type.hashCode())) {
            if (ad.name.equals(name)) {
                return ad;
            }
        }
        // Failing with the name and type says which config entry is missing, instead of failing on
        // a null later.
        throw new AssertionError("no " + name + " " + type + " in the config");
    }

    private static AdAdapter adapter(String type, String name) {
        // Returns the adapter AdManager built for that entry; the age test expects null for an
        // entry the config filtered out.
        return AdManager.getInstance().getCreatedAdAdapter(ad(type, name));
    }

    /** AdImpressionsUtil's key of the ad's count on the day (today plus days). */
    private static String key(String type, String name, String adId, int days) {
        // days shifts the time by whole 24-hour spans, so -1 gives yesterday's key and 0 today's;
        // for example key("interstitial", "admob", id, 0) gives interstitial_admob_ followed by
        // the id, an underscore and today's date as yyyyMMdd in the default time zone.
        Date day = new Date(System.currentTimeMillis() + days * 86_400_000L);
        return type + "_" + name + "_" + adId + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(day);
    }

    /** Today's impressions of the configured ad, as the cap reads them. */
    private static int shown(String type, String name) {
        // A key that is missing reads as 0, so an ad never shown today counts 0.
        return AppStart.cache.getInt(key(type, name, ad(type, name).adId, 0), 0);
    }

    private View banner() {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // The first AdView directly under the content view is taken as the banner, and other
            // children are skipped.
            if (content.getChildAt(i) instanceof AdView) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no banner on the screen");
    }
}
