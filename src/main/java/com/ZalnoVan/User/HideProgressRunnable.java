/*
 * Hides the settings progress layout with GONE; as a Runnable it can be posted to the UI thread.
 */
package com.ZalnoVan.User;

import android.view.View;

final class HideProgressRunnable implements Runnable {
	final Settings_my_information settingsActivity;

	HideProgressRunnable(Settings_my_information info) {
		this.settingsActivity = info;
	}

	@Override
	public final void run() {
		settingsActivity.progressLayout.setVisibility(View.GONE);
	}
}
