package com.fennenor.traffic.fever.moto.racing.nads;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.manager.NativeManager;

/**
 * Hides the native ad; the flag is cleared before removal, so it stays false even if removal
 * throws.
 */
class HideNativeTask
  implements Runnable
{
  final AdManager manager;
  
  HideNativeTask(AdManager paramAdManager)
  {
    this.manager = paramAdManager;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.manager.nativeIsShow = false;
      NativeManager.getInstance().removeNative();
      return;
    }
    catch (Exception localException)
    {
      DLog.e("AdsAgent hideNative error", localException);
    }
  }
}
