// Stand-in for the Mintegral SDK's MTGBannerView: a real view that shows a plain ad label once loaded and
// logs its impression when it is put on screen.
package com.mintegral.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MTGBannerView extends FrameLayout {
    private BannerSize size;
    private String unitId;
    private BannerAdListener listener;
    private boolean loaded;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.unitId = unitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Load always succeeds here and shows a label, while the Mintegral SDK requests an ad and can
     * report onLoadFailed.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("Mintegral ad " + unitId + " " + size.width + "x" + size.height);
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(Color.rgb(0, 128, 96));
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loaded = true;
                if (listener != null) listener.onLoadSuccessed();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onLogImpression();
    }
}
