/*
 * Runnable that shows an offer wall for a page by casting the stored adapter to OfferWallAdapter
 * and calling show.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.OfferWallAdapter;

class ShowOfferWallTask
  implements Runnable
{
  final AdManager manager;
  final AdAdapter adapter;
  final String page;
  
  ShowOfferWallTask(AdManager manager, AdAdapter adapter, String page)
  {
    this.manager = manager;
    this.adapter = adapter;
    this.page = page;
  }
  
  @Override
  public void run()
  {
    try
    {
      ((OfferWallAdapter)this.adapter).show(this.page);
      return;
    }
    catch (Exception e)
    {
      // A failed cast or show is only logged, so the poster of the task never sees the error.
      DLog.e(e);
    }
  }
}
