/*
 * Volley error callback for a Train screen.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * train页面,错误监听
 */
final class TrainListErrorListener implements ErrorListener {
    Train train;
	TrainListErrorListener(Train train) {
		this.train = train;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Failures only log and hide the progress layout; no message is shown.
		Log.e("TAG", error.getMessage(), error);
		// No other field of the Train screen is touched.
		train.progressLayout.setVisibility(View.GONE);
	}
	
}
