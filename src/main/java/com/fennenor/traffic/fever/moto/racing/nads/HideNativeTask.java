/*
 * Runnable that marks the native ad as hidden on AdManager and removes it through NativeManager,
 * logging any exception instead of throwing it.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.manager.NativeManager;

class HideNativeTask
  implements Runnable
{
  final AdManager manager;
  
  HideNativeTask(AdManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void run()
  {
    try
    {
      // The flag is cleared before the removal, so it reads false even if removeNative throws.
      this.manager.nativeIsShow = false;
      NativeManager.getInstance().removeNative();
      return;
    }
    catch (Exception e)
    {
      DLog.e("AdsAgent hideNative error", e);
    }
  }
}
