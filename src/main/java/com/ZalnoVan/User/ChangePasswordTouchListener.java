/*
 * Returning true claims each touch event, so the view this is set on never runs its own
 * onTouchEvent and loses its click and scroll handling.
 */
package com.ZalnoVan.User;

import android.view.MotionEvent;
import android.view.View;

/*
 * Touch listener that consumes every touch event.
 */
final class ChangePasswordTouchListener implements View.OnTouchListener {
	final Change_password changePasswordActivity;

	ChangePasswordTouchListener(Change_password change_password) {
		this.changePasswordActivity = change_password;
	}

	@Override
	public final boolean onTouch(View v,
			MotionEvent event) {
		return true;
	}
}
