// Stand-in for the AppLovin SDK (ad service, not rebuilt): a banner, a real view.
// loadNextAd hands an ad to the load listener on the main thread and then shows it (adDisplayed).
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdViewEventListener eventListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        setMinimumHeight((int) (size.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
        eventListener = listener;
    }

    /**
     * Always succeeds: unlike the AppLovin SDK, no network fetch happens, failedToReceiveAd never
     * fires, and an empty ad is delivered and marked displayed on the next main-looper turn.
     */
    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppLovinAd ad = new AppLovinAd() {
                };
                if (loadListener != null) loadListener.adReceived(ad);
                if (displayListener != null) displayListener.adDisplayed(ad);
            }
        });
    }
}
