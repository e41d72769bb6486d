/*
 * A command-line driver that borrows JUnit only to get a Robolectric environment, then plays the
 * game's Unity side from standard input. run keeps a stack of activity controllers with
 * MainActivity at the bottom; each line goes to android() for an Android action, or to call() for
 * an SDKAgent static method or a MainActivity method. After every line, settle advances the main
 * looper, pushes activities of the app's own package that were started, starts PushNotification
 * intents, and pops screens that finished. Every result is a plain output line.
 */
package com.norvotia.cargames.speed.fever.traffic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fennenor.traffic.fever.moto.racing.SDKAgent;
import com.fennenor.traffic.fever.moto.racing.nads.NGAdsAgent;
import com.fineboost.core.plugin.AppStart;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The Unity engine's part, for a run (not a test): starts MainActivity under Robolectric, then reads one
 * call a line from standard input, e.g. {@code ShowVideo 5 main}, calls that public method of MainActivity
 * with the words converted to its parameter types, runs the main looper and prints the return value.
 * What the game gets back through UnityPlayer.UnitySendMessage is printed by the Unity stand-in.
 * A few words act as Android and the player do: {@code pause}, {@code resume}, {@code home}
 * (home key then background), {@code back} and {@code click <id name>} on the top screen,
 * {@code wait <seconds>}. {@code SDKAgent.<method> ...} calls the SDK facade as the game's Java side may
 * (an Activity parameter takes any word and gets the top screen); {@code config <file>} makes the file's
 * JSON the ad config, read and started as SDKAgent does with new online info.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    public static void main(String[] args) {
        // runClasses runs the single @Test, run, under the Robolectric runner, so the whole
        // session is one test and main exits 1 if it threw.
        Result result = JUnitCore.runClasses(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Foreground screen on top (peek); peekLast is always the MainActivity controller, since
     * settle never pops the last screen.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        screens.push(game);
        // Two seconds of looper time, so start-up work and the screens it opens are handled before
        // the first command.
        settle(2);
        System.out.println("started MainActivity");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Reads until end of input, then tears the screens down from the top.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits on runs of whitespace, so no argument can contain a space; lists and maps use
            // commas instead.
            String[] words = line.split("\\s+");
            try {
                if (words[0].startsWith("SDKAgent.")) {
                    words[0] = words[0].substring("SDKAgent.".length());
                    // A null target works only for static methods, which the SDKAgent facade is
                    // called as here; an instance method gives a NullPointerException, printed as
                    // an error.
                    call(SDKAgent.class, null, words);
                } else if (!android(words)) {
                    call(MainActivity.class, game.get(), words);
                }
            } catch (Exception e) {
                // Reflection wraps the method's own exception in InvocationTargetException, so the
                // cause is printed to show what the game threw.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("error " + cause);
            }
            // Settles after every line, failed ones too, so started screens and posted results
            // still show up.
            settle(1);
        }
        while (!screens.isEmpty()) {
            screens.pop().pause().stop().destroy();
        }
    }

    private boolean android(String[] words) throws IOException {
        ActivityController<? extends Activity> top = screens.peek();
        switch (words[0]) {
            case "pause":
                // Pause then stop, as when the app goes to the background; resume must therefore
                // restart before resuming.
                top.pause().stop();
                return true;
            case "resume":
                top.restart().resume();
                return true;
            case "home":
                // The broadcast the system sends for the home key; the looper is idled so
                // receivers run before the screen is paused.
                top.get().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                shadowOf(Looper.getMainLooper()).idle();
                top.pause().stop();
                return true;
            case "back":
                top.get().onBackPressed();
                return true;
            case "click":
                // An unknown name gives id 0; performClick is true only when a click listener ran,
                // so a view without one also prints "no".
                int id = top.get().getResources().getIdentifier(words[1], "id", "com.norvotia.cargames.speed.fever.traffic");
                View view = top.get().findViewById(id);
                System.out.println(view != null && view.performClick() ? "clicked " + words[1] : "no " + words[1]);
                return true;
            case "config":
                // The file replaces the cached ad config, which is then re-read and started
                // against the bottom screen (MainActivity), not the current top.
                AppStart.cache.putString("LAST_AD_CONFIG_DATA", new String(Files.readAllBytes(Paths.get(words[1])), StandardCharsets.UTF_8));
                NGAdsAgent.initData(AppStart.mApp);
                NGAdsAgent.onCreate(screens.peekLast().get());
                return true;
            case "wait":
                // Advances only the looper clock, running tasks that fall due; real background
                // threads get no extra time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                return true;
            default:
                return false;
        }
    }

    private void call(Class<?> cls, Object target, String[] words) throws Exception {
        // getMethods lists public methods, inherited ones included; the first one whose name and
        // parameter count match is used, so among overloads with the same count the pick follows
        // reflection's unspecified order.
        for (Method method : cls.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(words[0]) || types.length != words.length - 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // An Activity parameter always gets the top screen; its word is read but ignored.
                args[i] = types[i] == Activity.class ? screens.peek().get() : convert(types[i], words[i + 1]);
            }
            Object value = method.invoke(target, args);
            if (method.getReturnType() != void.class) {
                System.out.println("return " + value);
            }
            return;
        }
        System.out.println("no method " + words[0] + " with " + (words.length - 1) + " arguments");
    }

    /**
     * Parses a word for one parameter type; any other type, String included, gets the word
     * unchanged. A bad number throws NumberFormatException, which run prints, and
     * Boolean.parseBoolean gives false for anything but "true".
     */
    private static Object convert(Class<?> type, String word) {
        if (type == int.class) return Integer.parseInt(word);
        if (type == long.class) return Long.parseLong(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        if (type == long[].class) {
            // "0,100,50" becomes {0, 100, 50}; an empty item throws.
            String[] parts = word.split(",");
            long[] values = new long[parts.length];
            for (int i = 0; i < parts.length; i++) values[i] = Long.parseLong(parts[i]);
            return values;
        }
        // Only a parameter declared exactly as Map matches. "car=red,x" gives {car=red, x=""}; the
        // limit of 2 keeps later '=' signs in the value.
        if (type == Map.class) {
            Map<String, String> map = new HashMap<>();
            for (String pair : word.split(",")) {
                String[] kv = pair.split("=", 2);
                map.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            return map;
        }
        return word;
    }

    /** Runs the main looper, lets background work post back, and opens the screens that were started. */
    private void settle(int seconds) throws InterruptedException {
        // Ten rounds of seconds*100 ms add up to the given seconds; the 20 ms real sleep lets
        // background threads post back before each round's open().
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 100L));
            Thread.sleep(20);
            open();
        }
        // Pops finished screens while more than one remains, so MainActivity is never popped, and
        // resumes the one now on top.
        while (!screens.isEmpty() && screens.peek().get().isFinishing() && screens.size() > 1) {
            screens.pop().pause().stop().destroy();
            screens.peek().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private void open() {
        ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            System.out.println("started " + (component != null ? component.getShortClassName() : intent.getAction() + " " + intent.getDataString()));
            // Every start is printed, but only explicit intents for this package become screens;
            // store, browser and mail intents stop here.
            if (component == null || !component.getPackageName().equals("com.norvotia.cargames.speed.fever.traffic")) {
                continue;
            }
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
                // A start of MainActivity is only printed; the existing game keeps its place in
                // the stack.
                if (cls != MainActivity.class) {
                    // The current top is paused before the new screen is built and run to resumed
                    // by setup().
                    screens.peek().pause();
                    screens.push(Robolectric.buildActivity(cls, intent).setup());
                }
            } catch (ClassNotFoundException e) {
                System.out.println("error " + e);
            }
        }
        Intent service;
        while ((service = app.getNextStartedService()) != null) {
            System.out.println("started service " + service.getComponent().getShortClassName());
            if (service.getComponent().getClassName().equals(PushNotification.class.getName())) {
                // A new service instance is built and started for each PushNotification intent;
                // other services are only printed.
                Robolectric.buildService(PushNotification.class, service).create().startCommand(0, 1);
            }
        }
    }
}
