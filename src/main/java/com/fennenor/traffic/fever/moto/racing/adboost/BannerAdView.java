/*
 * A layout that hosts the banner view a BannerAdapter produces. loadAd pushes the current size and
 * a fresh listener into the adapter. On success, it swaps the old banner out for the new one and
 * marks itself ready. Clicks and load errors go to the optional AdListener, while showAd and
 * destroy pass straight to the adapter.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fineboost.utils.DeviceUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapterListener;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.BannerAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.AdListener;

/**
 * Banner placement sized by its AdSize; each load replaces the shown banner with the new one.
 */
public class BannerAdView extends RelativeLayout implements Ad {
    private final BannerAdapter bannerAdapter;
    AdListener adListener;
    private AdSize adSize;
    /**
     * Reset to false by each loadAd, so isReady answers false while a reload is pending, even
     * though the old banner is still shown.
     */
    private boolean ready = false;

    public BannerAdView(Context context) {
        super(context);
        bannerAdapter = new BannerAdapter();
        // The default size; this also sets this view's layout params, which a later setAdSize
        // replaces.
        setAdSize(AdSize.BANNER);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        // Example: BANNER becomes 320dp in pixels, while SMART_BANNER's -1 becomes MATCH_PARENT.
        // Call this before loadAd, which hands the stored size to the adapter.
        int width = adSize.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : DeviceUtils.dip2px(getContext(), adSize.width);
        setLayoutParams(new ViewGroup.LayoutParams(width, adSize.getHeightInPixels(getContext())));
    }

    @Override
    public void loadAd() {
        ready = false;
        bannerAdapter.setAdSize(adSize);
        // A new listener is set on every load, and it reads adListener only when called, so a
        // listener set afterwards still gets the events.
        bannerAdapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdClicked(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoaded(AdAdapter adAdapter, View bannerView) {
                // The previous banner is removed first, so the view holds at most one.
                removeAllViews();
                addView(bannerView);
                ready = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdAdapter adAdapter, AdError adError) {
                if (adListener != null) {
                    adListener.onAdError(adError.getErrorMessage());
                }
            }
        });
        bannerAdapter.loadBannerAd(getContext());
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        bannerAdapter.showAd();
    }

    @Override
    public void destroy() {
        bannerAdapter.onDestroy();
    }

    @Override
    public String getPlacementId() {
        return "banner";
    }
}
