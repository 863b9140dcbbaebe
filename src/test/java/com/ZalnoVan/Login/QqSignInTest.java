/*
 * Drives QQ sign-in by touching Login's QQ button. An unknown open id opens SNSRegisterDetails
 * with the QQ nickname filled in; finishing it creates the account on the server and opens
 * Home_page. A second sign-in with the same open id goes straight to Home_page with the same id. A
 * refused profile answer, or no network, ends with nothing opened and the loading layer hidden.
 */
package com.ZalnoVan.Login;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.ZalnoVan.MengEnZhuChe.Home_page;
import com.ZalnoVan.MengEnZhuChe.R;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QqSignInTest {
	private Login tapQq() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// touch rather than tap, so the button must really be on screen and uncovered.
		touch(login, R.id.loginAsTencentQQ);
		return login;
	}

	@Test
	public void unknownQqUserRegistersThenKnownUserLandsOnHomePage() throws Exception {
		startServer();
		placeDeviceInBeijing();
		// The first, third and fourth arguments come back below as sns_id, the nickname field and
		// the stored sex "0".
		Tencent.signIn("QQOPENID42", "token42", "QQ小红", "女", "http://api.example/upload/qq42.jpg");

		Login login = tapQq();
		// Registration is started from the application context, so the application's queue is
		// watched.
		Intent register = waitForNextActivity(login.getApplication());
		assertEquals(SNSRegisterDetails.class.getName(), register.getComponent().getClassName());
		assertEquals("QQOPENID42", register.getStringExtra("sns_id"));
		// sns_type "1" here, whereas registerOnServer sends SNS_type=0.
		assertEquals("1", register.getStringExtra("sns_type"));

		SNSRegisterDetails details = Robolectric.buildActivity(SNSRegisterDetails.class, register).setup().get();
		assertEquals("QQ小红", ((EditText) details.findViewById(R.id.nickname1_et)).getText().toString());
		// The test waits for the screen's location before registering, so the fix goes with the
		// request.
		waitFor(() -> details.location != null);
		type(details, R.id.phone_et, "13700000000");
		pickDate(details.birthdayEdit, 1995, 0, 1);
		tap(details, R.id.register_btn);
		assertEquals(Home_page.class.getName(), waitForNextActivity(details).getComponent().getClassName());
		String id = details.getSharedPreferences("user", 0).getString("id", "");
		assertEquals("0", server.user(id).get("sex"));
		assertEquals("QQOPENID42", server.user(id).get("SNS_id"));

		// A fresh Login for a now-known open id: registration is skipped and Home_page is started
		// from the activity.
		Login again = tapQq();
		assertEquals(Home_page.class.getName(), waitForNextActivity(again).getComponent().getClassName());
		assertEquals(id, again.getSharedPreferences("user", 0).getString("id", ""));
	}

	@Test
	public void refusedProfileRequestEndsTheSignInWithNothingOpened() throws Exception {
		startServer();
		placeDeviceInBeijing();
		Tencent.signIn("QQOPENID7", "token7", "QQ小明", "男", "http://api.example/upload/qq7.jpg");
		// The profile answer gets a non-zero ret before the touch.
		Tencent.profile.put("ret", 100030);

		Login login = tapQq();
		waitFor(() -> !shown(login, R.id.progress_ll));
		assertNull(shadowOf(login.getApplication()).getNextStartedActivity());
	}

	@Test
	public void offlineQqSignInDropsTheLoadingLayer() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network; the check right after the touch runs without any waiting.
		shadowOf(network).setActiveNetworkInfo(null);
		assertFalse(shown(tapQq(), R.id.progress_ll));
	}
}
