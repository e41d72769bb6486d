/*
 * Holds fixed dp dimensions that BannerAdView turns into layout pixels; only the height has a
 * converter here, and the width is read directly.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import android.content.Context;

import com.fineboost.utils.DeviceUtils;

/**
 * Banner sizes in dp; a width of -1 fills the parent's width.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Converted on each call, so the result follows the display of the context passed in.
     */
    public int getHeightInPixels(Context context) {
        return DeviceUtils.dip2px(context, height);
    }
}
