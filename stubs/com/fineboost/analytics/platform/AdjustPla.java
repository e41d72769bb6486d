// Replacement for the maker's com.fineboost.analytics.platform.AdjustPla (library not served by any
// registry): hands an event token on to Adjust.
package com.fineboost.analytics.platform;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AdjustPla {

    public static void trackEvent(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }
}
