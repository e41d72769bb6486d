/*
 * Listens for the broadcasts of one ad showing and turns each into a call on the listener, passing
 * the adapter. The constructor builds the event list, register turns it into a filter, and
 * onReceive strips the prefix and the ":uniqueId" suffix before onEvent dispatches. Subclasses add
 * events through the constructor and handle them by overriding onEvent. The registered flag keeps
 * register and unregister paired.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapterListener;

/**
 * Hears what AdActivity and its pages broadcast about one showing, as
 * "&lt;package&gt;.&lt;type&gt;.&lt;event&gt;:&lt;uniqueId&gt;", and tells the adapter's listener.
 * Events: displayed, clicked, dismissed, and those a subclass adds.
 */
public abstract class AdReceiver extends BroadcastReceiver {
    private final Context context;
    private final String prefix;
    private final String uniqueId;
    private final String[] events;
    final AdAdapter adapter;
    final AdAdapterListener listener;
    private boolean registered = false;

    AdReceiver(Context context, String uniqueId, String type, AdAdapter adapter, AdAdapterListener listener, String... extraEvents) {
        this.context = context;
        this.prefix = context.getPackageName() + "." + type + ".";
        this.uniqueId = uniqueId;
        this.adapter = adapter;
        this.listener = listener;
        // The three base events come first and the extras follow in the order given; for example,
        // ExitReceiver's "exit" and "no" become events[3] and events[4].
        this.events = new String[extraEvents.length + 3];
        events[0] = "displayed";
        events[1] = "clicked";
        events[2] = "dismissed";
        System.arraycopy(extraEvents, 0, events, 3, extraEvents.length);
    }

    /**
     * Registering again while registered does nothing, so an event is heard once.
     */
    public void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String event : events) {
            // For example, package "p", type "exit", event "clicked" and id "7" give the action
            // "p.exit.clicked:7", so other showings' broadcasts are not matched.
            filter.addAction(prefix + event + ":" + uniqueId);
        }
        context.registerReceiver(this, filter);
        registered = true;
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        // The flag is cleared before the call, so a failing unregister still counts as
        // unregistered and the next register registers again.
        registered = false;
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (listener == null || action == null || !action.startsWith(prefix)) {
            return;
        }
        // Keeps the text between the prefix and the last colon; "p.exit.clicked:7" gives
        // "clicked".
        onEvent(action.substring(prefix.length(), action.lastIndexOf(':')));
    }

    /**
     * Events not named here are ignored.
     */
    void onEvent(String event) {
        switch (event) {
            case "displayed":
                listener.onAdShow(adapter);
                break;
            case "clicked":
                listener.onAdClicked(adapter);
                break;
            case "dismissed":
                listener.onAdClose(adapter);
                break;
        }
    }
}
