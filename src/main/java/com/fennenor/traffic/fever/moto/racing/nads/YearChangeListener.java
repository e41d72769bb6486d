/*
 * Year picker listener with an empty callback, so the year is read from the picker only when the
 * date is confirmed.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.widget.NumberPicker;

class YearChangeListener
  implements NumberPicker.OnValueChangeListener
{
  final AdManager manager;
  
  YearChangeListener(AdManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {}
}
