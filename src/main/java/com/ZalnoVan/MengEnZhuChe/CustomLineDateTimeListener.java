/*
 * Dialog button handler for the Custom_line use-time picker: it reads the date and time pickers,
 * writes the choice as text into userCarTimeView, copies each part onto the page and sets
 * beginTime to the picked moment in Unix seconds.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 定制租车页面,选取时间弹窗监听
 */
final class CustomLineDateTimeListener implements DialogInterface.OnClickListener {
    Custom_line customLine;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    CustomLineDateTimeListener(Custom_line customLine, DatePicker datePicker, TimePicker timePicker) {
        this.customLine = customLine;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuffer sb = new StringBuffer();
        // DatePicker months count from 0, so one is added for display: month 2, day 7 prints as
        // -03-07.
        sb.append(String.format("%d-%02d-%02d",
                datePicker.getYear(),
                datePicker.getMonth() + 1,
                datePicker.getDayOfMonth()));
        sb.append("  ");
        sb.append(String.format("%02d", timePicker.getCurrentHour()))
                .append(":").append(String.format("%02d", timePicker.getCurrentMinute()));

        customLine.year = datePicker.getYear();
        // The raw 0-based month is stored, matching what Calendar.set expects below.
        customLine.month = datePicker.getMonth();
        customLine.day = datePicker.getDayOfMonth();
        customLine.hour = timePicker.getCurrentHour();
        customLine.minute = timePicker.getCurrentMinute();

        customLine.userCarTimeView.setText(sb);
        Calendar cal = Calendar.getInstance();
        cal.set(customLine.year, customLine.month, customLine.day, customLine.hour, customLine.minute, 0);
        // Dividing by 1000 turns milliseconds into whole seconds, and appending an empty string
        // makes the value text.
        customLine.beginTime = cal.getTimeInMillis() / 1000 + "";
        dialog.cancel();
    }
}
