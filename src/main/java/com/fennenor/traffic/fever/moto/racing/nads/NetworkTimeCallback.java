/*
 * HTTP callback that decodes a time response body as UTF-8, reduces it to its digits and passes
 * the result to an optional TimeCallBack; with a null callBack every outcome is silent. The empty
 * check runs before stripping, so "t=17,42" becomes "1742". A non-empty body with no digits
 * reaches onSuccess as an empty string.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.fineboost.utils.http.Callback;
import com.fineboost.utils.http.Request;
import com.fineboost.utils.http.Response;
import com.fennenor.traffic.fever.moto.racing.nads.listener.TimeCallBack;

import java.io.IOException;

class NetworkTimeCallback implements Callback {
    final AdManager manager;
    final TimeCallBack callBack;

    NetworkTimeCallback(AdManager adManager, TimeCallBack iTimeCallBack) {
        this.manager = adManager;
        callBack = iTimeCallBack;
    }

    @Override
    public void onResponse(Response response) {
        try {
            // A null responseContent makes this String constructor throw, and that case is
            // reported through the catch below as code 402.
            String time = new String(response.responseContent, "utf-8");
            if (!TextUtils.isEmpty(time)) {
                // keep only the digits of the returned time
                time = time.replaceAll("[^\\d]+","");
                if (DLog.isDebug()) {
                    DLog.d("TimeZone return time: " + time);
                }
                if (callBack != null) {
                    callBack.onSuccess(time);
                }
            } else if (callBack != null) {
                // Code 401 means an empty body and 402 means a decode or callback exception or a
                // network failure.
                callBack.onFail(401, "getTime cfg data is empty!!!");
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail(402, e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        if (callBack != null) {
            // Transport failures use the same 402 code as exceptions raised while parsing, so
            // callers cannot tell the two apart by code.
            callBack.onFail(402, exception.getLocalizedMessage());
        }
    }
}
