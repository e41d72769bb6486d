/*
 * Runnable that shows a video ad for a page after setting on the adapter whether the showing needs
 * a reward.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

class ShowVideoTask
  implements Runnable
{
  final AdManager manager;
  final AdAdapter adapter;
  final boolean needRewarded;
  final String page;
  
  ShowVideoTask(AdManager manager, AdAdapter adapter, boolean needRewarded, String page)
  {
    this.manager = manager;
    this.adapter = adapter;
    this.needRewarded = needRewarded;
    this.page = page;
  }
  
  @Override
  public void run()
  {
    try
    {
      VideoAdAdapter videoAdapter = (VideoAdAdapter)this.adapter;
      // The flag is set before show, so the adapter reads the value for this showing and not one
      // left from an earlier call.
      videoAdapter.needRewarded = this.needRewarded;
      videoAdapter.show(this.page);
      return;
    }
    catch (Exception e)
    {
      // Failures, such as an adapter that is not a VideoAdAdapter, are logged and dropped.
      DLog.e(e);
    }
  }
}
