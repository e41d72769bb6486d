/*
 * Runnable that calls showNative with no arguments on the NativeManager singleton, on whichever
 * thread runs the task.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fennenor.traffic.fever.moto.racing.nads.manager.NativeManager;

class ShowNativeAfterInterstitialTask
  implements Runnable
{
  final AdManager manager;
  
  ShowNativeAfterInterstitialTask(AdManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void run()
  {
    NativeManager.getInstance().showNative();
  }
}
