/*
 * Wires an exit ad. loadExitAd keeps the context, registers an ExitReceiver and reports loaded at
 * once; show starts AdActivity for the exit page; onDestroy unregisters the receiver. show needs
 * loadExitAd to run first, because it uses the stored context.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fennenor.traffic.fever.moto.racing.adboost.AdActivity;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.receiver.ExitReceiver;

import java.util.UUID;

public class ExitAdapter implements AdAdapter {
	private Context context;
	private ExitAdapterListener listener;
	private ExitReceiver receiver;

	/**
	 * Sent both to the receiver and to AdActivity as unique_id, which ties the two to this
	 * instance.
	 */
	private final String uniqueId = UUID.randomUUID().toString();

	public void setExitAdapterListener(ExitAdapterListener listener) {
		this.listener = listener;
	}

	public void loadExitAd(Context context) {
		this.context = context;
		// Built only once, with the listener set at that time, while register runs on every load.
		if (receiver == null) {
			receiver = new ExitReceiver(context, uniqueId, this, listener);
		}
		receiver.register();
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}

	public void show() {
		// The activity starts either way; show_ad only says whether an exit interstitial is
		// available.
		boolean showAd = DataAdapter.hasSelfAd("interstitial", "exit");
		Intent intent = new Intent(context, AdActivity.class);
		intent.putExtra("unique_id", uniqueId);
		intent.putExtra("view_type", 1);
		intent.putExtra("page", "exit");
		intent.putExtra("show_ad", showAd);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			receiver.unregister();
			receiver = null;
		}
	}
}
