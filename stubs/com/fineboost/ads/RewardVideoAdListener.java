// Stand-in for the maker's ad network rewarded video callback (com.fineboost.ads.RewardVideoAdListener).
package com.fineboost.ads;

public interface RewardVideoAdListener {
    void onAdShowSuccess();
    void onAdShowFailed(AdError adError);
    void onAdShowEnd();
    void onAdAwardSuccess();
    void onAdAwardFailed(AdError adError);
    void onAdClicked();
    void onAdColsed();
}
