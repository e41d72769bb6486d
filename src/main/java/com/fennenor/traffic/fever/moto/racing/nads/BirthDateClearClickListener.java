/*
 * Click handler that resets the birth-date text to AdManager.NO_DATE, which makes the age confirm
 * button ignore taps again.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.view.View;

class BirthDateClearClickListener
  implements View.OnClickListener
{
  final AdManager manager;
  
  BirthDateClearClickListener(AdManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onClick(View view)
  {
    this.manager.birthDateText.setText(AdManager.NO_DATE);
  }
}
