package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;
import android.view.View;

/**
 * Click handler that opens the birth date dialog for the activity.
 */
class BirthDateClickListener
  implements View.OnClickListener
{
  final AdManager manager;
  final Activity activity;
  
  BirthDateClickListener(AdManager paramAdManager, Activity paramActivity)
  {
    this.manager = paramAdManager;
    this.activity = paramActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.manager.showDateDialog(this.activity);
  }
}
