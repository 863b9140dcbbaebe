/*
 * Any touch on the birthday field opens SNSRegisterDetails dialog 0, its date picker, and is
 * consumed so the field never handles it.
 */
package com.ZalnoVan.Login;

import android.view.MotionEvent;
import android.view.View;

final class SNSBirthdayTouchListener implements View.OnTouchListener {
	
	final SNSRegisterDetails owner;
	
	SNSBirthdayTouchListener(SNSRegisterDetails owner)
	{
		this.owner=owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		owner.showDialog(0);
		return true;
	}

}
