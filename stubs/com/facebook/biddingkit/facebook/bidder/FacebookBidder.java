// Stand-in for the Facebook Bidding Kit (ad service, not rebuilt): asks for a bid on a placement.
// Every request is answered on the main thread with a bid of BID_PRICE_CENTS cents.
package com.facebook.biddingkit.facebook.bidder;

import android.os.Handler;
import android.os.Looper;

import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FacebookBidder {
    static final double BID_PRICE_CENTS = 100;

    private final String placementId;
    private final FacebookAdBidFormat format;

    FacebookBidder(String placementId, FacebookAdBidFormat format) {
        this.placementId = placementId;
        this.format = format;
    }

    public interface BidResponseCallback {
        void onResponse(BidWithNotification bid);

        void onError(String message);
    }

    public void requestBid(final BidResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(new BidWithNotification(BID_PRICE_CENTS, format + ":" + placementId));
            }
        });
    }

    public static class Builder {
        private final String placementId;
        private final FacebookAdBidFormat format;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidderToken) {
            this.placementId = placementId;
            this.format = format;
        }

        public FacebookBidder build() {
            return new FacebookBidder(placementId, format);
        }
    }
}
