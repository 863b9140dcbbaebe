/*
 * Signs in, writes extra profile preferences and logs in a QQ session through the Tencent class.
 * It then opens UserInformation from Home_page. Name, gender, signature, place and birthday must
 * appear as set. The avatar tap must open the zoom screen with the logo URL. Logout must clear
 * auto-login, end the QQ session, finish both screens and start Login from home.
 */
package com.ZalnoVan.User;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ZalnoVan.Login.Login;
import com.ZalnoVan.MengEnZhuChe.Home_page;
import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.MengEnZhuChe.ZoomImageViewActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInformationTest {
	@Test
	public void showsTheProfileZoomsTheAvatarAndLogsOut() throws Exception {
		startServer();
		placeDeviceInBeijing();
		signIn("profile@example.com");
		Home_page home = Robolectric.buildActivity(Home_page.class).setup().get();
		// Written after home is built and before the profile opens, so the profile reads these
		// values.
		home.getSharedPreferences("user", 0).edit().putString("logo", "http://api.example/upload/me.jpg")
				.putString("tag", "爱开车").putString("province", "广东").putString("city", "广州")
				.putString("birthday", "1000000000").commit();
		Tencent.signIn("QQPROFILE", "token", "QQ", "男", "");
		// The listener does nothing; only the session this leaves open matters, for the logout
		// check.
		Tencent.createInstance("YOUR_QQ_APP_ID", home).login(home, "all", new IUiListener() {
			public void onComplete(Object response) {
			}

			public void onError(UiError error) {
			}

			public void onCancel() {
			}
		});

		tap(home, R.id.user_btn);
		UserInformation info = open(UserInformation.class, shadowOf(home).getNextStartedActivity());
		assertEquals("测试", ((TextView) info.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("男", ((TextView) info.findViewById(R.id.gender_tv)).getText().toString());
		assertEquals("爱开车", ((TextView) info.findViewById(R.id.sig_tv)).getText().toString());
		assertEquals("广东广州", ((TextView) info.findViewById(R.id.place_tv)).getText().toString());
		assertEquals("2001/09/09", ((TextView) info.findViewById(R.id.birth_tv)).getText().toString());

		tap(info, R.id.member_touXiang);
		Intent zoom = shadowOf(info).getNextStartedActivity();
		assertEquals(ZoomImageViewActivity.class.getName(), zoom.getComponent().getClassName());
		assertEquals("http://api.example/upload/me.jpg", zoom.getStringExtra("imageurl"));

		tap(info, R.id.logout_btn);
		// Default true, so false proves logout wrote the flag.
		assertFalse(info.getSharedPreferences("user", 0).getBoolean("isNeedAutoLogin", true));
		assertFalse(Tencent.createInstance("YOUR_QQ_APP_ID", info).isSessionValid());
		assertTrue(info.isFinishing());
		assertTrue(home.isFinishing());
		// Login is started from home, which finishes too.
		assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
