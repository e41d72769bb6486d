// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): an interstitial.
// A load reports onAdLoaded on the main thread; a show is watched and closed (displayed, impression, dismissed).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public ShowAdConfig buildShowAdConfig() {
        return new ShowAdConfig();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        listener = config.listener;
        AudienceNetworkAds.post(new Runnable() {
            @Override
            public void run() {
                if (invalidated) return;
                loaded = true;
                if (listener != null) listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    /**
     * Unlike the real SDK, nothing appears on screen: a loaded ad reports displayed, impression
     * and dismissed at once, and the placement ID is ignored.
     */
    public boolean show(ShowAdConfig config) {
        if (!loaded || invalidated) return false;
        loaded = false;
        invalidated = true;
        final InterstitialAdListener l = listener;
        if (l != null) AudienceNetworkAds.post(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialDisplayed(InterstitialAd.this);
                l.onLoggingImpression(InterstitialAd.this);
                l.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    public void destroy() {
        loaded = false;
        invalidated = true;
    }
}
