package com.fennenor.traffic.fever.moto.racing.adboost.receiver;

import android.content.Context;

import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.ExitAdapterListener;

/**
 * Turns the exit page's broadcasts for one showing into the adapter listener's calls, the "exit"
 * and "no" answers included.
 */
public class ExitReceiver extends AdReceiver {
    public ExitReceiver(Context context, String uniqueId, AdAdapter adapter, ExitAdapterListener listener) {
        // The extras make the filter also take the exit and no actions.
        super(context, uniqueId, "exit", adapter, listener, "exit", "no");
    }

    @Override
    void onEvent(String event) {
        // The constructor takes only an ExitAdapterListener, and onReceive returns before this
        // point when the listener is null.
        ExitAdapterListener exitListener = (ExitAdapterListener) listener;
        if ("exit".equals(event)) {
            exitListener.onExitClicked(adapter);
        } else if ("no".equals(event)) {
            exitListener.onNoClicked(adapter);
        } else {
            super.onEvent(event);
        }
    }
}
