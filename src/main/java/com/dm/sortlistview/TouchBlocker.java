/*
 * Touch listener for the progress overlay that returns true for every event, consuming each touch
 * so the overlay absorbs taps.
 */
package com.dm.sortlistview;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class TouchBlocker implements OnTouchListener{

	final Shift_city activity;
	TouchBlocker(Shift_city aActivity)
	{
		this.activity = aActivity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
