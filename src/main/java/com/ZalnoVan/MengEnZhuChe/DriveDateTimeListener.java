/*
 * Dialog button handler shared by the pick-up and return time pickers of Drive_by_myself.
 * dateTarget picks which fields are filled: 1 writes the get* parts, getCarTimeView and beginTime,
 * while 2 writes the back* parts, backCarTimeView and endTime. In both cases the view shows
 * year-month-day and hour:minute, and the stored time is Unix seconds as a string.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/** 
 * Drive_By_Myself页面,选取时间弹窗监听
 */
final class DriveDateTimeListener implements DialogInterface.OnClickListener {
	private final DatePicker datePicker;
	private final TimePicker timePicker;
	/**
	 * Any value other than 1 or 2 changes nothing, and the click only closes the dialog.
	 */
	private final int dateTarget;
	Drive_by_myself driveByMyself;
	
	DriveDateTimeListener(Drive_by_myself driveByMyself, DatePicker datePicker, TimePicker timePicker, int dateTarget) {
		this.driveByMyself = driveByMyself;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
		this.dateTarget = dateTarget;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringBuffer sb = new StringBuffer();
		// DatePicker months start at 0 and are shown plus one: month 11, day 3 prints as -12-03.
		sb.append(String.format("%d-%02d-%02d",
				datePicker.getYear(),
				datePicker.getMonth() + 1,
				datePicker.getDayOfMonth()));
		sb.append("  ");
		sb.append(String.format("%02d", timePicker.getCurrentHour()))
				.append(":").append(String.format("%02d", timePicker.getCurrentMinute()));

		if(dateTarget==1){
			driveByMyself.getYear = datePicker.getYear();
			driveByMyself.getMonth = datePicker.getMonth();
			driveByMyself.getDay = datePicker.getDayOfMonth();
			driveByMyself.getHour = timePicker.getCurrentHour();
			driveByMyself.getMinute = timePicker.getCurrentMinute();
			driveByMyself.getCarTimeView.setText(sb);
			Calendar cal = Calendar.getInstance();
			// Calendar.set gets the 0-based month stored above and zero seconds; leftover
			// milliseconds from getInstance are dropped by the division by 1000.
			cal.set(driveByMyself.getYear,driveByMyself.getMonth,driveByMyself.getDay,driveByMyself.getHour,driveByMyself.getMinute,0);
			driveByMyself.beginTime = cal.getTimeInMillis()/1000+"";
		}else if(dateTarget==2){
			driveByMyself.backYear = datePicker.getYear();
			driveByMyself.backMonth = datePicker.getMonth();
			driveByMyself.backDay = datePicker.getDayOfMonth();
			driveByMyself.backHour = timePicker.getCurrentHour();
			driveByMyself.backMinute = timePicker.getCurrentMinute();
			driveByMyself.backCarTimeView.setText(sb);
			Calendar cal = Calendar.getInstance();
			cal.set(driveByMyself.backYear,driveByMyself.backMonth,driveByMyself.backDay,driveByMyself.backHour,driveByMyself.backMinute,0);
			driveByMyself.endTime = cal.getTimeInMillis()/1000+"";
		}
		
		dialog.cancel();
	}
}
