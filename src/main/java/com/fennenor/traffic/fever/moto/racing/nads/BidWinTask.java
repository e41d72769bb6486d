/*
 * Runnable that reports a won bid by passing the stored bid response to the bidding adapter's win
 * method on whatever thread runs the task.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fennenor.traffic.fever.moto.racing.nads.ad.BiddingAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.model.BidResponseAdBean;

class BidWinTask
  implements Runnable
{
  final AdManager manager;
  final BiddingAdapter adapter;
  final BidResponseAdBean bid;
  
  BidWinTask(AdManager manager, BiddingAdapter adapter, BidResponseAdBean bid)
  {
    this.manager = manager;
    this.adapter = adapter;
    this.bid = bid;
  }
  
  @Override
  public void run()
  {
    // The bid is the one captured at construction, so later changes to the caller's variable do
    // not affect it.
    this.adapter.win(this.bid);
  }
}
