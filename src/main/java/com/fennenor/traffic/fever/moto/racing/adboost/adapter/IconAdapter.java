/*
 * Supplies a self-promotion icon ad as a clickable ImageView. loadIconAd checks the network and
 * whether "icon" records exist, and reports NETWORK_ERROR or NO_FILL to the listener. Otherwise it
 * builds the view, takes a record from DataAdapter, starts the image load and posts onAdLoaded to
 * BaseAgent.HANDLER. A tap goes to onIconClicked, which opens AdActivity or calls
 * ActionUtils.gotoAction, depending on ConditionUtils.iconTemplate(). Set the listener before
 * loadIconAd, because both the synchronous checks and the posted task read it.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fineboost.utils.ImgLoader;
import com.fennenor.traffic.fever.moto.racing.adboost.AdActivity;
import com.fennenor.traffic.fever.moto.racing.adboost.AdError;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.ActionUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.EventUtils;

public class IconAdapter implements AdAdapter {

    /**
     * Set by loadIconAd and used only to construct the ImageView.
     */
    private Context context;
    AdAdapterListener listener;
    /**
     * Both the view and the record are replaced on every load. The click handler and the posted
     * task read these fields when they run, not when they are created.
     */
    ImageView imageView;
    SelfAdData adData;

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The network is checked first, then stock. Each failing case reports exactly one error and
     * builds no view.
     */
    public void loadIconAd(Context context) {
        this.context = context;
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.NETWORK_ERROR);
            }
        } else if (!hasIcon()) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.NO_FILL);
            }
        } else {
            loadIconView();
        }
    }

    private void loadIconView() {
        try {
            this.imageView = new ImageView(this.context);
            // hasIcon has already passed, but the fetched record is still null-checked. A null
            // record is reported as NO_FILL as well.
            this.adData = DataAdapter.getNextSelfAdData("icon");
            if (this.adData == null) {
                if (this.listener != null) {
                    this.listener.onAdError(this, AdError.NO_FILL);
                }
                return;
            }
            if (this.imageView != null) {
                // res is set to the icon before this record is passed to the show event and the
                // click handler.
                this.adData.res = this.adData.icon;
                if (DLog.isDebug()) {
                    DLog.d("adboost", "icon", null, "show " + this.adData.pkgname);
                }
                ImgLoader.getInstance().loadImg(this.adData.iconurl, this.imageView);
            }
            // MATCH_PARENT in both directions, so the icon fills whatever container the
            // listener puts it in.
            this.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    IconAdapter.this.onIconClicked();
                }
            });
            if (this.listener != null) {
                // Delivery is deferred to the handler. The view is detached from any earlier
                // parent first, because an Android View can have only one parent and adding it
                // again would throw.
                BaseAgent.HANDLER.post(new Runnable() {
                    public void run() {
                        ViewGroup parent = (ViewGroup) IconAdapter.this.imageView.getParent();
                        if (parent != null) {
                            parent.removeView(IconAdapter.this.imageView);
                        }
                        // adData is re-read here when the task runs, so the task may see a record
                        // set by a later load.
                        if (IconAdapter.this.adData != null) {
                            try {
                                DLog.d("adboost", "icon", null, "show==>" + IconAdapter.this.adData.pkgname);
                                IconAdapter.this.listener.onAdLoaded(IconAdapter.this, IconAdapter.this.imageView);
                                // The show event is recorded only when SelfConstant.hasDataAgent
                                // is set.
                                if (SelfConstant.hasDataAgent) {
                                    EventUtils.event("icon", null, "show", IconAdapter.this.adData);
                                }
                            } catch (Exception e) {
                                DLog.e(e);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // If anything above throws, the error is only logged. The listener then receives
            // neither onAdLoaded nor onAdError.
            DLog.e("cache Icon error", e);
        }
    }

    /**
     * Does nothing until a load has set adData. On the template path it passes the record to
     * AdActivity as "icon_data", with view_type 1 and icon_show true. Otherwise it hands the
     * record to gotoAction with the current activity. On either path the listener's onAdClicked
     * runs, then the click event is recorded. Exceptions are logged and swallowed.
     */
    final void onIconClicked() {
        try {
            if (this.adData != null) {
                this.adData.res = this.adData.icon;
                if (ConditionUtils.iconTemplate()) {
                    // The application context is used here, not the context given to loadIconAd.
                    Intent intent = new Intent(AppStart.mApp, AdActivity.class);
                    intent.putExtra("view_type", 1);
                    intent.putExtra("icon_show", true);
                    // FLAG_ACTIVITY_NEW_TASK is required because the application context, not
                    // an Activity, starts the screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("icon_data", this.adData);
                    AppStart.mApp.startActivity(intent);
                } else {
                    ActionUtils.gotoAction(BaseAgent.currentActivity, this.adData, "icon");
                }
                if (this.listener != null) {
                    this.listener.onAdClicked(this);
                }
                if (SelfConstant.hasDataAgent) {
                    EventUtils.event("icon", null, "click", this.adData);
                }
                DLog.d("adboost", "icon", null, "click==>" + this.adData.pkgname);
            }
        } catch (Exception e) {
            DLog.e("IconManager adClick e", e);
        }
    }

    /**
     * Delegates the stock check to DataAdapter for the "icon" type, with a null second argument.
     */
    public static boolean hasIcon() {
        return DataAdapter.hasSelfAd("icon", null);
    }

    /**
     * A static click path that needs no loaded instance. It fetches its own record on every call,
     * and it notifies no listener and records no click event. The template path returns before res
     * is set.
     */
    public static void adIconClick() {
        try {
            SelfAdData nextSelfAdData = DataAdapter.getNextSelfAdData("icon");
            if (nextSelfAdData != null) {
                if (DLog.isDebug()) {
                    DLog.d("adboost", "icon", null, "clicked");
                }
                if (ConditionUtils.iconTemplate()) {
                    Intent intent = new Intent(AppStart.mApp, AdActivity.class);
                    intent.putExtra("view_type", 1);
                    intent.putExtra("icon_show", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("icon_data", nextSelfAdData);
                    AppStart.mApp.startActivity(intent);
                    return;
                }
                // res is assigned only on the gotoAction path.
                nextSelfAdData.res = nextSelfAdData.icon;
                ActionUtils.gotoAction(BaseAgent.currentActivity, nextSelfAdData, "icon");
            }
        } catch (Exception e) {
            DLog.e("IconManager adClick e", e);
        }
    }

    /**
     * This adapter registers no receiver, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }
}
