/*
 * Volley error callback for Home_page that writes the error and its stack to the log under TAG,
 * then hides the progress layout.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * homePage页面, 错误监听
 */
final class HomePageNetworkErrorListener implements ErrorListener {
	Home_page homePage;
	
	HomePageNetworkErrorListener(Home_page homePage) {
		this.homePage = homePage;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("TAG", error.getMessage(), error);
		homePage.progressLayout.setVisibility(View.GONE);
	}
}
