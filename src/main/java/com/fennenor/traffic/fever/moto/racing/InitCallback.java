/*
 * Callback interface with two no-argument hooks, onStart and onEnd, which return nothing.
 */
package com.fennenor.traffic.fever.moto.racing;

public interface InitCallback {
    public void onStart();

    public void onEnd();
}
