package com.fennenor.traffic.fever.moto.racing.nads.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holder of a banner ad's view, so the banner can be placed and sized like one view; the banner
 * keeps its own size and stays centred.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, View banner) {
        super(context);
        // The network view may still sit in the holder of an earlier show.
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        // Wrap-content and centred, so reSize can make the holder larger while the banner keeps
        // its own size in the middle.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The banner's own width and height (pixels, MATCH_PARENT or WRAP_CONTENT) win over
        // wrap-content when it has layout params.
        if (banner.getLayoutParams() != null) {
            params.width = banner.getLayoutParams().width;
            params.height = banner.getLayoutParams().height;
        }
        // These must be FrameLayout params for the centre gravity to apply.
        addView(banner, params);
    }

    /** Gives the holder the size width x height inside a FrameLayout parent. */
    public void reSize(int width, int height) {
        setLayoutParams(new LayoutParams(width, height));
    }
}
