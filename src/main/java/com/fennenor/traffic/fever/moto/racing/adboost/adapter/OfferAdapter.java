/*
 * Presents offer and task screens in AdActivity. hasOffer needs the unzipped template directory
 * and at least one offer for the given task type. loadOfferAd checks the network and offers for
 * task type 0, registers an OfferAdReceiver tagged with this instance's uniqueId, and reports
 * onAdLoaded. show launches view_type 2 and showTask launches view_type 3, each passing the task
 * type as "ad_task_type". Both need the context saved by loadOfferAd, and onDestroy unregisters
 * the receiver.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.AdActivity;
import com.fennenor.traffic.fever.moto.racing.adboost.AdError;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.receiver.OfferAdReceiver;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class OfferAdapter implements AdAdapter {
    private final String uniqueId = UUID.randomUUID().toString();
    private Context context;
    private AdAdapterListener listener;
    private OfferAdReceiver receiver = null;

    public static boolean hasOffer(int taskType) {
        try {
            // The template directory is required first. Without it the result is false regardless
            // of offers.
            if (!new File(SelfConstant.upZipTemplatePath).exists()) {
                return false;
            }
            List<SelfAdData> offers = DataAdapter.getOffer(taskType);
            if (offers == null || offers.size() <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any failure during the check is logged and treated as no offers.
            DLog.e("hasOffer error", e);
            return false;
        }
    }

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    public void loadOfferAd(Context context) {
        this.context = context;
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.NETWORK_ERROR);
            }
        } else if (!hasOffer(0)) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.NO_FILL);
            }
        } else {
            // The receiver is created once per instance and registered again on each successful
            // load.
            if (this.receiver == null) {
                this.receiver = new OfferAdReceiver(context, this.uniqueId, this, this.listener);
            }
            this.receiver.register();
            if (this.listener != null) {
                this.listener.onAdLoaded(this);
            }
        }
    }

    /**
     * Defaults to task type 0, the same type loadOfferAd checked.
     */
    public void show() {
        show(0);
    }

    public void show(int taskType) {
        Intent intent = new Intent(this.context, AdActivity.class);
        intent.putExtra("unique_id", this.uniqueId);
        intent.putExtra("view_type", 2);
        intent.putExtra("ad_task_type", taskType);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start AdActivity.
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
    }

    /**
     * Identical to show(int) except for view_type 3.
     */
    public void showTask(int taskType) {
        Intent intent = new Intent(this.context, AdActivity.class);
        intent.putExtra("unique_id", this.uniqueId);
        intent.putExtra("view_type", 3);
        intent.putExtra("ad_task_type", taskType);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Clearing the field lets a later load create and register a new receiver.
        if (this.receiver != null) {
            this.receiver.unregister();
            this.receiver = null;
        }
    }
}
