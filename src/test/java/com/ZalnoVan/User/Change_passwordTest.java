/*
 * Checks Change_password's three refusal or success paths, all through change(). A mismatched
 * repeat is refused on the screen at once. A wrong old password is refused by Host's server, so
 * the test waits for that toast. Only a correct change finishes the screen, and the new password
 * must then be stored on the server exactly as typed.
 */
package com.ZalnoVan.User;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ZalnoVan.MengEnZhuChe.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Change_passwordTest {
	/**
	 * Fills old, new and repeat in that order, then taps save.
	 */
	private static void change(Change_password screen, String old, String password, String repeat) {
		type(screen, R.id.old_password_et, old);
		type(screen, R.id.new_password_et, password);
		type(screen, R.id.repeat_new_password_et, repeat);
		tap(screen, R.id.save);
	}

	@Test
	public void refusesMismatchAndWrongOldPasswordThenChangesIt() throws Exception {
		startServer();
		JSONObject profile = signIn("change@example.com");
		Change_password screen = Robolectric.buildActivity(Change_password.class).setup().get();

		change(screen, "secret1", "newpass1", "newpass2");
		assertEquals("两次输入的密码不一样!", ShadowToast.getTextOfLatestToast());
		// A local refusal must not leave the progress layer on.
		assertFalse(shown(screen, R.id.progress_ll));

		change(screen, "wrong", "newpass1", "newpass1");
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(shown(screen, R.id.progress_ll));
		assertFalse(screen.isFinishing());

		// "&" and "+" would be mangled by careless form encoding; the server record must still
		// equal this text.
		change(screen, "secret1", "new&pass+1", "new&pass+1");
		waitFor(screen::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new&pass+1", server.user(profile.getString("id")).get("password"));
	}
}
