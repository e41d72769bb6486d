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
  
  ShowNativeTask(AdManager manager, Activity activity, int width, int height, int left, int top, String placement)
  {
    this.manager = manager;
    this.activity = activity;
    this.width = width;
    this.height = height;
    this.left = left;
    this.top = top;
    this.placement = placement;
  }
  
  @Override
  public void run()
  {
    // Width, height, left and top are forwarded exactly as given, with no unit conversion or
    // bounds check here; NativeManager decides how they map onto the activity.
    NativeManager.getInstance().showNative(this.activity, this.width, this.height, this.left, this.top, this.placement);
  }
}
