package com.fennenor.traffic.fever.moto.racing.nads;

import android.view.ViewGroup;

import com.fennenor.traffic.fever.moto.racing.nads.manager.NativeManager;

/**
 * Shows a native ad inside the given container at a position index for a placement, delegating to
 * NativeManager.
 */
class ShowNativeInGroupTask
  implements Runnable
{
  final AdManager manager;
  final ViewGroup container;
  final int position;
  final String placement;
  
  ShowNativeInGroupTask(AdManager paramAdManager, ViewGroup paramViewGroup, int paramInt, String paramString)
  {
    this.manager = paramAdManager;
    this.container = paramViewGroup;
    this.position = paramInt;
    this.placement = paramString;
  }
  
  @Override
  public void run()
  {
    NativeManager.getInstance().showNative(this.container, this.position, this.placement);
  }
}
