/*
 * Interstitial adapter base: show records the page on adData. A static helper sizes a native-style
 * interstitial layout. setImageWidth looks up a root layout and a media view inside the given
 * container. On tablets it fits a 480:800 box into 90% of the screen and caps the media width;
 * elsewhere it caps the media at the screen width.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DeviceUtils;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdSize;

public abstract class InterstitialAdAdapter extends AdAdapter {

    /**
     * Views are found by id; if either is missing or of another type, the instanceof checks skip
     * it and that view is left unchanged.
     */
    public static void setImageWidth(ViewGroup adContainer) {

        //设置图片最大宽度
        View mediaView = adContainer.findViewById(R.id.simgamestrafficfever_nativeAdMedia);

        if (DeviceUtils.isPad(AppStart.mApp)) {

            //平板电脑

            float height_factor = 0.9f;

            float width = AdSize.getWidthPixels() * height_factor;
            float height = AdSize.getHeightPixels() * height_factor;

            //先以480*800按比例缩小
            float width_design = 480.0f;
            float height_design = 800.0f;

            float width_real = 0.0f;
            float height_real = 0.0f;

            // Picks the largest 480:800 box that fits the area. Example: a scaled area of 900x1800
            // has ratio 0.5, below 0.6, so width limits: radio 1.875 gives 900x1500.
            if (width_design / height_design >= width / height) {
                //以宽度480缩放
                float radio = width / width_design;
                width_real = width_design * radio;
                height_real = height_design * radio;
            } else {
                //以高度800缩放
                float radio = height / height_design;
                width_real = width_design * radio;
                height_real = height_design * radio;
            }

            //再按照1024*500按比例放大
            float max_width_radio = 1024.0f / 500.0f;
            float max_width_design = 1024.0f;
            float max_height_design = 500.0f;

            float max_width_real = 0.0f;
            // The box keeps the 480:800 ratio of 0.6, below 1024/500 = 2.048, so in the example
            // the width branch runs: radio 900/1024 gives a max width of 900.
            if (max_width_radio < width_real / height_real) {
                //以高度500放大
                float radio = height_real / max_height_design;
                max_width_real = max_width_design * radio;
            } else {
                //以宽度1024放大
                float radio = width_real / max_width_design;
                max_width_real = max_width_design * radio;
            }

            View rootLayout = adContainer.findViewById(R.id.simgamestrafficfever_rootLayout);
            // The params class built depends on the root view's own type, and only the
            // RelativeLayout case adds centring.
            if (rootLayout instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width_real, (int) height_real);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootLayout.setLayoutParams(params);
            } else if (rootLayout instanceof FrameLayout) {
                rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) width_real, (int) height_real));
            }

            if (mediaView instanceof ImageView) {
                ((ImageView) mediaView).setMaxWidth((int) max_width_real);
            }

        } else {

            if (mediaView instanceof ImageView) {
                ((ImageView) mediaView).setMaxWidth(AdSize.getWidthPixels());
            }
        }
    }

    public void show(String page) {
        adData.page = page;
    }

    /** Hides what this code draws itself; an interstitial that a network draws stays until it closes. */
    public void hide() {
    }

}
