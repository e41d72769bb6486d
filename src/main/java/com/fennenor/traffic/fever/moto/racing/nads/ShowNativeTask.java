package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;

import com.fennenor.traffic.fever.moto.racing.nads.manager.NativeManager;

/**
 * Shows a native ad in the activity at the given position and size for a placement, delegating
 * entirely to the NativeManager singleton.
 */
class ShowNativeTask
  implements Runnable
{
  final AdManager manager;
  final Activity activity;
  final int posX;
  final int posY;
  final int width;
  final int height;
  final String placement;
  
  ShowNativeTask(AdManager paramAdManager, Activity paramActivity, int paramInt1, int paramInt2, int paramInt3, int paramInt4, String paramString)
  {
    this.manager = paramAdManager;
    this.activity = paramActivity;
    this.posX = paramInt1;
    this.posY = paramInt2;
    this.width = paramInt3;
    this.height = paramInt4;
    this.placement = paramString;
  }
  
  @Override
  public void run()
  {
    NativeManager.getInstance().showNative(this.activity, this.posX, this.posY, this.width, this.height, this.placement);
  }
}
