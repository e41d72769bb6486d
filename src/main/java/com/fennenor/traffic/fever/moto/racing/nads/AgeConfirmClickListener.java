/*
 * Handles the confirm tap on the age dialog: once a birth date is set, it closes the dialog,
 * records that the age prompt is finished, gives BaseAgent the computed age, and starts BaseAgent
 * with an AgeConfirmUpdateCallback and then SelfAgent.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfAgent;

class AgeConfirmClickListener
  implements View.OnClickListener
{
  final AdManager manager;
  final Dialog dialog;
  final Activity activity;
  
  AgeConfirmClickListener(AdManager manager, Dialog dialog, Activity activity)
  {
    this.manager = manager;
    this.dialog = dialog;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // A tap is ignored while the text still equals NO_DATE, so the dialog stays open until a date
    // has been chosen.
    if (!AdManager.NO_DATE.equals(this.manager.birthDateText.getText()))
    {
      this.dialog.dismiss();
      Constant.isShowAgePolicy = false;
      // The cleared flag is also saved under "age_policy", so the stored value matches Constant.
      AppStart.cache.putBoolean("age_policy", Constant.isShowAgePolicy);
      BaseAgent.setAge(this.manager.age);
      BaseAgent.onCreate(this.activity, new AgeConfirmUpdateCallback(this));
      SelfAgent.onCreate(this.activity);
    }
  }
}
