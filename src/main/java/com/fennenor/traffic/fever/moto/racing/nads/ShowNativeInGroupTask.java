package com.fennenor.traffic.fever.moto.racing.nads;

import android.view.ViewGroup;

import com.fennenor.traffic.fever.moto.racing.nads.manager.NativeManager;

/**
 * Fills the given container with a native ad (mode 1) or a banner (mode 2) for a placement,
 * delegating to NativeManager.
 */
class ShowNativeInGroupTask
  implements Runnable
{
  final AdManager manager;
  final ViewGroup container;
  final int mode;
  final String placement;
  
  ShowNativeInGroupTask(AdManager manager, ViewGroup container, int mode, String placement)
  {
    this.manager = manager;
    this.container = container;
    this.mode = mode;
    this.placement = placement;
  }
  
  @Override
  public void run()
  {
    // Container, mode and placement go through unchanged, so any mode other than 1 or 2 is left to
    // NativeManager.
    NativeManager.getInstance().showNative(this.container, this.mode, this.placement);
  }
}
