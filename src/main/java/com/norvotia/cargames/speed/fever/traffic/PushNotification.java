/*
 * Runs as a background service once the game is left. Every twenty minutes it raises a stored
 * strength value by one, up to 20, and adds the elapsed time to an away counter. Inside two daily
 * time windows it posts reminders: a long-away text once per start after at least 45 minutes, then
 * a one-day text each time the counter reaches 24 hours. onStartCommand reads the texts from the
 * starting intent, or from preferences saved by onTaskRemoved when the system restarts the service
 * without one, and replaces any running tick thread.
 */
package com.norvotia.cargames.speed.fever.traffic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

public class PushNotification extends Service {
    private NotificationCompat.Builder notifyBuilder;
    private volatile MessageThread messageThread = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    /**
     * The ID never changes, so each new reminder replaces the previous one instead of stacking.
     */
    private int messageNotificationID = 1000;
    private NotificationManager messageNotificationManager = null;

    /**
     * Volatile because the tick thread writes it while onTaskRemoved reads it on the main thread.
     */
    private volatile int mPhysicalStrength = 0;
    /**
     * Window bounds in minutes after midnight: 690 to 840 is 11:30 to 14:00, and 1080 to 1320 is
     * 18:00 to 22:00.
     */
    private final int startTime1 = 690;
    private final int endTime1 = 840;
    private final int startTime2 = 1080;
    private final int endTime2 = 1320;
    private final int wholeSecondOfDay = 86400;
    private final int twentyMinuteInSecond = 1200;

    private String mTitle = "";
    private String mLeaveGameForLongTime = "";
    private String mLeaveGameForOneDay = "";
    private int mLeaveTimeInSeconds = 0;
    private boolean mPhysicalNoticed = false;

    public PushNotification() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Debug.Log("Service-PushNotification start.");
        messageNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Each start clears the away counter and the sent flag, so both reminders start over.
        mLeaveTimeInSeconds = 0;
        mPhysicalNoticed = false;

        messageIntent = new Intent(this, MainActivity.class);
        messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);

        try {
            // If the system restarts the service after killing its process, super.onStartCommand's
            // default START_STICKY result delivers a null intent. getExtras then throws, and the
            // catch restores the values saved in onTaskRemoved, falling back to -1 and "null" if
            // nothing was saved.
            mPhysicalStrength = intent.getExtras().getInt(Debug.PhysicalKey);
            Debug.Log("Fetch physical : " + mPhysicalStrength);
            mTitle = intent.getExtras().getString(Debug.TitleKey);
            mLeaveGameForOneDay = intent.getExtras().getString(Debug.LeaveGameForOneDayKey);
            mLeaveGameForLongTime = intent.getExtras().getString(Debug.LeaveGameForLongTimeKey);
        } catch (Exception e) {
            SharedPreferences sp = getSharedPreferences(Debug.PowerStrengthPs, MODE_PRIVATE);
            mPhysicalStrength = sp.getInt(Debug.PhysicalKey, -1);
            mTitle = sp.getString(Debug.TitleKey, "null");
            mLeaveGameForOneDay = sp.getString(Debug.LeaveGameForOneDayKey, "null");
            mLeaveGameForLongTime = sp.getString(Debug.LeaveGameForLongTimeKey, "null");

            Debug.Log("restart service. feich params : " + mPhysicalStrength + " , " + mTitle + " , " + mLeaveGameForOneDay + " , " + mLeaveGameForLongTime);
        }

        // A new start command replaces the tick thread of the previous one.
        if (messageThread != null) {
            messageThread.isRunning = false;
            messageThread.interrupt();
        }
        messageThread = new MessageThread();
        messageThread.isRunning = true;
        messageThread.start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Debug.Log("Task remove");
        // Saves the current state when the app's task is removed. commit writes synchronously, so
        // the values are on disk before the process may be killed.
        SharedPreferences.Editor editor = getSharedPreferences(Debug.PowerStrengthPs, MODE_PRIVATE).edit();
        editor.putInt(Debug.PhysicalKey, mPhysicalStrength);
        editor.putString(Debug.TitleKey, mTitle);
        editor.putString(Debug.LeaveGameForOneDayKey, mLeaveGameForOneDay);
        editor.putString(Debug.LeaveGameForLongTimeKey, mLeaveGameForLongTime);
        editor.commit();
    }

    @Override
    public void onDestroy() {
        Debug.Log("service destroy");
        this.messageThread.isRunning = false;
        Thread messageThread = this.messageThread;
        if (messageThread != null) {
            // interrupt wakes the thread from its sleep, so it sees isRunning as false without
            // waiting up to twenty minutes.
            messageThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that does not accept bindings.
        return null;
    }

    class MessageThread extends Thread {
        public boolean isRunning = true;

        @Override
        public void run() {
            while (isRunning) {
                try {
                    // Sleeps 1,200,000 ms, which is twenty minutes. An interrupt during the sleep
                    // throws InterruptedException; the catch logs it and the loop then rechecks
                    // isRunning.
                    Thread.sleep(twentyMinuteInSecond * 1000);
                    yield();

                    mLeaveTimeInSeconds += twentyMinuteInSecond;
                    // Starting from 0, the value reaches the cap of 20 after 20 ticks, about 6
                    // hours 40 minutes.
                    mPhysicalStrength += 1;
                    if (mPhysicalStrength > 20) {
                        mPhysicalStrength = 20;
                    }

                    Debug.Log("Physical + 1, now : " + mPhysicalStrength);

                    // Example: if the service starts at 10:00, the 11:00 tick already has 3600
                    // seconds counted but falls outside both windows. The 11:20 tick (minute 680)
                    // is also outside. The 11:40 tick (minute 700) sends the long-away text.
                    if (AtTime()) {
                        if (OutOfOneHour() && !mPhysicalNoticed) {
                            SendNotification(mLeaveGameForLongTime);
                            // Sent once per start; the away time keeps counting towards the
                            // one-day reminder, after which it resets.
                            mPhysicalNoticed = true;
                        } else if (OutOfTheDay()) {
                            SendNotification(mLeaveGameForOneDay);
                            mLeaveTimeInSeconds = 0;
                        }
                    }

                    // Catches an interrupt that arrived after the sleep returned. The throw lands
                    // in the catch below, and the loop ends only if isRunning was also cleared.
                    if (currentThread().isInterrupted()) {
                        Debug.Log("Stopped by destroy");
                        throw new InterruptedException("Stopped by destroy");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void SendNotification(String content) {
            Intent appIntent = new Intent(getApplicationContext(), MainActivity.class); //创建一个Intent对象，点击通知就去打开这个activity
            // Using the current time as the request code gives each PendingIntent its own code.
            PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notifyBuilder = new NotificationCompat.Builder(PushNotification.this)
                    .setContentIntent(intent) //设置触发事件，即点击通知后会响应的intent
                    .setContentTitle(mTitle)
                    .setContentText(content) //设置通知栏消息内容
                    .setWhen(System.currentTimeMillis())
                    .setTicker(content) //设置弹出消息框
                    .setOngoing(false) //通知不常驻，可以滑动移除
                    .setDefaults(Notification.DEFAULT_ALL) //设置声音，震动等
                    .setNumber(1) //设置通知数量
                    .setContentIntent(messagePendingIntent); //设置点击事件

            messageNotificationManager.notify(messageNotificationID, notifyBuilder.build()); //创建并弹出通知
        }

        private boolean AtTime() {
            Calendar c = Calendar.getInstance();
            int cMin = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            // At 12:00, cMin is 720, which is inside the first window. At exactly 11:30 it is 690,
            // and the strict comparison returns false.
            if (((cMin > startTime1) && (cMin < endTime1)) || ((cMin > startTime2) && (cMin < endTime2))) {
                return true;
            }
            return false;
        }

        private boolean OutOfTheDay() {
            // Becomes true after 72 ticks of 1200 seconds each.
            return mLeaveTimeInSeconds >= wholeSecondOfDay ? true : false;
        }

        private boolean OutOfOneHour() {
            // 86400 / 32 = 2700 seconds, which is 45 minutes. In 1200-second steps the counter
            // first passes it at 3600, on the third tick.
            return mLeaveTimeInSeconds >= (wholeSecondOfDay / 32) ? true : false;
        }
    }
}
