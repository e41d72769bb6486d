/*
 * Presents interstitial ads by launching AdActivity. loadInterstitialAd checks the network,
 * creates an InterstitialReceiver once, registers it and reports onAdLoaded. Both the receiver and
 * the launched activity are given this instance's uniqueId. show depends on the context saved by
 * loadInterstitialAd, so a load must come first, and onDestroy unregisters the receiver.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DeviceUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.AdActivity;
import com.fennenor.traffic.fever.moto.racing.adboost.AdError;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.receiver.InterstitialReceiver;

import java.util.UUID;

public class InterstitialAdapter implements AdAdapter {
    /**
     * A random id per instance, so two adapters never pass the same id to their receivers or
     * activities.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private Context context;
    private AdAdapterListener listener;
    private InterstitialReceiver receiver;

    /**
     * Answers only whether any "interstitial" data exists.
     */
    public static boolean hasInterstitial(String page) {
        return DataAdapter.hasAdDataByType("interstitial");
    }

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd(Context context) {
        this.context = context;
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.NETWORK_ERROR);
            }
        } else {
            // The receiver is created once and reused, but register runs on every load.
            if (this.receiver == null) {
                this.receiver = new InterstitialReceiver(context, this.uniqueId, this, this.listener);
            }
            this.receiver.register();
            if (this.listener != null) {
                // Loaded is reported once the receiver is registered. Only the network is checked,
                // not the ad stock.
                this.listener.onAdLoaded(this);
            }
        }
    }

    public void show(String page) {
        // When no interstitial data exists, show returns without starting anything or notifying
        // the listener.
        if (DataAdapter.hasAdDataByType("interstitial")) {
            Intent intent = new Intent(this.context, AdActivity.class);
            intent.putExtra("unique_id", this.uniqueId);
            intent.putExtra("view_type", 1);
            intent.putExtra("page", page);
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            this.context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // The field is cleared after unregistering, so a later load builds and registers a fresh
        // receiver.
        if (this.receiver != null) {
            this.receiver.unregister();
            this.receiver = null;
        }
    }
}
