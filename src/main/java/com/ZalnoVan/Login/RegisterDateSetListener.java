/*
 * Date picker callback: stores the picked year, zero-based month and day on RegisterDetails, then
 * has RegisterDetails.updateBirthday act on those fields.
 */
package com.ZalnoVan.Login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class RegisterDateSetListener implements DatePickerDialog.OnDateSetListener{

	final RegisterDetails owner;
	
	RegisterDateSetListener(RegisterDetails owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
		owner.year = year;
		owner.month = monthOfYear;
		owner.day = dayOfMonth;
		RegisterDetails.updateBirthday(owner);
	}
}
