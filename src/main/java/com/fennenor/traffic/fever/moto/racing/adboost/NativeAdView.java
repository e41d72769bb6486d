/*
 * A RelativeLayout that holds a native ad and sizes itself to 320 by 250 dp. loadAd connects
 * NativeAdapter callbacks to an optional AdListener and then starts the load. When the adapter
 * delivers the ad's view, that view becomes this layout's only child. Each time the window becomes
 * visible the listener gets onAdShow, and showAd passes display on to the adapter.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapterListener;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.NativeAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.AdListener;

public class NativeAdView extends RelativeLayout implements Ad{
    private final NativeAdapter nativeAdapter;
    AdListener adListener;

    public NativeAdView(Context context) {
        super(context);
        nativeAdapter = new NativeAdapter();
        // dip2px turns the dp size into pixels for the screen density, so the pixel size varies by
        // device while the dp size stays the same.
        int width = DeviceUtils.dip2px(context,320);
        int height = DeviceUtils.dip2px(context,250);
        this.setLayoutParams(new ViewGroup.LayoutParams(width,height));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd(){
        // The callbacks are registered before loadNativeAd is called, so a callback that fires
        // during the load still reaches this view.
        nativeAdapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdClicked(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoaded(AdAdapter adAdapter, View adImgView) {
                // Each load replaces the previous ad view.
                removeAllViews();
                addView(adImgView);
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
        nativeAdapter.loadNativeAd();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        try {
            // This runs on every change to VISIBLE, so onAdShow can be reported more than once for
            // the same ad, and even before any ad has loaded.
            if (visibility == VISIBLE) {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }
        } catch(Exception e) {
            DLog.e(e);
        }
    }

    public void showAd() {
        if (nativeAdapter != null) {
            nativeAdapter.showAd();
        }
    }

    @Override
    public void destroy(){
    }

    @Override
    public String getPlacementId() {
        return "native";
    }
}
