/*
 * Runnable that calls showBanner on the BannerManager singleton when a poster schedules the banner
 * to appear again.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fennenor.traffic.fever.moto.racing.nads.manager.BannerManager;

class ShowBannerAgainTask
  implements Runnable
{
  final AdManager manager;
  
  ShowBannerAgainTask(AdManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void run()
  {
    BannerManager.getInstance().showBanner();
  }
}
