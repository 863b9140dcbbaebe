/*
 * Any touch on the birthday field opens RegisterDetails dialog 0 and is consumed, so the field
 * itself never handles it.
 */
package com.ZalnoVan.Login;

import android.view.MotionEvent;
import android.view.View;

final class RegisterBirthdayTouchListener implements View.OnTouchListener {
	
	final RegisterDetails owner;
	
	RegisterBirthdayTouchListener(RegisterDetails owner)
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
