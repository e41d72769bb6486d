// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): rewarded ad load events.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
