// Stand-in for the Facebook Bidding Kit (ad service, not rebuilt): a bid (price in cents, payload to load
// the ad with) that is told whether it won; the outcome is kept, nothing is sent.
package com.facebook.biddingkit.gen;

public class BidWithNotification {
    private final double price;
    private final String payload;
    private Boolean won;

    public BidWithNotification(double price, String payload) {
        this.price = price;
        this.payload = payload;
    }

    public double getPrice() {
        return price;
    }

    public String getPayload() {
        return payload;
    }

    public void notifyWin() {
        won = true;
    }

    public void notifyLoss() {
        won = false;
    }
}
