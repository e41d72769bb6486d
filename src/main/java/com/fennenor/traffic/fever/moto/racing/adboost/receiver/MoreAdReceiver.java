package com.fennenor.traffic.fever.moto.racing.adboost.receiver;

import android.content.Context;

import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapterListener;

/**
 * Turns the more games list page's broadcasts for one showing into the adapter listener's calls.
 */
public class MoreAdReceiver extends AdReceiver {
    public MoreAdReceiver(Context context, String uniqueId, AdAdapter adapter, AdAdapterListener listener) {
        // No extra events, so only displayed, clicked and dismissed under the "more" prefix are
        // heard.
        super(context, uniqueId, "more", adapter, listener);
    }
}
