package com.fennenor.traffic.fever.moto.racing.nads;

import com.fennenor.traffic.fever.moto.racing.nads.manager.NativeManager;

/**
 * Shows the native ad through NativeManager with no arguments.
 */
class AdManager$16
  implements Runnable
{
  final AdManager manager;
  
  AdManager$16(AdManager paramAdManager)
  {
    this.manager = paramAdManager;
  }
  
  @Override
  public void run()
  {
    NativeManager.getInstance().showNative();
  }
}
