// Stand-in for the Smaato SDK's BannerView: a real view that shows a plain ad label once loaded and reports its
// impression when it is put on screen. Events go to the main thread.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;

public class BannerView extends FrameLayout {
    public interface EventListener {
        void onAdLoaded(BannerView bannerView);
        void onAdFailedToLoad(BannerView bannerView, BannerError error);
        void onAdImpression(BannerView bannerView);
        void onAdClicked(BannerView bannerView);
        void onAdTTLExpired(BannerView bannerView);
    }

    private EventListener listener;
    private boolean loaded;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** The stand-in banner never reloads itself. */
    public void setAutoReloadInterval(AutoReloadInterval interval) {
    }

    /**
     * The size is ignored and every load succeeds here, while the Smaato SDK requests an ad and
     * can report onAdFailedToLoad.
     */
    public void loadAd(final String adSpaceId, BannerAdSize size) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("Smaato ad " + adSpaceId);
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(Color.rgb(160, 64, 32));
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loaded = true;
                if (listener != null) listener.onAdLoaded(BannerView.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onAdImpression(this);
    }

    public void destroy() {
        listener = null;
        loaded = false;
        removeAllViews();
    }
}
