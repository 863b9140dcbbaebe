/*
 * Shows a splash layout and runs SplashLaunchRunnable after SPLASH_DELAY milliseconds.
 * onFirstStart prepares the city database from assets.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * 启动画面，停留片刻后由SplashLaunchRunnable决定进入登录页还是首页
 */
public class SplashScreen extends Activity {

	/** 启动画面停留的时间(毫秒) */
	private static final long SPLASH_DELAY = 2000L;

	/**
	 * 首次启动：把assets里的城市数据库准备好
	 */
	static void onFirstStart(SplashScreen screen) {
		DatabaseManager.init(screen.getApplication());
		// The returned connection is discarded. The call is made so that city.sqlite is copied if
		// needed and its open connection is cached.
		DatabaseManager.getInstance().openDatabase("city.sqlite");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new SplashLaunchRunnable(this), SPLASH_DELAY);
	}
}
