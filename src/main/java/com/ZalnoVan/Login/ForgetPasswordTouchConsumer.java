/*
 * Consumes every touch event on its view by returning true, so none reaches the view's own touch
 * handling.
 */
package com.ZalnoVan.Login;

import android.view.MotionEvent;
import android.view.View;

final class ForgetPasswordTouchConsumer implements View.OnTouchListener{
	final ForgetPassword owner;
	
	ForgetPasswordTouchConsumer(ForgetPassword owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
