package com.fennenor.traffic.fever.moto.racing.nads.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches for the home key: the system closes its dialogs with the reason "homekey" when the user
 * presses it.
 */
public class HomeWatcher {

    private final Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is read on each broadcast, so it can change while watching. A missing
            // reason, or any reason other than "homekey", reports nothing.
            if ("homekey".equals(intent.getStringExtra("reason")) && listener != null) {
                listener.onHomePressed();
            }
        }
    };
    private OnHomePressedListener listener;
    private boolean watching;

    public HomeWatcher(Context context) {
        // Registration and unregistration go through this same context, so stopWatch must run
        // before it is destroyed.
        this.context = context;
    }

    /** A null listener stops the reports while the receiver stays registered until stopWatch. */
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // The flag keeps the receiver from being registered twice. It also stops stopWatch from
        // unregistering a receiver that is not registered, which throws IllegalArgumentException.
        if (!watching) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();
    }
}
