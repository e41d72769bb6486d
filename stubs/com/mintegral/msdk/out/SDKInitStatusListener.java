// Stand-in for the Mintegral SDK's SDKInitStatusListener.
package com.mintegral.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();
    void onInitFail();
}
