/*
 * Tests e-mail registration on RegisterDetails against the shared server and inspects what the
 * server stored. fill opens the screen with sns_type "0", lets its start-up work finish, and
 * enters every field, including a birthday of year 1990, month index 4, day 20. The tests cover
 * the stored sex, birthday, coordinates and city after success, and show that registration still
 * succeeds without a fix or without an address. They also check that a short or mismatched
 * password is refused at once.
 */
package com.ZalnoVan.Login;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;

import com.ZalnoVan.MengEnZhuChe.Home_page;
import com.ZalnoVan.MengEnZhuChe.R;

import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterDetailsTest {
	@Before
	public void setUp() throws Exception {
		// Puts the device back in Beijing before each test, undoing the null city and province the
		// second test sets.
		startServer();
		placeDeviceInBeijing();
	}

	private RegisterDetails fill(String email, String password, String repeat) {
		RegisterDetails details = Robolectric.buildActivity(RegisterDetails.class,
				new Intent().putExtra("sns_type", "0")).setup().get();
		// Idling once lets the screen's location and address lookup finish before any field is
		// typed.
		shadowOf(Looper.getMainLooper()).idle();
		type(details, R.id.input_mail, email);
		type(details, R.id.password, password);
		type(details, R.id.input_confirm_password, repeat);
		type(details, R.id.nickname1_et, "小明");
		type(details, R.id.phone_et, "13912345678");
		// Month 4 is zero-based, and the assertions below read it back as index 4.
		pickDate(details.birthdayInput, 1990, 4, 20);
		return details;
	}

	@Test
	public void registrationOpensHomePageWithTheChosenDetails() {
		RegisterDetails details = fill("new@example.com", "secret1", "secret1");
		// Choosing female and then male checks that the later choice wins, giving sex "1".
		tap(details, R.id.female);
		tap(details, R.id.male);
		tap(details, R.id.register_btn);
		Intent next = waitForNextActivity(details);
		assertEquals(Home_page.class.getName(), next.getComponent().getClassName());
		// The first broadcast sent must carry the close action.
		assertEquals("example_MengEnZhuCheclose_activity_action",
				shadowOf(details.getApplication()).getBroadcastIntents().get(0).getAction());
		SharedPreferences user = details.getSharedPreferences("user", 0);
		Map<String, String> stored = server.user(user.getString("id", ""));
		assertEquals("1", stored.get("sex"));
		Calendar birthday = Calendar.getInstance();
		// The birthday is stored in epoch seconds; × 1000 gives milliseconds, read in the default
		// zone.
		birthday.setTimeInMillis(Long.parseLong(stored.get("birthday")) * 1000);
		assertEquals(1990, birthday.get(Calendar.YEAR));
		assertEquals(4, birthday.get(Calendar.MONTH));
		assertEquals(20, birthday.get(Calendar.DAY_OF_MONTH));
		// j holds the longitude and w the latitude.
		assertEquals(116.46, Double.parseDouble(stored.get("j")), 0.001);
		assertEquals(39.9088, Double.parseDouble(stored.get("w")), 0.001);
		assertEquals("北京市", stored.get("city"));
		assertEquals("1", user.getString("sex", ""));
	}

	@Test
	public void registrationWithoutAPositionOrItsAddressStillOpensHomePage() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// With the last known fix cleared, the stored j is empty.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		RegisterDetails noFix = fill("nofix@example.com", "secret1", "secret1");
		tap(noFix, R.id.register_btn);
		assertEquals(Home_page.class.getName(), waitForNextActivity(noFix).getComponent().getClassName());
		assertEquals("", server.user(noFix.getSharedPreferences("user", 0).getString("id", "")).get("j"));

		// A fix but a null city, so the geocoder answers no address.
		placeDevice(39.9088, 116.46, null, null);
		RegisterDetails noAddress = fill("noaddress@example.com", "secret1", "secret1");
		tap(noAddress, R.id.register_btn);
		assertEquals(Home_page.class.getName(), waitForNextActivity(noAddress).getComponent().getClassName());
	}

	@Test
	public void shortPasswordAndMismatchedRepeatAreRefused() {
		// Each row holds password, repeat and the expected toast; the toast is read right after
		// the tap, so the refusal happens without waiting.
		String[][] cases = { { "abc", "abc", "密码太短了!" }, { "secret1", "secret2", "两次输入的密码不一样!" } };
		for (String[] c : cases) {
			RegisterDetails details = fill("refused@example.com", c[0], c[1]);
			tap(details, R.id.register_btn);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(details).getNextStartedActivity());
		}
	}
}
