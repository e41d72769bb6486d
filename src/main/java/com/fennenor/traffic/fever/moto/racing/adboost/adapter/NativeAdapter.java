/*
 * Builds a native ad view from a layout, filling the title, description, large image and
 * call-to-action button from a "native" record. loadNativeAd checks the network and stock.
 * loadNativeView then inflates the view, picks a record and image, binds the fields and posts the
 * view to the listener through BaseAgent.HANDLER. The show event is sent separately by showAd, not
 * during loading. A click on the button or on the whole view goes to onNativeClicked.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fineboost.utils.ImgLoader;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.adboost.AdError;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.model.AdConfig;
import com.fennenor.traffic.fever.moto.racing.adboost.model.ConditionStyle;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfImageInfo;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.ActionUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.EventUtils;

import java.util.Random;

public class NativeAdapter implements AdAdapter {
    AdAdapterListener listener;
    private SelfAdData adData;
    /**
     * A random "l" image chosen from the record. showAd and onNativeClicked use its imgurl as res.
     */
    private SelfImageInfo imageInfo;
    View view;

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The network is checked before stock, and each failure yields exactly one listener error.
     */
    public void loadNativeAd() {
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.NETWORK_ERROR);
            }
        } else if (!hasNative()) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.NO_FILL);
            }
        } else {
            loadNativeView();
        }
    }

    private void loadNativeView() {
        // -1 means no layout has been chosen yet. Only the template number "n1" maps explicitly. A
        // missing style or another value such as "n2" leaves -1, which then falls back to the same
        // native_1 layout.
        int layoutres = -1;
        ConditionStyle conditionStyle = AdConfig.getInstance().getConditionStyleByName("native");
        if (conditionStyle != null) {
            String suffix = conditionStyle.getTemplateNumber();
            switch (suffix) {
                case "n1":
                    layoutres = R.layout.simgamestrafficfever_native_1;
                    break;
            }
        }
        if (layoutres == -1) {
            layoutres = R.layout.simgamestrafficfever_native_1;
        }
        LayoutInflater layoutInflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is available, the method returns with no listener callback.
        if (layoutInflater == null) {
            return;
        }
        this.view = layoutInflater.inflate(layoutres, null);
        // Layout params are set by hand because inflating with a null parent drops the root's
        // layout attributes.
        this.view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.adData = DataAdapter.getNextSelfAdData("native");
        // A missing record and a record with no "l" image both end in NO_FILL.
        boolean hasImage = true;
        if (this.adData != null) {
            this.imageInfo = this.adData.getRandomImageByType("l");
            if (this.imageInfo == null) {
                hasImage = false;
            }
        } else {
            hasImage = false;
        }
        if (!hasImage) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.NO_FILL);
            }
        } else {
            TextView adTitle = this.view.findViewById(R.id.simgamestrafficfever_adTitle);
            TextView adDesc = this.view.findViewById(R.id.simgamestrafficfever_adDesc);
            ImageView adMedia = this.view.findViewById(R.id.simgamestrafficfever_adMedia);
            TextView adAction = this.view.findViewById(R.id.simgamestrafficfever_adAction);
            // Each view is null-checked because a layout may omit it.
            if (adTitle != null) {
                adTitle.setText(this.adData.title);
            }
            if (adDesc != null) {
                adDesc.setText(this.adData.sdesc);
            }
            if (!(adMedia == null || this.adData == null || this.imageInfo == null)) {
                this.adData.res = this.imageInfo.imgurl;
                // The image URL is built from the current domain through Constant.getUrlResource,
                // rather than used as stored.
                ImgLoader.getInstance().loadImg(Constant.getUrlResource(Constant.currentDomain, this.imageInfo.imgurl), adMedia);
            }
            // This default green is replaced by native_btn_color from the config, prefixed with
            // "#". For example, "FF0000" gives "#FF0000". If parsing fails, the error is logged
            // and the default is kept.
            int color = Color.parseColor("#4CBE99");
            if (adAction != null) {
                // nextInt(2) returns 0 or 1, so each load picks one of the two labels with equal
                // chance.
                if (new Random().nextInt(2) == 0) {
                    adAction.setText(R.string.simgamestrafficfever_play_now);
                } else {
                    adAction.setText(R.string.simgamestrafficfever_start_now);
                }
                adAction.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        NativeAdapter.this.onNativeClicked();
                    }
                });
                try {
                    if (!TextUtils.isEmpty(AdConfig.getInstance().native_btn_color)) {
                        color = Color.parseColor("#" + AdConfig.getInstance().native_btn_color);
                    }
                } catch (Exception e) {
                    DLog.e(e);
                }
                adAction.setBackgroundColor(color);
            }
            this.view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NativeAdapter.this.onNativeClicked();
                }
            });
            if (this.listener != null) {
                // Delivery is posted to the handler. The view is detached from any previous parent
                // first, so the listener can add it to a new container without an exception.
                BaseAgent.HANDLER.post(new Runnable() {
                    public void run() {
                        ViewGroup parent = (ViewGroup) NativeAdapter.this.view.getParent();
                        if (parent != null) {
                            parent.removeView(NativeAdapter.this.view);
                        }
                        NativeAdapter.this.listener.onAdLoaded(NativeAdapter.this, NativeAdapter.this.view);
                    }
                });
            }
        }
    }

    /**
     * Delegates to DataAdapter for the "native" type.
     */
    public static boolean hasNative() {
        return DataAdapter.hasAdDataByType("native");
    }

    /**
     * Records the show event for the loaded record. It does nothing before a successful load, and
     * the event is sent only when SelfConstant.hasDataAgent is set. Exceptions are logged.
     */
    public void showAd() {
        if (this.adData != null) {
            try {
                DLog.d("adboost", "native", null, "show==>" + this.adData.pkgname);
                if (SelfConstant.hasDataAgent) {
                    this.adData.res = this.imageInfo.imgurl;
                    EventUtils.event("native", null, "show", this.adData);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    /**
     * Hands the record to gotoAction with the application context, then notifies the listener. res
     * is set to the chosen image before the click event is recorded. Nothing happens if no record
     * has loaded.
     */
    final void onNativeClicked() {
        try {
            if (this.adData != null) {
                DLog.d("adboost", "native", null, "click==>" + this.adData.pkgname);
                ActionUtils.gotoAction(AppStart.mApp, this.adData, "native");
                if (this.listener != null) {
                    this.listener.onAdClicked(this);
                }
                this.adData.res = this.imageInfo.imgurl;
                if (SelfConstant.hasDataAgent) {
                    EventUtils.event("native", null, "click", this.adData);
                }
            }
        } catch (Exception e) {
            DLog.e("adClick e", e);
        }
    }

    /**
     * No receiver is registered here, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }
}
