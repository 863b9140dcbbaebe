/*
 * Touch listener for Drive_by_myself that consumes every event by returning true, so the view's
 * own onTouchEvent never runs.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.view.MotionEvent;
import android.view.View;

/**
 * drive_by_myself页面, 触摸监听
 */
final class DriveTouchListener implements View.OnTouchListener {
	Drive_by_myself driveByMyself;
	
	DriveTouchListener(Drive_by_myself driveByMyself) {
		this.driveByMyself = driveByMyself;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
	
}
