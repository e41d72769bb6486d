/*
 * Robolectric tests for the PushNotification service's rules. Each test starts the service with an
 * intent carrying the three reminder texts, reads its private fields by reflection, and calls the
 * private rule methods of its tick thread directly by name instead of waiting for a tick. Every
 * controller made by start() is kept in a list so @After can destroy it; @After also restores the
 * default time zone that atTime moves.
 */
package com.norvotia.cargames.speed.fever.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Job U13, the reminder service's rules. Its tick sleeps 20 real minutes, so the rules the tick applies
 * (daily windows, away-time thresholds, the notification) are called on the service's own MessageThread.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Milliseconds in a day, the modulus atTime uses to work out a time-of-day offset.
     */
    private static final long DAY = 86_400_000L;
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Controllers still to destroy after the test; a test that destroys one itself removes it
     * first so it is not destroyed twice.
     */
    private final List<ServiceController<PushNotification>> services = new ArrayList<>();

    @After
    public void stopServices() {
        TimeZone.setDefault(zone);
        for (ServiceController<PushNotification> service : services) {
            service.destroy();
        }
    }

    @Test
    public void startedWithTextsItTicksAndNotifiesWithThem() throws Exception {
        // PhysicalKey 5 is expected to end up in mPhysicalStrength.
        ServiceController<PushNotification> controller = start(reminderIntent().putExtra(Debug.PhysicalKey, 5));
        PushNotification service = controller.get();
        Thread tick = field(service, "messageThread");
        assertTrue(tick.isAlive());
        assertEquals(5, (int) field(service, "mPhysicalStrength"));

        // Sends the long-away text, then the one-day text; the test expects both to use
        // notification id 1000, so the manager ends up holding only the second.
        call(tick, "SendNotification", (String) field(service, "mLeaveGameForLongTime"));
        call(tick, "SendNotification", (String) field(service, "mLeaveGameForOneDay"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size()); // the second reminder replaces the first
        Notification shown = shadowOf(manager).getNotification(1000);
        assertEquals("Traffic Fever", shadowOf(shown).getContentTitle());
        assertEquals("A day away", shadowOf(shown).getContentText());

        // Taken off the list so @After does not destroy it again; destroying the service is
        // expected to end the tick thread within the 5 s join.
        services.remove(controller);
        controller.destroy();
        tick.join(5000);
        assertFalse(tick.isAlive());
    }

    /** Windows 11:30-14:00 and 18:00-22:00, both bounds excluded. */
    @Test
    public void remindsOnlyInsideTheDailyWindows() throws Exception {
        Thread tick = field(start(reminderIntent()).get(), "messageThread");
        // Each time is set at second 05, so 11:30 and 14:00 being outside means the whole bound
        // minute is excluded, not just its first instant; 16:00 and 03:00 fall between and outside
        // the windows.
        int[][] outside = {{11, 30}, {14, 0}, {16, 0}, {18, 0}, {22, 0}, {3, 0}};
        int[][] inside = {{11, 31}, {13, 59}, {18, 1}, {21, 59}};
        for (int[] t : outside) {
            assertFalse(t[0] + ":" + t[1], atTime(tick, t[0], t[1]));
        }
        for (int[] t : inside) {
            assertTrue(t[0] + ":" + t[1], atTime(tick, t[0], t[1]));
        }
    }

    /** Away long: from 2700 s (the third 20-minute tick), away a day: from 86400 s. */
    @Test
    public void awayTimeThresholds() throws Exception {
        PushNotification service = start(reminderIntent()).get();
        Thread tick = field(service, "messageThread");
        // 2400 s is two ticks and 3600 s three; 2699/2700 and 86399/86400 sit on either side of
        // each threshold, which both count as reached.
        int[] seconds = {2 * 1200, 2699, 2700, 3 * 1200, 86_399, 86_400};
        boolean[] longAway = {false, false, true, true, true, true};
        boolean[] dayAway = {false, false, false, false, false, true};
        // setInt requires an int field, so a type change on the service fails here rather than in
        // the assertions.
        Field away = PushNotification.class.getDeclaredField("mLeaveTimeInSeconds");
        away.setAccessible(true);
        for (int i = 0; i < seconds.length; i++) {
            away.setInt(service, seconds[i]);
            assertEquals(seconds[i] + " s", longAway[i], call(tick, "OutOfOneHour"));
            assertEquals(seconds[i] + " s", dayAway[i], call(tick, "OutOfTheDay"));
        }
    }

    /** Restarted by the system without its intent: the values saved when the task was removed come back. */
    @Test
    public void restartWithoutIntentUsesTheSavedValues() throws Exception {
        // onTaskRemoved is expected to save the current values; this first service stays on the
        // list and is destroyed after the test.
        start(reminderIntent().putExtra(Debug.PhysicalKey, 7)).get().onTaskRemoved(null);

        // Built with no intent and only created, so onStartCommand can be called by hand with the
        // null intent a system restart passes.
        ServiceController<PushNotification> restarted = Robolectric.buildService(PushNotification.class).create();
        services.add(restarted);
        restarted.get().onStartCommand(null, Service.START_FLAG_RETRY, 2);
        assertEquals(7, (int) field(restarted.get(), "mPhysicalStrength"));
        assertEquals("Traffic Fever", field(restarted.get(), "mTitle"));
        assertEquals("Your car waits", field(restarted.get(), "mLeaveGameForLongTime"));
        assertEquals("A day away", field(restarted.get(), "mLeaveGameForOneDay"));
        Thread first = field(restarted.get(), "messageThread");
        assertTrue(first.isAlive());

        // A second start is expected to end the running tick thread and start a new one, so there
        // is only ever one.
        restarted.get().onStartCommand(null, Service.START_FLAG_RETRY, 3); // restarted once more: one tick thread
        first.join(5000);
        assertFalse(first.isAlive());
        assertTrue(((Thread) field(restarted.get(), "messageThread")).isAlive());
    }

    private static Intent reminderIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PushNotification.class)
                .putExtra(Debug.TitleKey, "Traffic Fever")
                .putExtra(Debug.LeaveGameForLongTimeKey, "Your car waits")
                .putExtra(Debug.LeaveGameForOneDayKey, "A day away");
    }

    private ServiceController<PushNotification> start(Intent intent) {
        // create() then startCommand with flags 0 and start id 1, as a first start from
        // startService.
        ServiceController<PushNotification> controller = Robolectric.buildService(PushNotification.class, intent).create().startCommand(0, 1);
        services.add(controller);
        return controller;
    }

    /** AtTime with the local clock at hour:minute:05 (default time zone moved so, restored after the test). */
    private static boolean atTime(Thread tick, int hour, int minute) throws Exception {
        // Offset that makes local time equal the target: local = UTC + offset. For 11:30:05
        // (41,405,000 ms) at 20:00 UTC (72,000,000 ms) it is -30,595,000 ms; the 5 s leaves room
        // for the clock to move before AtTime reads it.
        long offset = (hour * 60 + minute) * 60_000L + 5_000L - Instant.now().toEpochMilli() % DAY;
        // Folds the offset into -12 h..+12 h, adding DAY after the first % because Java's
        // remainder keeps the sign. For 01:00 at 23:00 UTC: -79,200,000 becomes +7,200,000, so
        // local time reads 01:00 the next day.
        offset = ((offset + DAY / 2) % DAY + DAY) % DAY - DAY / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
        return call(tick, "AtTime");
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Thread tick, String name, Object... args) throws Exception {
        for (Method method : tick.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return (T) method.invoke(tick, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
