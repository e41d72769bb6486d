// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): a rewarded video.
// A load reports onAdLoaded on the main thread; a show is watched to the end and closed
// (impression, completed, closed).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public LoadAdConfig<RewardedVideoAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public ShowAdConfig buildShowAdConfig() {
        return new ShowAdConfig();
    }

    /**
     * In this stub every load succeeds, with no network. Audience Network can instead report
     * onError, for example when it has no ad to fill.
     */
    public void loadAd(LoadAdConfig<RewardedVideoAdListener> config) {
        listener = config.listener;
        AudienceNetworkAds.post(new Runnable() {
            @Override
            public void run() {
                if (invalidated) return;
                loaded = true;
                if (listener != null) listener.onAdLoaded(RewardedVideoAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean show(ShowAdConfig config) {
        if (!loaded || invalidated) return false;
        loaded = false;
        invalidated = true;
        final RewardedVideoAdListener l = listener;
        if (l != null) AudienceNetworkAds.post(new Runnable() {
            @Override
            public void run() {
                l.onLoggingImpression(RewardedVideoAd.this);
                l.onRewardedVideoCompleted();
                l.onRewardedVideoClosed();
            }
        });
        return true;
    }

    public void destroy() {
        loaded = false;
        invalidated = true;
    }
}
