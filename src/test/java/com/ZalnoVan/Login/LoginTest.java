/*
 * Checks the e-mail login screen against the shared server. A registered account reaches Home_page
 * with its profile in the "user" preferences. A wrong password stays on Login with an error toast.
 * Blank or malformed input is refused with a toast while the progress layer stays hidden.
 */
package com.ZalnoVan.Login;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.ZalnoVan.Host;
import com.ZalnoVan.MengEnZhuChe.Home_page;
import com.ZalnoVan.MengEnZhuChe.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void setUp() throws Exception {
		startServer();
		placeDeviceInBeijing();
	}

	/**
	 * Each call builds a fresh Login, so cases never share typed text.
	 */
	private Login loginWith(String email, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.input_mail, email);
		type(login, R.id.input_password, password);
		tap(login, R.id.login_button);
		return login;
	}

	@Test
	public void emailLoginOpensHomePageAndStoresTheProfile() throws Exception {
		JSONObject profile = registerOnServer("login@example.com", "secret1");
		Login login = loginWith("login@example.com", "secret1");
		// Login starts Home_page from the activity itself, so the activity's queue is watched.
		Intent next = waitForNextActivity(login);
		assertEquals(Home_page.class.getName(), next.getComponent().getClassName());
		SharedPreferences user = login.getSharedPreferences("user", 0);
		assertEquals(profile.getString("id"), user.getString("id", ""));
		assertEquals("login@example.com", user.getString("username", ""));
		assertEquals(true, user.getBoolean("isNeedAutoLogin", false));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		registerOnServer("refused@example.com", "secret1");
		Login login = loginWith("refused@example.com", "wrong1");
		// The progress layer hiding marks the server's refusal as handled.
		waitFor(() -> !shown(login, R.id.progress_ll));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void missingOrMalformedFieldsStayOnLogin() {
		// Each row holds e-mail, password and the expected toast.
		String[][] cases = { { "", "secret1", "用户名不能为空" }, { "not-an-email", "secret1", "用户名应当是有效邮箱" },
				{ "someone@example.com", "", "密码不能为空" } };
		for (String[] c : cases) {
			Login login = loginWith(c[0], c[1]);
			Host.waitFor(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
			// Once the toast is there, the progress layer must never have been left showing and no
			// screen may be queued.
			assertFalse(shown(login, R.id.progress_ll));
			assertNull(shadowOf(login).getNextStartedActivity());
		}
	}
}
