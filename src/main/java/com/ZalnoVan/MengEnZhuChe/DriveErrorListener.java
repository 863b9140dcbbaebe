/*
 * Volley error callback for Drive_by_myself requests: it logs the failure with its message under
 * tag TAG and hides the progress layout so no loader stays up.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * drive_by_myself页面,错误监听
 */
final class DriveErrorListener implements ErrorListener {
	Drive_by_myself driveByMyself;
	
	DriveErrorListener(Drive_by_myself driveByMyself) {
		this.driveByMyself = driveByMyself;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("TAG", error.getMessage(), error);
		driveByMyself.progressLayout.setVisibility(View.GONE);
	}
	
}
