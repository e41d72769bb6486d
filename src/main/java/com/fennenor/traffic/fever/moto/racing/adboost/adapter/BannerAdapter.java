/*
 * Builds a house ad view from locally picked ad data and hands it to a listener. loadBannerAd
 * stores the context and runs loadAd. For a medium rectangle, loadAd uses the native template with
 * a large image; for any other size it uses the banner template with an icon. It fills the title,
 * description, image and a button, then posts the finished view to the listener on
 * BaseAgent.HANDLER. A failed pick reports NO_FILL instead. The view and its button both route
 * taps to handleClick, while showAd records an impression for the data picked by the last load.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ImgLoader;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.adboost.AdError;
import com.fennenor.traffic.fever.moto.racing.adboost.AdSize;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.model.AdConfig;
import com.fennenor.traffic.fever.moto.racing.adboost.model.ConditionStyle;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfImageInfo;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.ActionUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.EventUtils;

import java.util.Random;

public class BannerAdapter implements AdAdapter {
    private Context context;
    AdAdapterListener listener;
    View bannerView;
    private AdSize adSize;
    /**
     * Ad chosen by the last load, shared by showAd and handleClick, which both do nothing while it
     * is null.
     */
    private SelfAdData adData;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Call setAdSize and setAdAdapterListener first, because loadAd reads both right away; with a
     * null listener, neither errors nor the loaded view are reported.
     */
    public void loadBannerAd(Context context) {
        this.context = context;
        loadAd();
    }

    private void loadAd() {
        int layoutId;

        // Only a medium rectangle takes the native path; every other size, including a null
        // adSize, takes the banner path below.
        if (adSize == AdSize.MEDIUM_RECTANGLE) {
            layoutId = -1;
            ConditionStyle style = AdConfig.getInstance().getConditionStyleByName("native");
            if (style != null) {
                String type = style.getTemplateNumber();
                // Only template n1 is recognised here; any other name leaves layoutId at -1, which
                // then falls back to the same native_1 layout.
                switch (type) {
                    case "n1":
                        layoutId = R.layout.simgamestrafficfever_native_1;
                        break;
                }
            }
            if (layoutId == -1) {
                layoutId = R.layout.simgamestrafficfever_native_1;
            }
            // Inflates through the application object rather than the passed context. A null
            // inflater ends the load with no callback at all.
            LayoutInflater layoutInflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                return;
            }
            bannerView = layoutInflater.inflate(layoutId, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bannerView.setLayoutParams(layoutParams);

            // A native ad counts only if it has an image of type l; otherwise the listener gets
            // NO_FILL and no view is delivered.
            adData = DataAdapter.getNextSelfAdData("native");
            SelfImageInfo imageInfo = null;
            boolean hasImage = false;
            if (adData != null) {
                imageInfo = adData.getRandomImageByType("l");
                if (imageInfo != null) {
                    hasImage = true;
                }
            }
            if (!hasImage) {
                if (listener != null)
                    listener.onAdError(this, AdError.NO_FILL);
                return;
            }

            TextView title = bannerView.findViewById(R.id.simgamestrafficfever_adTitle);
            TextView desc = bannerView.findViewById(R.id.simgamestrafficfever_adDesc);
            ImageView media = bannerView.findViewById(R.id.simgamestrafficfever_adMedia);
            TextView action = bannerView.findViewById(R.id.simgamestrafficfever_adAction);

            if (title != null) {
                title.setText(adData.title);
            }
            if (desc != null) {
                desc.setText(adData.sdesc);
            }
            if (media != null) {
                String img = null;
                if (adData != null) {
                    img = imageInfo.imgurl;
                    // res keeps the chosen image path, and the loaded URL is built from that path
                    // and the current domain, unlike the banner icon, which loads iconurl as
                    // given.
                    adData.res = img;
                    ImgLoader.getInstance().loadImg(Constant.getUrlResource(Constant.currentDomain, img), media);
                }
            }
            if (action != null) {
                // Each load picks one of the two button texts with equal odds.
                Random random = new Random();
                if (random.nextInt(2) == 0) {
                    action.setText(R.string.simgamestrafficfever_play_now);
                } else {
                    action.setText(R.string.simgamestrafficfever_start_now);
                }
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick();
                    }
                });
            }

            // Taps on the whole view and taps on the button both lead to handleClick.
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick();
                }
            });
        } else {
            // Here the data is fetched before inflating, so a NO_FILL returns without building any
            // view.
            adData = DataAdapter.getNextSelfAdData("banner");
            if (adData == null) {
                if (listener != null)
                    listener.onAdError(this, AdError.NO_FILL);
                return;
            }

            layoutId = -1;
            ConditionStyle style = AdConfig.getInstance().getConditionStyleByName("banner");
            if (style != null) {
                String type = style.getTemplateNumber();
                // As on the native path, only b1 is matched, and an unknown name falls back to
                // banner_1.
                switch (type) {
                    case "b1":
                        layoutId = R.layout.simgamestrafficfever_banner_1;
                        break;
                }
            }
            if (layoutId == -1) {
                layoutId = R.layout.simgamestrafficfever_banner_1;
            }
            bannerView = View.inflate(context, layoutId, null);
            ImageView icon = bannerView.findViewById(R.id.simgamestrafficfever_adIcon);
            TextView title = bannerView.findViewById(R.id.simgamestrafficfever_adTitle);
            TextView desc = bannerView.findViewById(R.id.simgamestrafficfever_adDesc);
            TextView action = bannerView.findViewById(R.id.simgamestrafficfever_adAction);
            try {
                if (icon != null) {
                    // res is set to the icon name, while the picture itself loads from iconurl.
                    adData.res = adData.icon;
                    ImgLoader.getInstance().loadImg(adData.iconurl, icon);

                    // Assumes the icon sits in a LinearLayout; any other parent makes this cast
                    // throw, and the catch below takes it. The icon is 80% of the banner height,
                    // square and centred. For example, a height of 101 px gives 101 - (int) 20.2 =
                    // 81 px and margins of (101 - 81) / 2 = 10 px.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    if (params != null) {
                        int height = adSize.getHeightInPixels(context);
                        params.width = params.height = height - (int) (height * 0.2);
                        int margin = (height - params.height) / 2;
                        params.setMargins(margin, margin, margin, margin);
                    }
                }
                if (title != null) {
                    title.setText(adData.title);
                }
                if (desc != null) {
                    desc.setText(adData.sdesc);
                }
                if (action != null) {
                    Random random = new Random();
                    if (random.nextInt(2) == 0) {
                        action.setText(R.string.simgamestrafficfever_play_now);
                    } else {
                        action.setText(R.string.simgamestrafficfever_start_now);
                    }
                    action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick();
                        }
                    });
                }
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick();
                    }
                });
            } catch (Exception e) {
                // A failure while filling the view is only logged, and the load still reports
                // success below, so the delivered view can be partly filled.
                DLog.e("loadad e ", e);
            }
        }
        // Delivery is posted to BaseAgent.HANDLER, so onAdLoaded runs later on that handler's
        // thread rather than inside loadBannerAd.
        if (listener != null)
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Detaches the view from any earlier parent so the listener can add it to its
                    // own container; adding a view that still has a parent throws
                    // IllegalStateException.
                    ViewGroup parent = (ViewGroup) bannerView.getParent();
                    if (parent != null) {
                        parent.removeView(bannerView);
                    }
                    listener.onAdLoaded(BannerAdapter.this, bannerView);
                }
            });
    }

    /**
     * Does nothing until a load has set adData, and an exception while recording is logged rather
     * than thrown.
     */
    public void showAd() {
        if (adData != null) {
            try {
                DLog.d("adboost", "banner", null, "show==>" + adData.pkgname);
                // Resets the recorded resource to the icon before the event, except for a medium
                // rectangle, which stored its image URL here.
                if (adSize != AdSize.MEDIUM_RECTANGLE)
                    adData.res = adData.icon;
                if (SelfConstant.hasDataAgent) {
                    EventUtils.event("banner", null, "show", adData);
                }
            } catch (Exception ex) {
                DLog.e(ex);
            }
        }
    }

    /**
     * Opens the ad's target through ActionUtils, then tells the listener, then records the click
     * event when the data agent is on.
     */
    final void handleClick() {
        if (adData != null) {
            DLog.d("adboost", "banner", null, "click==>" + adData.pkgname);
            ActionUtils.gotoAction(context, adData, "banner");
            if (listener != null) {
                listener.onAdClicked(this);
            }
            if (SelfConstant.hasDataAgent) {
                EventUtils.event("banner", null, "click", adData);
            }
        }
    }

    /**
     * Releases nothing; bannerView and adData stay referenced until this adapter itself is
     * dropped.
     */
    @Override
    public void onDestroy() {
    }
}
