/*
 * Click handler that opens AdManager's year and month dialog for the stored activity, which is how
 * a user fills in the birth date that age confirmation requires.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;
import android.view.View;

class BirthDateClickListener
  implements View.OnClickListener
{
  final AdManager manager;
  final Activity activity;
  
  BirthDateClickListener(AdManager manager, Activity activity)
  {
    this.manager = manager;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.manager.showDateDialog(this.activity);
  }
}
