/*
 * Touch listener for Home_page that returns true for every event, so the view's own touch handling
 * never runs.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.view.MotionEvent;
import android.view.View;

/**
 * homePage页面, 触摸监听
 */
final class HomePageTouchListener implements View.OnTouchListener {
	Home_page homePage;
	
	HomePageTouchListener(Home_page homePage) {
		this.homePage = homePage;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
	
}
