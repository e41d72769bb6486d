/*
 * Adds two required callbacks, onExitClicked and onNoClicked, to the ad listener.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.adapter;

public abstract class ExitAdapterListener extends AdAdapterListener {
	public abstract void onExitClicked(AdAdapter adapter);
	public abstract void onNoClicked(AdAdapter adapter);
}
