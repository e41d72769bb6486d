// Stand-in for the Facebook Bidding Kit (ad service, not rebuilt): the ad formats a bid can be asked for.
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    INTERSTITIAL, REWARDED_VIDEO
}
