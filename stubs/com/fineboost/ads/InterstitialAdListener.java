// Stand-in for the maker's ad network interstitial callback (com.fineboost.ads.InterstitialAdListener).
package com.fineboost.ads;

public interface InterstitialAdListener {
    void onAdShowSuccess();
    void onAdShowFailed(AdError adError);
    void onAdShowEnd();
    void onAdSkip();
    void onAdClicked();
    void onAdColsed();
}
