/*
 * Tests the self-promotion calls of SDKAgent (icon, offer wall and tasks, push, native data for
 * the game's own rendering, and online parameters with control rules) on a MainActivity started
 * under Robolectric. It also holds small static helpers that other tests import. idle advances the
 * main looper clock, nextStarted pops the next started activity intent, network swaps the active
 * network info, and setStatic writes a private static field. Push, exchange rate and level live in
 * static state, so tearDown restores them after each test.
 */
package com.fennenor.traffic.fever.moto.racing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennenor.traffic.fever.moto.racing.adboost.AdActivity;
import com.fennenor.traffic.fever.moto.racing.adboost.IconAdView;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfAgent;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.model.NativeAdData;
import com.fineboost.core.plugin.AppStart;
import com.norvotia.cargames.speed.fever.traffic.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** A1-A5: the self-promotion calls of SDKAgent that MainActivity does not make, on a started game. */
@RunWith(RobolectricTestRunner.class)
public class SDKAgentTest {
    /**
     * The task app's package: it appears in the market URL the task opens, and installing it
     * triggers the reward.
     */
    static final String CITY_CAR_RUSH = "com.example.selfad.citycarrush";
    ActivityController<MainActivity> game;

    /** Starts the game as the host does and lets start-up (online info, ad caching) finish. */
    Activity start() {
        // setup() runs create, start and resume; the two idle seconds let online info and ad
        // caching finish.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        idle(2);
        return game.get();
    }

    /**
     * idleFor moves the looper clock forward, so tasks posted with delays up to that many seconds
     * also run.
     */
    static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Intent nextStarted() {
        // Pops the oldest activity start the shadow application has recorded and returns null when
        // none are left, so each call consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Drops the network (null) or brings the saved one back. */
    static NetworkInfo network(NetworkInfo info) {
        // Returns the previous info so a caller can restore it later. Passing null makes
        // getActiveNetworkInfo report no network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        // setAccessible lets the field be written even if it is private, and the null target works
        // because the field is static.
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void tearDown() {
        SelfConstant.pushEnable = true;
        SelfConstant.exchange = 1f;
        // setCoinCurrency and setLevel change static values, so they are reset here for the next
        // test.
        SDKAgent.setLevel(0);
        if (game != null && !game.get().isDestroyed()) {
            game.pause().stop().destroy();
        }
    }

    @Test
    public void iconAdShowsWhereAskedOpensOnClickAndHides() {
        Activity act = start();
        assertTrue(SDKAgent.hasIcon());
        final int[] clicks = {0};
        // The arguments are width 96, height 80, left 10 and top 20; the layout params checked
        // below must carry them unchanged.
        SDKAgent.showIcon(act, 96, 80, 10, 20, () -> clicks[0]++);
        idle(1);
        IconAdView icon = iconOn(act);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(Arrays.asList(96, 80, 10, 20), Arrays.asList(place.width, place.height, place.leftMargin, place.topMargin));

        // Child 0 is the icon image. Clicking it runs the callback once and starts AdActivity with
        // the icon_show extra.
        icon.getChildAt(0).performClick(); // the icon image: opens the in-app template (icon_template rule)
        assertEquals(1, clicks[0]);
        Intent opened = nextStarted();
        assertEquals(AdActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("icon_show", false));
        // iconClick opens the next icon ad without a view, and its intent carries icon_data.
        SDKAgent.iconClick(); // a click without a view: the next icon ad opens the same way
        assertTrue(nextStarted().hasExtra("icon_data"));

        SDKAgent.hideIcon(act);
        idle(1);
        // Hiding detaches the icon view from the content frame.
        assertNull(icon.getParent());
        network(null); // no network: the icon place is there but no image comes (NETWORK_ERROR)
        SDKAgent.showIcon(act, 96, 80, 10, 20, null);
        idle(1);
        // Without a network the container is still added, but no image child is placed in it.
        assertEquals(0, iconOn(act).getChildCount());
    }

    /**
     * Searches from the last child down, so the most recently added icon view is returned. Throws
     * instead of returning null when none is present.
     */
    static IconAdView iconOn(Activity act) {
        ViewGroup content = act.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof IconAdView) return (IconAdView) child;
        }
        throw new AssertionError("no icon on the activity");
    }

    @Test
    public void offersAndTasksRewardOnceTheTaskAppIsInstalled() {
        start();
        assertTrue(SDKAgent.hasOffer());
        assertTrue(SDKAgent.hasOffer(1)); // the offer with a trailer video
        SDKAgent.showOffer();
        Intent wall = nextStarted();
        assertEquals(AdActivity.class.getName(), wall.getComponent().getClassName());
        // view_type 2 is the value the offer wall page is opened with.
        assertEquals(2, wall.getIntExtra("view_type", 0));
        assertTrue(SDKAgent.hasFollowTask());
        assertEquals(1, SDKAgent.hasVideoOrTask("main")); // a video is cached

        final List<Integer> rewards = new ArrayList<>();
        SDKAgent.setTaskActivedListener((context, coins) -> rewards.add(coins));
        SDKAgent.setCoinCurrency(2f);
        // An unknown task opens nothing, so the started-activity queue stays empty.
        SDKAgent.clickTask("no_such_task", 10); // unknown task: nothing opens
        assertNull(nextStarted());
        assertTrue(SDKAgent.hasTask("install_citycarrush"));
        SDKAgent.clickTask("install_citycarrush", 30);
        assertEquals("market://details?id=" + CITY_CAR_RUSH, nextStarted().getDataString());
        SDKAgent.exeActiveTaskReward();
        // The reward check finds the package missing, so nothing is paid yet.
        assertTrue(rewards.isEmpty()); // not installed yet

        PackageInfo installed = new PackageInfo();
        installed.packageName = CITY_CAR_RUSH;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        SDKAgent.exeActiveTaskReward();
        SDKAgent.exeActiveTaskReward();
        // Each task coin is worth 2 at the rate set above, so 30 gives 60. The second check pays
        // nothing because the task was already rewarded, and it is no longer offered.
        assertEquals(Arrays.asList(60), rewards); // 30 coins at 2 per coin, once
        assertFalse(SDKAgent.hasTask("install_citycarrush"));
    }

    @Test
    public void selfPushIsPostedUntilSwitchedOffAcrossStarts() throws Exception {
        Activity act = start();
        NotificationManager notifications = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        // Saves the live network info so it can be restored two steps later.
        NetworkInfo online = network(null);
        SDKAgent.showPush(act); // no network: no push
        assertEquals(0, shadowOf(notifications).size());
        network(online);
        SDKAgent.showPush(act);
        assertEquals("City Car Rush", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        notifications.cancelAll();

        // The switch-off must survive the restart below: pushEnable is set back to true in memory,
        // yet no push appears, so the setting is read back from storage.
        SDKAgent.setPushEnable(false);
        game.pause().stop().destroy();
        // A later start in a new process, by a user who answered the age dialog before.
        setStatic(SelfAgent.class, "isInit", false);
        SelfConstant.pushEnable = true;
        // Marks the age question as answered so the new start does not stop at the age dialog.
        AppStart.cache.putBoolean("age_policy", false);
        act = start();
        SDKAgent.showPush(act);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void nativeDataForTheGamesOwnRendering() {
        start();
        NativeAdData first = SDKAgent.getNativeAdData("main");
        NativeAdData second = SDKAgent.getNativeAdData("main");
        // The two calls return both native ads, in either order, so the titles are compared as a
        // set.
        assertEquals(new HashSet<>(Arrays.asList("Offroad Moto", "Stunt Bike Hero")), new HashSet<>(Arrays.asList(first.title, second.title)));
        List<NativeAdData> home = SDKAgent.getSelfNativeAdData("home", 2);
        assertEquals(2, home.size());
        // Entries from getSelfNativeAdData carry the "selfnative" ad type and an icon URL ending
        // in "_icon.png". An unknown entry name gives an empty list, not null.
        assertEquals("selfnative", home.get(0).adtype);
        assertTrue(home.get(0).iconUrl.endsWith("_icon.png"));
        assertTrue(SDKAgent.getSelfNativeAdData("no_such_entry", 2).isEmpty());
    }

    @Test
    public void onlineParametersAndControlRules() {
        start();
        assertEquals("5", SDKAgent.getOnlineParam("rate_level"));
        // An unknown parameter name yields an empty string, not null.
        assertEquals("", SDKAgent.getOnlineParam("no_such_param"));
        SDKAgent.setLevel(2);
        // The check_ctrl rule is level>=3, so 2 fails and 3 passes.
        assertFalse(SDKAgent.getCheckCtrl()); // check_ctrl: level>=3
        SDKAgent.setLevel(3);
        assertTrue(SDKAgent.getCheckCtrl());
        // On the first start the rule start>=2 fails, and the shop rule needs both net=1 and
        // start>=2.
        assertFalse(SDKAgent.getCheckResult()); // condition: start>=2
        assertFalse(SDKAgent.getCheckCtrl("shop")); // shop: net=1&&start>=2
        // Running the application's onCreate again counts as a second start, which satisfies
        // start>=2 for both rules.
        RuntimeEnvironment.getApplication().onCreate(); // the app's second start
        assertTrue(SDKAgent.getCheckResult());
        assertTrue(SDKAgent.getCheckCtrl("shop"));
    }
}
