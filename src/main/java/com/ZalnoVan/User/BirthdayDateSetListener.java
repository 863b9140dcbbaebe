/*
 * Copies the picked date into the settings activity's birth fields, then calls updateBirthday to
 * apply them. DatePicker months are zero-based, so January arrives as monthOfYear 0.
 */
package com.ZalnoVan.User;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final Settings_my_information settingsActivity;

	BirthdayDateSetListener(Settings_my_information info) {
		this.settingsActivity = info;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		settingsActivity.birthYear = year;
		settingsActivity.birthMonth = monthOfYear;
		settingsActivity.birthDay = dayOfMonth;
		settingsActivity.updateBirthday();
	}
}
