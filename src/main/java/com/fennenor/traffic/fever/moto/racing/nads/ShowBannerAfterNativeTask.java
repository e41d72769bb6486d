/*
 * Runnable that calls showBanner on the BannerManager singleton, so the banner display takes place
 * on whichever thread runs the task.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fennenor.traffic.fever.moto.racing.nads.manager.BannerManager;

class ShowBannerAfterNativeTask
  implements Runnable
{
  final AdManager manager;
  
  ShowBannerAfterNativeTask(AdManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void run()
  {
    BannerManager.getInstance().showBanner();
  }
}
