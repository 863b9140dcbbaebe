/*
 * Checks where SplashScreen goes once its delay has passed. A first start opens Login and records
 * the start in the default preferences. With isNeedAutoLogin set in the "user" preferences, it
 * opens Home_page instead.
 */
package com.ZalnoVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ZalnoVan.Login.Login;
import com.ZalnoVan.MengEnZhuChe.Home_page;
import com.ZalnoVan.MengEnZhuChe.SplashScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	private Intent launch() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Advancing the main looper three seconds lets the splash's delayed start run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstStartOpensLoginAndRemembersTheStart() {
		Intent next = launch();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("isFirstStart", true));
	}

	@Test
	public void autoLoginOpensHomePage() {
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
				.putBoolean("isNeedAutoLogin", true).commit();
		assertEquals(Home_page.class.getName(), launch().getComponent().getClassName());
	}
}
