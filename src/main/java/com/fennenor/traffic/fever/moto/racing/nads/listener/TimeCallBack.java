/*
 * Reports a time lookup's result: a time string, or an error code and message.
 */
package com.fennenor.traffic.fever.moto.racing.nads.listener;

public interface TimeCallBack {
    void onSuccess(String time);

    void onFail(int errorCode,String errorMessage);
}
