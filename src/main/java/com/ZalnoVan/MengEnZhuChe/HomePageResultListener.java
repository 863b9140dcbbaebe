package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.view.View;

import com.android.volley.Response.Listener;

/**
 * homePage页面, 响应监听
 */
final class HomePageResultListener implements Listener<String> {
	Home_page homePage;

	HomePageResultListener(Home_page homePage) {
		this.homePage = homePage;
	}
	
	/** 响应 */
	@Override
	public void onResponse(String response) {
		Log.d("TAG", response);

		// Parsing is left to Home_page.parseCityList, and the progress layout is hidden after it returns.
		Home_page.parseCityList(homePage, response);
		homePage.progressLayout.setVisibility(View.GONE);
	}
}
