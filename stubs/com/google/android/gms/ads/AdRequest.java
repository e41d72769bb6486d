// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): an ad request and what it was built with.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdRequest {
    final Set<String> testDevices = new HashSet<>();
    final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
    boolean childDirected;

    private AdRequest() {
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addTestDevice(String deviceId) {
            request.testDevices.add(deviceId);
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            request.childDirected = childDirected;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            request.networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            // Hands back the same request object on every call, so later builder calls still
            // change a built request; the SDK builds a new request each time.
            return request;
        }
    }
}
