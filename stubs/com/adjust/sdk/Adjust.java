// Replacement for Adjust's com.adjust.sdk.Adjust (not served by the registry): logs each tracked event
// and keeps its token.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    /** Tokens of the tracked events, oldest first. */
    public static final List<String> trackedTokens = new ArrayList<>();

    /**
     * Unlike Adjust, nothing leaves the device.
     */
    public static synchronized void trackEvent(AdjustEvent event) {
        trackedTokens.add(event.eventToken);
        Log.i("Adjust", "trackEvent " + event.eventToken);
    }
}
