// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): interstitial ad events.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
