/*
 * Exercises the Firebase facade on a started MainActivity under Robolectric: email accounts,
 * per-user and per-path database configs, remote config with defaults, and social sign-in. Each
 * test calls static FirebaseAgent methods and then advances the main looper with idle so the
 * asynchronous results arrive. Every listener writes one string into the shared answers list, and
 * the tests compare that whole list in call order. stopGame signs out before it tears the activity
 * down, so no signed-in user carries into the next test.
 */
package com.fennenor.traffic.fever.moto.racing.firebase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fineboost.analytics.modle.CurrentUser;
import com.norvotia.cargames.speed.fever.traffic.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A10: the Firebase facade of a started game (accounts, database paths, remote config, social sign-in). */
@RunWith(RobolectricTestRunner.class)
public class FirebaseAgentTest {
    /** A player's saved garage, read back as this class. */
    public static class Garage {
        /**
         * userAndTopicConfigsAreReadBack compares both fields after the round trip, expecting 250
         * and falcon.
         */
        public int coins;
        public String bike;
    }

    ActivityController<MainActivity> game;
    /**
     * The listeners below append here in the order their callbacks arrive, and tests assert on the
     * full list, so an extra or missing callback fails the test.
     */
    final List<String> answers = new ArrayList<>();

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the start-up tasks posted to the main looper run before the test's first call.
        idle();
    }

    @After
    public void stopGame() {
        // The sign-out comes before the activity is destroyed, so a user signed in by one test is
        // never the current user of the next.
        FirebaseAgent.signOut();
        game.pause().stop().destroy();
    }

    static void idle() {
        // Runs the main-looper tasks that are due within one simulated second, so results posted
        // within that second have arrived before the test asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Each call makes a fresh listener, but they all write to the same list, so the strings follow
     * the order of outcomes rather than the order of listeners.
     */
    SignListener sign() {
        return new SignListener() {
            @Override public void onSuccess(CurrentUser user) { answers.add("signed in " + user.email); }
            @Override public void onFailure(String error) { answers.add("failed"); }
            @Override public void onCancel() { answers.add("cancelled"); }
        };
    }

    RDBSaveListener saved() {
        return new RDBSaveListener() {
            @Override public void onSuccess() { answers.add("saved"); }
            @Override public void onFailure(String error) { answers.add("not saved"); }
        };
    }

    RDBQueryListener read() {
        return new RDBQueryListener() {
            @Override public void onSuccess(Object data) {
                // A result that arrives as a Garage is printed field by field, for example garage
                // 250 falcon. Anything else goes through string concatenation, so the path
                // config's JSONObject prints as read {"laps":3}.
                answers.add(data instanceof Garage ? "garage " + ((Garage) data).coins + " " + ((Garage) data).bike : "read " + data);
            }
            @Override public void onFailure(String error) { answers.add("not read"); }
        };
    }

    @Test
    public void emailAccountsSignInAndOut() {
        FirebaseAgent.createUserWithEmailAndPassword("rider@example.com", "s3cret", sign());
        idle();
        FireUser user = FirebaseAgent.getCurrentUser();
        assertEquals("rider@example.com", user.email);
        user.email = "changed@example.com"; // a copy: the signed-in user stays as it is
        assertEquals("rider@example.com", FirebaseAgent.getCurrentUser().email);
        FirebaseAgent.signOut();
        assertNull(FirebaseAgent.getCurrentUser());

        // A wrong password must leave no current user and reach onFailure, which adds the middle
        // failed entry.
        FirebaseAgent.signInWithEmailAndPassword("rider@example.com", "wrong", sign());
        idle();
        assertNull(FirebaseAgent.getCurrentUser());
        FirebaseAgent.signInWithEmailAndPassword("rider@example.com", "s3cret", sign());
        idle();
        // Signing in again gives the uid of the account created above, so the account outlived the
        // sign-out.
        assertEquals(user.uid, FirebaseAgent.getCurrentUser().uid);
        assertEquals(Arrays.asList("signed in rider@example.com", "failed", "signed in rider@example.com"), answers);
    }

    @Test
    public void userAndTopicConfigsAreReadBack() throws Exception {
        Garage garage = new Garage();
        garage.coins = 250;
        garage.bike = "falcon";
        // No callback is expected here, because the final list holds only the two saved entries
        // from the writes made after sign-in.
        assertFalse(FirebaseAgent.writeCurrentUserConfigs(garage, saved())); // nobody signed in
        FirebaseAgent.createUserWithEmailAndPassword("rider@example.com", "s3cret", sign());
        idle();
        assertTrue(FirebaseAgent.writeCurrentUserConfigs(garage, saved()));
        FirebaseAgent.writeDBConfigs("tracks", "city", new JSONObject("{\"laps\":3}"), saved());
        idle();
        // Asking for Garage.class makes the reader hand back a Garage, which read() prints as
        // garage 250 falcon.
        FirebaseAgent.getCurrentUserConfigs(Garage.class, read());
        FirebaseAgent.getDBConfigs("tracks", "city", read());
        idle();
        // The expected order is the sign-in, the user write, the path write, then the two reads in
        // the order they were issued.
        assertEquals(Arrays.asList("signed in rider@example.com", "saved", "saved",
                "garage 250 falcon", "read {\"laps\":3}"), answers);
    }

    @Test
    public void remoteConfigAndSocialSignIn() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("coppa_ctrl", 0L); // also an online parameter: the fetch brings its value
        defaults.put("daily_bonus", 100L);
        // daily_bonus has only its default, so after the fetch it must still read 100, while the
        // fetch replaces coppa_ctrl's default of 0 with 1.
        assertTrue(FirebaseAgent.initRemoteCofigs(defaults));
        // Declared final so the anonymous callback can fill it; the values are checked only after
        // idle.
        final Map<String, Object> fetched = new HashMap<>();
        FirebaseAgent.getRemoteCofigs(new RemoteConfigCallBack() {
            @Override public void onSuccess(Map<String, Object> configs) { fetched.putAll(configs); }
            @Override public void onFailure(String error) { answers.add("fetch failed"); }
        });
        idle();
        assertEquals(1L, fetched.get("coppa_ctrl"));
        assertEquals(100L, fetched.get("daily_bonus"));

        Activity act = game.get();
        FirebaseAgent.signInWithGoogle(act, sign());
        idle();
        FirebaseAgent.signInWithFacebook(act, sign());
        idle();
        // Both social sign-ins end in onCancel, giving two cancelled entries, and neither leaves a
        // current user.
        assertEquals(Arrays.asList("cancelled", "cancelled"), answers);
        assertNull(FirebaseAgent.getCurrentUser());
    }
}
