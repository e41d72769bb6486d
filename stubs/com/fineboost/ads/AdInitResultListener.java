// Stand-in for the maker's ad network init callback (com.fineboost.ads.AdInitResultListener).
package com.fineboost.ads;

public interface AdInitResultListener {
    void onSuccess();
    void onFailure(AdError adError);
}
