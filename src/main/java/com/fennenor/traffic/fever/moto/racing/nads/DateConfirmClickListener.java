/*
 * Confirm handler for the year and month picker dialog: it maps picker positions to AdManager's
 * year and month lists, rejects the empty entries with a toast, writes the formatted date into the
 * birth-date text, derives the age from that date and closes the dialog.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

class DateConfirmClickListener
  implements View.OnClickListener
{
  final AdManager manager;
  final NumberPicker yearPicker;
  final NumberPicker monthPicker;
  final Activity activity;
  final Button confirmButton;
  final Dialog dialog;
  
  DateConfirmClickListener(AdManager manager, NumberPicker yearPicker, NumberPicker monthPicker, Activity activity, Button confirmButton, Dialog dialog)
  {
    this.manager = manager;
    this.yearPicker = yearPicker;
    this.monthPicker = monthPicker;
    this.activity = activity;
    this.confirmButton = confirmButton;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    int year = this.yearPicker.getValue();
    int month = this.monthPicker.getValue();
    // Picker values are 1-based indexes into the lists, so value 1 reads element 0; the lookup
    // runs before the empty check.
    String yearText = this.manager.yearList.get(year - 1);
    String monthText = this.manager.monthList.get(month - 1);
    // 96 and 6 are the pickers' empty entries
    if ((year == 96) || (month == 6))
    {
      Toast.makeText(this.activity, " Year or month cannot be empty ！", Toast.LENGTH_SHORT).show();
      return;
    }
    this.confirmButton.setEnabled(true);
    // Parsing the list texts makes year and month hold the real year and month instead of picker
    // positions.
    year = Integer.parseInt(yearText);
    month = Integer.parseInt(monthText);
    if (this.manager.birthDateText != null)
    {
      this.manager.birthDateText.setText(AdManager.getTimeOfYMD(year, month) + " ");
      // The day is fixed at 13 because only year and month are picked; for example, year 2000 and
      // month 5 build "2000-5-13" for the age calculation.
      this.manager.age = AdManager.getAgeFromBirthTime(AdManager.converToDate(year + "-" + month + "-13"));
    }
    // The dialog closes only after a valid pick, because the empty-entry path returns earlier and
    // leaves it open.
    this.dialog.dismiss();
  }
}
