/*
 * Same-package alias of the adboost IconClickListener, with a single onIconClick callback.
 */
package com.fennenor.traffic.fever.moto.racing;

public interface IconClickListener extends com.fennenor.traffic.fever.moto.racing.adboost.listener.IconClickListener {
    /** 点击icon*/
    @Override
    public void onIconClick();
}
