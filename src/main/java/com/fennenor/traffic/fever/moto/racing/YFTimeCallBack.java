/*
 * Empty same-package alias of the nads TimeCallBack interface; it adds no methods.
 */
package com.fennenor.traffic.fever.moto.racing;

import com.fennenor.traffic.fever.moto.racing.nads.listener.TimeCallBack;

public interface YFTimeCallBack extends TimeCallBack {
}
