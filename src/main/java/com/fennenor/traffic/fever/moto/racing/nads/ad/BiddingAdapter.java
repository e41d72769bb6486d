/*
 * Bidding adapters report whether pricing succeeded, expose their highest bid, and receive the win
 * or loss outcome.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad;

import com.fennenor.traffic.fever.moto.racing.nads.model.BidResponseAdBean;

public interface BiddingAdapter {

    boolean isFbidPriceSuccess();

    BidResponseAdBean getMaxBidResponseAdBean();

    void  loss(BidResponseAdBean loss);

    void win(BidResponseAdBean win);

}
