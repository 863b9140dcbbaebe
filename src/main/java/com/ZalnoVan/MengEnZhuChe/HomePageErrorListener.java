/*
 * Volley error callback for Home_page requests that logs the error under tag TAG and hides the
 * progress layout, so a failed request clears the loader.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * homePage页面, 错误监听
 */
final class HomePageErrorListener implements ErrorListener {
	Home_page homePage;
	
	HomePageErrorListener(Home_page homePage) {
		this.homePage = homePage;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("TAG", error.getMessage(), error);
		homePage.progressLayout.setVisibility(View.GONE);
	}
	
}
