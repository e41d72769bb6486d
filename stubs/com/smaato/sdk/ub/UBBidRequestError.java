// Stand-in for the Smaato Unified Bidding UBBidRequestError (why a prebid got no bid).
package com.smaato.sdk.ub;

public class UBBidRequestError {
    public final String error;

    UBBidRequestError(String error) {
        this.error = error;
    }
}
