// Stand-in for the maker's ad network load callback (com.fineboost.ads.AdLoadListener).
package com.fineboost.ads;

public interface AdLoadListener {
    void loadSuccess();
    void loadError(AdError adError);
}
