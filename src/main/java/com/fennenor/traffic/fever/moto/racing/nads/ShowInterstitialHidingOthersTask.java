/*
 * Runnable that shows an interstitial for a page: it tags the adapter's ad data with the page,
 * asks AdManager's mutexHide to hide other ads for the current ad if requested, and then shows the
 * adapter as an InterstitialAdAdapter.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

class ShowInterstitialHidingOthersTask
  implements Runnable
{
  final AdManager manager;
  final AdAdapter adapter;
  final String page;
  final boolean hideOthers;
  final AdBase currentAd;
  
  ShowInterstitialHidingOthersTask(AdManager manager, AdAdapter adapter, String page, boolean hideOthers, AdBase currentAd)
  {
    this.manager = manager;
    this.adapter = adapter;
    this.page = page;
    this.hideOthers = hideOthers;
    this.currentAd = currentAd;
  }
  
  @Override
  public void run()
  {
    try
    {
      // The page is set before show, so the ad data carries it while the interstitial is
      // displayed.
      this.adapter.getAdData().page = this.page;
      if (this.hideOthers)
      {
        this.manager.mutexHide(this.currentAd);
      }
      ((InterstitialAdAdapter)this.adapter).show(this.page);
      return;
    }
    catch (Exception e)
    {
      // Any exception, including a ClassCastException when the adapter is not an
      // InterstitialAdAdapter, is logged and not passed on.
      DLog.e(e);
    }
  }
}
