// Stand-in for the Smaato Unified Bidding UBBid (the price a prebid came back with).
package com.smaato.sdk.ub;

public class UBBid {
    public final double bidPrice;

    UBBid(double bidPrice) {
        this.bidPrice = bidPrice;
    }
}
