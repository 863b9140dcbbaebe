/*
 * Confirm handler for the Plane date-time dialog. It reads the picked date and time, writes a
 * display string to rentTimeView, stores the separate fields on Plane, and derives rentTime as a
 * Unix timestamp in seconds before closing the dialog.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

final class PlaneDateTimePickListener implements DialogInterface.OnClickListener {
        
  private final TimePicker timePicker;
  private final DatePicker datePicker;
  final Plane plane;

      PlaneDateTimePickListener(final Plane plane,
       final DatePicker datePicker,
              final TimePicker timePicker) {
          super();
          this.plane = plane;
          this.datePicker = datePicker;
          this.timePicker = timePicker;
      }
      
      @Override
      public final void onClick(final DialogInterface dialogInterface, final int i) {
          // 对月份和时间进行格式化
          StringBuffer datetime = new StringBuffer();
          // getMonth() is zero-based, so one is added only for display; month 0 prints as 01, and
          // "%02d" pads the day the same way.
          datetime.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
          datetime.append("  ");
          datetime.append(String.format("%02d", timePicker.getCurrentHour())).append(":");
          datetime.append(String.format("%02d", timePicker.getCurrentMinute()));

          // 获取年、月、时间，转成时间戳
          plane.year = datePicker.getYear();
          // Kept zero-based because Calendar.set below expects months in that form.
          plane.month = datePicker.getMonth();
          plane.day = datePicker.getDayOfMonth();
          plane.selectedHour = timePicker.getCurrentHour();
          plane.selectedMinute = timePicker.getCurrentMinute();
          plane.rentTimeView.setText(datetime);
          
          Calendar cal = Calendar.getInstance();
          // Uses the device's default time zone. Seconds are set to 0, but the millisecond field
          // keeps the current value, which the division by 1000 then drops.
          cal.set(plane.year, plane.month, plane.day, plane.selectedHour, plane.selectedMinute, 0);
          
          // Integer division truncates to whole seconds; for example, 90500 ms becomes "90".
          plane.rentTime = String.valueOf(cal.getTimeInMillis() / 1000);
          
          // Runs after all fields are stored, so the dialog closes only once Plane holds the new
          // values.
          dialogInterface.cancel();
      }

}
