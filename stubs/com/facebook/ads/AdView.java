// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): a banner, a real view.
// A load reports onAdLoaded on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    /**
     * Never fails and fetches nothing, unlike Audience Network.
     */
    public void loadAd(LoadAdConfig<AdListener> config) {
        final AdListener listener = config.listener;
        if (listener == null) return;
        AudienceNetworkAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(AdView.this);
            }
        });
    }
}
