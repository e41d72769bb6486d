package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

/**
 * Confirms the picked month and year, writes the formatted date, stores the computed age and
 * closes the picker.
 */
class DateConfirmClickListener
  implements View.OnClickListener
{
  final AdManager manager;
  final NumberPicker yearPicker;
  final NumberPicker monthPicker;
  final Activity activity;
  final Button confirmButton;
  final Dialog dialog;
  
  DateConfirmClickListener(AdManager paramAdManager, NumberPicker paramNumberPicker1, NumberPicker paramNumberPicker2, Activity paramActivity, Button paramButton, Dialog paramDialog)
  {
    this.manager = paramAdManager;
    this.yearPicker = paramNumberPicker1;
    this.monthPicker = paramNumberPicker2;
    this.activity = paramActivity;
    this.confirmButton = paramButton;
    this.dialog = paramDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    int j = this.yearPicker.getValue();
    int i = this.monthPicker.getValue();
    // Picker values are one-based, so value minus one indexes the lists; e.g. value 1 reads
    // element 0.
    String yearText = (String)this.manager.yearList.get(j - 1);
    String str = (String)this.manager.monthList.get(i - 1);
    // 96 and 6 are the pickers' empty entries
    if ((j == 96) || (i == 6))
    {
      Toast.makeText(this.activity, " Year or month cannot be empty ！", 0).show();
      return;
    }
    this.confirmButton.setEnabled(true);
    j = Integer.parseInt(yearText);
    i = Integer.parseInt(str);
    if (this.manager.birthDateText != null)
    {
      this.manager.birthDateText.setText(AdManager.getTimeOfYMD(j, i) + " ");
      // Age is computed from the thirteenth of the picked month; e.g. year 2000, month 5 gives
      // 2000-5-13.
      i = AdManager.getAgeFromBirthTime(AdManager.converToDate(j + "-" + i + "-13"));
      this.manager.age = i;
    }
    this.dialog.dismiss();
  }
}
