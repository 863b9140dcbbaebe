/*
 * Returning true consumes every touch on its view, so the view's own onTouchEvent, including click
 * handling, never runs.
 */
package com.ZalnoVan.User;

import android.view.MotionEvent;
import android.view.View;

final class SettingsTouchListener implements View.OnTouchListener {
	final Settings_my_information settingsActivity;

	SettingsTouchListener(Settings_my_information info) {
		this.settingsActivity = info;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
