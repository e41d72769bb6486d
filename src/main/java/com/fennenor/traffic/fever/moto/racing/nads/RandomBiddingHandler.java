/*
 * Handler bound to a given looper that, for each message, picks AdManager's bidding adapter for an
 * ad type and starts loading an ad on it.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;

class RandomBiddingHandler
  extends Handler
{
  final AdManager manager;
  
  RandomBiddingHandler(AdManager manager, Looper looper)
  {
    super(looper);
    this.manager = manager;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    int what = msg.what;
    String adType = "video";
    // Code 1 selects "interstitial", 2 keeps "video", and any other code passes null to
    // getBiddingAdapter.
    if (what != 1)
    {
      if (what != 2) {
        adType = null;
      } else {
        DLog.d("AdManager", "video", null, "开启随机时间load...fbiddingVideo");
      }
    }
    else
    {
      DLog.d("AdManager", "intersitial", null, "开启随机时间load...fbiddingInterstitial");
      adType = "interstitial";
    }
    AdAdapter biddingAdapter = this.manager.getBiddingAdapter(adType);
    // If AdManager returns no bidding adapter for the type, no load happens.
    if (biddingAdapter == null) {
      return;
    }
    biddingAdapter.loadAd();
  }
}
