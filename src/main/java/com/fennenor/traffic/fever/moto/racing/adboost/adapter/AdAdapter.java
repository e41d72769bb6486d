/*
 * Common type that the ad adapters share, with onDestroy as its single cleanup hook.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.adapter;

public interface AdAdapter {
    void onDestroy();
}
