/*
 * Handler bound to a given looper that turns a message code into an ad type and asks AdManager to
 * check bidding for that type.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fineboost.utils.DLog;

class CheckBiddingHandler
  extends Handler
{
  final AdManager manager;
  
  CheckBiddingHandler(AdManager manager, Looper looper)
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
    // Codes map as follows: 1 gives "interstitial", 2 keeps "video", and any other code passes an
    // empty string to checkFBidding.
    if (what != 1)
    {
      if (what != 2) {
        adType = "";
      } else {
        DLog.d("AdManager", "video", null, "检测比价...fbiddingVideo");
      }
    }
    else
    {
      DLog.d("AdManager", "intersitial", null, "检测比价...fbiddingInterstitial");
      adType = "interstitial";
    }
    this.manager.checkFBidding(adType);
  }
}
