/*
 * Edits each profile field on Settings_my_information, some on screens it starts for a result, and
 * saves. It checks that the values reach the "user" preferences and the server upload, and that
 * UserInformation shows them. answer() stands in for the user on each child screen. It pops the
 * pending start-for-result, runs the child, and hands the child's result code and intent back to
 * settings.
 */
package com.ZalnoVan.User;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ZalnoVan.MengEnZhuChe.R;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Settings_my_informationTest {
	/** Opens the screen that settings started, lets the step act on it, and hands its result back. */
	private static <T extends Activity> void answer(Settings_my_information settings, Class<T> type, StepOn<T> step) {
		// Pops the latest start-for-result, so each answer must follow the tap that started it.
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, started.intent).setup().get();
		step.act(screen);
		// Runs posted work so the child has finished and set its result before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		// Passing the request's own intent back lets Robolectric match the original request code.
		shadowOf(settings).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	interface StepOn<T> {
		void act(T screen);
	}

	@Test
	public void editedProfileReachesTheServerThePreferencesAndTheProfileScreen() throws Exception {
		startServer();
		signIn("edit@example.com");
		Settings_my_information settings = Robolectric.buildActivity(Settings_my_information.class).setup().get();

		type(settings, R.id.name_et, "新名字");
		tap(settings, R.id.sig_rl);
		answer(settings, Sig.class, sig -> {
			type(sig, R.id.input_et, "周末自驾");
			tap(sig, R.id.back);
		});
		tap(settings, R.id.place_rl);
		answer(settings, Select_place.class, place -> {
			// Province index 2 and city index 1 give 广东 and 深圳, joined with a space on this
			// screen.
			select(place.findViewById(R.id.province_spinner), 2);
			select(place.findViewById(R.id.city_spinner), 1);
			assertEquals("广东 深圳", ((TextView) place.findViewById(R.id.place_tv)).getText().toString());
			tap(place, R.id.back);
		});
		tap(settings, R.id.baobao_gender_ll);
		// Choosing girl is saved as sex "0".
		tap(settings, R.id.select_girl_btn);
		tap(settings, R.id.bbbirthday_rl);
		// Only the year is checked later, since the birthday is saved as seconds.
		pickDate(1988, 6, 8);

		// A 400 × 300 blue JPEG in the cache directory plays the album picture.
		File picture = new File(settings.getCacheDir(), "album.jpg");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		tap(settings, R.id.she_zhi_tou_xiang_ll);
		tap(settings, R.id.select_pic_from_album_btn);
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Answering the ACTION_PICK with the file's URI makes settings start CropImage next.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The step does nothing: the crop screen must finish by itself with the picture.
		answer(settings, CropImage.class, crop -> {
		});

		tap(settings, R.id.save);
		waitFor(settings::isFinishing);
		SharedPreferences user = settings.getSharedPreferences("user", 0);
		assertEquals("新名字", user.getString("nickname", ""));
		assertEquals("周末自驾", user.getString("tag", ""));
		assertEquals("0", user.getString("sex", ""));
		assertEquals("广东", user.getString("province", ""));
		assertEquals("深圳", user.getString("city", ""));
		Calendar birthday = Calendar.getInstance();
		// Saved in seconds; times 1000 gives Calendar its milliseconds.
		birthday.setTimeInMillis(Long.parseLong(user.getString("birthday", "0")) * 1000);
		assertEquals(1988, birthday.get(Calendar.YEAR));
		String logo = user.getString("logo", "");
		assertTrue(logo, logo.startsWith("http://api.example/upload/"));
		File cropped = new File(Environment.getExternalStorageDirectory() + "/DemoApp/temp_pic.jpg");
		// The uploaded file must be byte for byte the cropped image written to external storage.
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), fetch(logo));

		// A fresh screen reads the saved values: sex "0" shows 女 and the place is joined with no
		// space.
		UserInformation info = Robolectric.buildActivity(UserInformation.class).setup().get();
		assertEquals("新名字", ((TextView) info.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("女", ((TextView) info.findViewById(R.id.gender_tv)).getText().toString());
		assertEquals("广东深圳", ((TextView) info.findViewById(R.id.place_tv)).getText().toString());
		assertEquals("周末自驾", ((TextView) info.findViewById(R.id.sig_tv)).getText().toString());
	}
}
