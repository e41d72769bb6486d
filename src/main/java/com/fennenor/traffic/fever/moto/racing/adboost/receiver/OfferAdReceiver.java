package com.fennenor.traffic.fever.moto.racing.adboost.receiver;

import android.content.Context;

import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapterListener;

/**
 * Turns the offer page's broadcasts for one showing into the adapter listener's calls.
 */
public class OfferAdReceiver extends AdReceiver {
    public OfferAdReceiver(Context context, String uniqueId, AdAdapter adapter, AdAdapterListener listener) {
        // No extra events, so only displayed, clicked and dismissed under the "offer" prefix are
        // heard.
        super(context, uniqueId, "offer", adapter, listener);
    }
}
