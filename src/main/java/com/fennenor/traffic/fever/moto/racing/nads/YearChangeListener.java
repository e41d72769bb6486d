package com.fennenor.traffic.fever.moto.racing.nads;

import android.widget.NumberPicker;

/**
 * Month or year change listener that does nothing; values are read only on confirm.
 */
class YearChangeListener
  implements NumberPicker.OnValueChangeListener
{
  final AdManager manager;
  
  YearChangeListener(AdManager paramAdManager)
  {
    this.manager = paramAdManager;
  }
  
  @Override
  public void onValueChange(NumberPicker paramNumberPicker, int paramInt1, int paramInt2) {}
}
