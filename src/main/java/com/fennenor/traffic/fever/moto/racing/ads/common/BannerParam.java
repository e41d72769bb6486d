/*
 * Sizes a banner's layout, icon and text from AdConfigService.banner_style and AdSize.adSize,
 * scaling dp values by AdSize.density. Callers must fill in paramIcon and both text views before
 * calling setParam, because it writes into them and replaces only params.
 */
package com.fennenor.traffic.fever.moto.racing.ads.common;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;

/**
 * 横幅广告的参数
 */
public class BannerParam {

    public RelativeLayout.LayoutParams params;
    public ViewGroup.LayoutParams paramIcon;
    public TextView adTitleTextView;
    public TextView adDescTextView;

    public static void setParam(BannerParam p){

        // Style 0 always uses a fixed 320x50 dp banner with the smallest icon and text, whatever
        // size class the screen has.
        if (AdConfigService.banner_style==0) {

            // For example, density 2.0 gives 640x100 pixels. The int cast drops any fractional
            // pixels.
            p.params = new RelativeLayout.LayoutParams((int) (320* AdSize.density), (int) (50*AdSize.density));

            p.paramIcon.height = (int) (42*AdSize.density);
            p.paramIcon.width = (int) (42*AdSize.density);

            p.adTitleTextView.setTextSize(12f);
            p.adDescTextView.setTextSize(10f);
            return;
        }

        // Other styles stretch to the parent's width and choose the height by size class: 90, 60
        // or 50 dp. The icon is always 8 dp shorter than the banner.
        switch (AdSize.adSize) {

            case ADSIZE_UNIT_728:

                p.params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (90* AdSize.density));
                p.paramIcon.height = (int) (82*AdSize.density);
                p.paramIcon.width = (int) (82*AdSize.density);

                p.adTitleTextView.setTextSize(16f);
                p.adDescTextView.setTextSize(14f);
                break;
            case ADSIZE_UNIT_468:

                p.params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (60*AdSize.density));

                p.paramIcon.height = (int) (52*AdSize.density);
                p.paramIcon.width = (int) (52*AdSize.density);

                p.adTitleTextView.setTextSize(14f);
                p.adDescTextView.setTextSize(12f);
                break;
            default:

                p.params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50*AdSize.density));

                p.paramIcon.height = (int) (42*AdSize.density);
                p.paramIcon.width = (int) (42*AdSize.density);

                p.adTitleTextView.setTextSize(12f);
                p.adDescTextView.setTextSize(10f);
                break;
        }
    }
}
