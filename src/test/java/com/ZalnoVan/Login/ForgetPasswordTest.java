/*
 * Registers an account on the server, resets it through the ForgetPassword screen, and checks that
 * the password quoted in the toast logs in. The reset button's id is register. The new password is
 * the toast text after the fixed prefix.
 */
package com.ZalnoVan.Login;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ZalnoVan.MengEnZhuChe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
	@Test
	public void resetSetsANewPasswordAndSaysSo() throws Exception {
		startServer();
		registerOnServer("forgot@example.com", "secret1");
		ForgetPassword screen = Robolectric.buildActivity(ForgetPassword.class).setup().get();
		type(screen, R.id.input_mail, "forgot@example.com");
		tap(screen, R.id.register);
		// A hidden progress layer marks the server's answer as handled.
		waitFor(() -> !shown(screen, R.id.progress_ll));
		String message = ShadowToast.getTextOfLatestToast();
		assertTrue(message, message.startsWith("密码已重置，新密码为"));
		String password = message.substring("密码已重置，新密码为".length());
		// This signed call reuses the key that registerOnServer fetched, and signs e-mail plus the
		// new password.
		assertEquals("1", signedCall("login", "username=forgot@example.com&password=" + password,
				"forgot@example.com" + password).getString("ret"));
	}
}
