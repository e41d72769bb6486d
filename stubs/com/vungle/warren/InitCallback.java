// Stand-in for the Vungle SDK (com.vungle.warren.InitCallback, ad service, not rebuilt): result of Vungle.init.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();
}
