/*
 * Claims every touch event on its view by returning true, so the view's own touch handling never
 * runs.
 */
package com.ZalnoVan.Login;

import android.view.MotionEvent;
import android.view.View;

final class LoginTouchConsumer implements View.OnTouchListener {
	
	final Login owner;
	
	LoginTouchConsumer(Login owner)
	{
		this.owner=owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}

}
