package com.fennenor.traffic.fever.moto.racing.ads.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen density and the banner unit that fits the screen width.
 */
public class AdSize {

    public enum Unit {ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728}

    /**
     * Fixed when the class loads, as is adSize; e.g. 1080 px wide at density 2.625 is 411 dp, so
     * the 320 unit.
     */
    public static float density = metrics().density;

    /**
     * 728 dp or wider takes the 728x90 unit, 468 dp or wider the 468x60 unit, anything else 320x50.
     */
    public static Unit adSize = getWidthPixels() / density >= 728 ? Unit.ADSIZE_UNIT_728
            : getWidthPixels() / density >= 468 ? Unit.ADSIZE_UNIT_468 : Unit.ADSIZE_UNIT_320;

    /**
     * Read fresh on each call, unlike adSize.
     */
    public static int getWidthPixels() {
        return metrics().widthPixels;
    }

    public static int getHeightPixels() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
