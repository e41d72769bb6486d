package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;

import com.fennenor.traffic.fever.moto.racing.nads.manager.NativeManager;

/**
 * Shows a native ad in the activity at the given size and position for a placement, delegating
 * entirely to the NativeManager singleton.
 */
class ShowNativeTask
  implements Runnable
{
  final AdManager manager;
  final Activity activity;
  final int width;
  final int height;
  final int left;
  final int top;
  final String placement;
  
  ShowNativeTask(AdManager paramAdManager, Activity paramActivity, int paramInt1, int paramInt2, int paramInt3, int paramInt4, String paramString)
  {
    this.manager = paramAdManager;
    this.activity = paramActivity;
    this.width = paramInt1;
    this.height = paramInt2;
    this.left = paramInt3;
    this.top = paramInt4;
    this.placement = paramString;
  }
  
  @Override
  public void run()
  {
    NativeManager.getInstance().showNative(this.activity, this.width, this.height, this.left, this.top, this.placement);
  }
}
