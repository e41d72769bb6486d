// Replacement for Adjust's com.adjust.sdk.AdjustEvent (not served by the registry): an event token.
package com.adjust.sdk;

public class AdjustEvent {
    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
