/*
 * Opens ZoomImageViewActivity for the image URL fixed at construction, passed as the "imageurl"
 * extra with FLAG_ACTIVITY_NEW_TASK. UserInformation attaches a new one to the avatar each time it
 * loads a non-empty logo URL.
 */
package com.ZalnoVan.User;

import android.content.Intent;
import android.view.View;

import com.ZalnoVan.MengEnZhuChe.ZoomImageViewActivity;

final class ImageZoomClickListener implements View.OnClickListener {
	final UserInformation userInfoActivity;
	private final String imageUrl;

	ImageZoomClickListener(UserInformation info, String url) {
		this.userInfoActivity = info;
		this.imageUrl = url;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(userInfoActivity,
				ZoomImageViewActivity.class);
		intent.putExtra("imageurl", imageUrl);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		userInfoActivity.startActivity(intent);
	}
}
