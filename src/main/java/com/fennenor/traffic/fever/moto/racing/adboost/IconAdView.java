/*
 * A frame that hosts the icon view IconAdapter builds. loadAd hands a listener to the adapter and
 * starts the load, and each delivered view replaces whatever the frame showed. Taps go to the
 * optional IconClickListener, while load errors are only logged.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapterListener;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.IconAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.IconClickListener;

/**
 * Icon placement: holds the icon image the adapter builds and tells the click listener of taps.
 */
public class IconAdView extends FrameLayout implements Ad {
    private final IconAdapter iconAdapter;
    IconClickListener clickListener;

    public IconAdView(Context context) {
        super(context);
        iconAdapter = new IconAdapter();
    }

    public void setIconClickListener(IconClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clicks the next icon ad without a view, as a tap on a shown icon would.
     */
    public static void adClick() {
        // Delegates to a static IconAdapter method, so it works without any IconAdView instance.
        IconAdapter.adIconClick();
    }

    @Override
    public void loadAd() {
        iconAdapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdLoaded(AdAdapter adAdapter, View iconView) {
                // Clearing first keeps one icon at a time when loadAd runs again, as
                // IconManager.onCreate does.
                removeAllViews();
                addView(iconView);
            }

            @Override
            public void onAdClicked(AdAdapter adAdapter) {
                if (clickListener != null) {
                    clickListener.onIconClick();
                }
            }

            @Override
            public void onAdError(AdAdapter adAdapter, AdError adError) {
                DLog.d("icon load error " + adError);
            }
        });
        iconAdapter.loadIconAd(getContext());
    }

    @Override
    public void destroy() {
        // Views are removed before the adapter is released, so no icon from it stays on screen.
        removeAllViews();
        iconAdapter.onDestroy();
    }

    @Override
    public String getPlacementId() {
        return "icon";
    }
}
