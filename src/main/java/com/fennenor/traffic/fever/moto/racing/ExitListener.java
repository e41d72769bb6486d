/*
 * Re-declares the parent's onExit and onNo as abstract, so each concrete subclass must implement
 * both.
 */
package com.fennenor.traffic.fever.moto.racing;

public abstract class ExitListener extends com.fennenor.traffic.fever.moto.racing.adboost.listener.ExitListener {
    @Override
    public abstract void onExit();

    @Override
    public abstract void onNo();
}
