// Replacement for the maker's com.fineboost.utils.ViewUtils (library not served by any registry):
// sets a view's transform properties.
package com.fineboost.utils;

import android.view.View;

public class ViewUtils {

    public static void setRotation(View view, float degrees) {
        view.setRotation(degrees);
    }

    public static void setScaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    public static void setScaleY(View view, float scale) {
        view.setScaleY(scale);
    }

    public static void setTranslationX(View view, float px) {
        view.setTranslationX(px);
    }

    public static void setTranslationY(View view, float px) {
        view.setTranslationY(px);
    }
}
