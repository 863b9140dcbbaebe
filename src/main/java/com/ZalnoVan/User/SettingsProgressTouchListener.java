/*
 * Touch listener tied to a Settings_my_information screen; it takes every touch on its view and
 * does nothing else.
 */
package com.ZalnoVan.User;

import android.view.MotionEvent;
import android.view.View;

final class SettingsProgressTouchListener implements View.OnTouchListener {
	final Settings_my_information settingsActivity;

	SettingsProgressTouchListener(Settings_my_information info) {
		settingsActivity = info;
	}

	/**
	 * Returning true consumes every touch on the attached view.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
