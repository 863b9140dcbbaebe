/*
 * Date picker callback: stores year, zero-based month and day on SNSRegisterDetails, whose
 * updateDate then shows the date and sets birthdayTimestamp.
 */
package com.ZalnoVan.Login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SNSDateSetListener implements DatePickerDialog.OnDateSetListener{

	final SNSRegisterDetails owner;
	
	SNSDateSetListener(SNSRegisterDetails owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
		owner.year = year;
		owner.month = monthOfYear;
		owner.dayOfMonth = dayOfMonth;
		owner.updateDate();
	}
}
