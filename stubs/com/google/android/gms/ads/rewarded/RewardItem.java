// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): the reward handed to onUserEarnedReward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
