/*
 * Dialog button handler for the Train rent-time picker: it shows the picked date and time in
 * rentTimeView, stores the parts on Train and sets rentTime to Unix seconds as a string.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * train页面,选取时间弹窗监听
 */
final class TrainDateTimeListener implements DialogInterface.OnClickListener {
	private final DatePicker datePicker;
	private final TimePicker timePicker;
	Train train;

	TrainDateTimeListener(Train train, DatePicker datePicker, TimePicker timePicker) {
		this.train = train;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringBuffer sb = new StringBuffer();
		// DatePicker counts months from 0, hence the plus one: month 4, day 9, hour 7, minute 5
		// prints -05-09  07:05.
		sb.append(String.format("%d-%02d-%02d",
				datePicker.getYear(),
				datePicker.getMonth() + 1,
				datePicker.getDayOfMonth()));
		sb.append("  ");
		sb.append(String.format("%02d", timePicker.getCurrentHour()))
				.append(":").append(String.format("%02d", timePicker.getCurrentMinute()));

		train.year = datePicker.getYear();
		train.month = datePicker.getMonth();
		train.day = datePicker.getDayOfMonth();
		train.selectedHour = timePicker.getCurrentHour();
		train.selectedMinute = timePicker.getCurrentMinute();

		train.rentTimeView.setText(sb);
		Calendar cal = Calendar.getInstance();
		// Calendar takes the raw 0-based month, and the default time zone from getInstance decides
		// the resulting seconds.
		cal.set(train.year,train.month,train.day,train.selectedHour,train.selectedMinute,0);
		train.rentTime = cal.getTimeInMillis()/1000+"";
		dialog.cancel();
	}
}
