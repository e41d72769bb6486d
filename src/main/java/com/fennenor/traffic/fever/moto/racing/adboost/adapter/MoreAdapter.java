/*
 * Presents the "more" ad list in AdActivity using view_type 4. hasMore needs both the unzipped
 * template directory and at least one "more" record. loadMoreAd registers a MoreAdReceiver tagged
 * with this instance's uniqueId and reports onAdLoaded without checking the network or stock. show
 * relies on the context saved by the load, and onDestroy unregisters the receiver.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.AdActivity;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.receiver.MoreAdReceiver;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class MoreAdapter implements AdAdapter {
    private final String uniqueId = UUID.randomUUID().toString();
    private Context context;
    private AdAdapterListener listener;
    private MoreAdReceiver receiver = null;

    public static boolean hasMore() {
        try {
            // Without the template directory the answer is false, even if records exist.
            if (!new File(SelfConstant.upZipTemplatePath).exists()) {
                return false;
            }
            List<SelfAdData> more = DataAdapter.getSelfAdData("more");
            if (more == null || more.size() <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any failure during the check counts as no content.
            DLog.e("hasMore error", e);
            return false;
        }
    }

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    public void loadMoreAd(Context context) {
        this.context = context;
        // The receiver is built once per instance and re-registered on every load.
        if (this.receiver == null) {
            this.receiver = new MoreAdReceiver(context, this.uniqueId, this, this.listener);
        }
        this.receiver.register();
        if (this.listener != null) {
            this.listener.onAdLoaded(this);
        }
    }

    /**
     * Needs loadMoreAd to have run first, because the context field is set only there.
     */
    public void show() {
        Intent intent = new Intent(this.context, AdActivity.class);
        intent.putExtra("unique_id", this.uniqueId);
        intent.putExtra("view_type", 4);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Clearing the field lets a later loadMoreAd create a new receiver.
        if (this.receiver != null) {
            this.receiver.unregister();
            this.receiver = null;
        }
    }
}
