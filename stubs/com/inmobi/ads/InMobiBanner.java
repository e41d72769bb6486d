// Stand-in for the InMobi SDK's InMobiBanner: a real view that shows a plain ad label once loaded.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    public enum AnimationType { ANIMATION_OFF }

    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** The stand-in never refreshes on its own. */
    public void setEnableAutoRefresh(boolean enabled) {
    }

    /** The stand-in has no transition between ads. */
    public void setAnimationType(AnimationType type) {
    }

    /**
     * Always succeeds with a local label and never reports a failed fetch or load, unlike the SDK,
     * which fetches the ad over the network and can fail.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("InMobi ad " + placementId);
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(Color.rgb(32, 96, 160));
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                AdMetaInfo info = new AdMetaInfo();
                listener.onAdFetchSuccessful(InMobiBanner.this, info);
                listener.onAdLoadSucceeded(InMobiBanner.this, info);
            }
        });
    }
}
