/*
 * Gives the Robolectric tests one shared HTTP server with the rental API, and helpers that call it
 * directly to fetch signing keys, make signed calls, and create accounts and orders without the
 * app. It also sets up the device with an id, location permissions, a last known GPS fix and the
 * address the geocoder answers. It drives screens by typing, clicks, real touch dispatch, dialogs
 * and spinners. Server calls need startServer first, and signedCall needs the key that fetchKey
 * stores, which registerOnServer and signIn fetch. Every UI helper idles the main looper
 * afterwards, so posted work has run before the test asserts.
 */
package com.ZalnoVan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.util.Md5Util;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rental.RentalServer;

/** The host's part for tests and the start command: the API server, the device's position, time passing. */
public final class Host {
	/**
	 * Shared by every test in the JVM and not replaced once set, so accounts made by one test stay
	 * on the server and each test uses its own e-mail.
	 */
	public static RentalServer server;

	/** Starts the rental API stand-in once on port 80, where the hosts file points the app's host names. */
	public static synchronized void startServer() throws Exception {
		// The null check under synchronized keeps a second caller from binding the port again.
		if (server == null) {
			server = new RentalServer(Paths.get("stubs/server/data.txt"));
			server.start(80);
		}
	}

	/** A GET to the API stand-in, as JSON. */
	public static JSONObject call(String url) throws Exception {
		return new JSONObject(new String(fetch(url), StandardCharsets.UTF_8));
	}

	/** The bytes that a GET answers. */
	public static byte[] fetch(String url) throws Exception {
		// try-with-resources closes the stream whether reading succeeds or throws.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Asks the server a signing key and stores it where the app keeps it. */
	public static void fetchKey() throws Exception {
		// The key request is signed with the upper-case MD5 hex of the app key followed by the app
		// secret.
		JSONObject key = call("http://api.example/api/http/getkey.aspx?key=YOUR_APP_KEY&sign="
				+ Md5Util.md5("YOUR_APP_KEYYOUR_APP_SECRET").toUpperCase());
		// commit writes synchronously, so the app can read the key as soon as this returns; the
		// server's "TimeStamp" is stored under "timeStamp".
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("key_from_server", key.getString("key")).putString("timeStamp", key.getString("TimeStamp")).commit();
	}

	/** A signed call: sign is over signed, then the stored key and timestamp. */
	public static JSONObject signedCall(String name, String query, String signed) throws Exception {
		SharedPreferences keys = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Missing entries read as empty strings, so a call made before fetchKey signs without a
		// key.
		String timeStamp = keys.getString("timeStamp", "");
		return call("http://api.example/api/http/" + name + ".aspx?" + query + "&timestamp=" + timeStamp + "&sign="
				+ Md5Util.md5(signed + keys.getString("key_from_server", "") + timeStamp).toUpperCase());
	}

	/** Registers an account on the server (not through the app), answering its profile. */
	public static JSONObject registerOnServer(String email, String password) throws Exception {
		fetchKey();
		// Only the e-mail is URL-encoded; the password goes as given, and the sign covers e-mail
		// then password.
		JSONObject profile = signedCall("reg", "username=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password
				+ "&nickname=%E6%B5%8B%E8%AF%95&sex=1&birthday=0&phone=13900000000&SNS_type=0", email + password);
		// Any ret other than "1" fails the calling test, with the server's whole answer as the
		// message.
		if (!profile.getString("ret").equals("1")) {
			throw new AssertionError(profile.toString());
		}
		return profile;
	}

	/** A signed-in app: a fresh account, its key and its profile in the app's preferences. */
	public static JSONObject signIn(String email) throws Exception {
		JSONObject profile = registerOnServer(email, "secret1");
		SharedPreferences.Editor user = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit();
		// Every profile field is stored as a string, because getString also turns numeric fields
		// such as id into text.
		for (java.util.Iterator<String> names = profile.keys(); names.hasNext();) {
			String name = names.next();
			user.putString(name, profile.getString(name));
		}
		// The stored password is the one registered above, alongside the auto-login flag.
		user.putBoolean("isNeedAutoLogin", true).putString("username", email).putString("password", "secret1").commit();
		return profile;
	}

	/** Places a self-drive order for the signed-in user on the server (not through the app). */
	public static JSONObject placeOrder(String uid) throws Exception {
		// Times are epoch seconds: begin is one day from now and end one day after begin, so at
		// now = 1000 s, begin is 87400 and end is 173800.
		long begin = System.currentTimeMillis() / 1000 + 86400;
		return signedCall("setOrder", "uid=" + uid + "&carid=1&type=2&cityid=1&storeid=1&begintime=" + begin
				+ "&endtime=" + (begin + 86400) + "&airdromeid=0&address1=&address2=&flight=&zcrName=A&zcrPhone=1&receipt=0", uid);
	}

	/** Gives the device its id, a last known position and the address the geocoder answers for it. */
	public static void placeDevice(double latitude, double longitude, String city, String province) {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e31");
		// Both location permissions are granted, so the app's location reads are not refused.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(30);
		// The fix is stamped with the current time and has 30 m accuracy.
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// HostGeocoder reads these static fields; a null city makes it answer no address.
		HostGeocoder.city = city;
		HostGeocoder.province = province;
	}

	/** Beijing, where the server's first stores are. */
	public static void placeDeviceInBeijing() {
		placeDevice(39.9088, 116.4600, "北京市", "北京市");
	}

	/** Runs the main looper until the condition holds, letting the server and worker threads answer. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 15 s of wall-clock time. Each round idles the main looper, tests the
		// condition, then sleeps 20 ms so the server and worker threads can get on.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// The latest toast goes into the failure, so a timeout shows what the app last
				// reported.
				throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the activity (or the application) starts another one, and answers that intent. */
	public static Intent waitForNextActivity(ContextWrapper starter) {
		Intent[] next = new Intent[1];
		// The one-slot array keeps the intent the lambda pulled, since getNextStartedActivity
		// takes it off the queue.
		waitFor(() -> (next[0] = shadowOf(starter).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the screen that the intent names, as the system would. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs the activity through create, start, resume and visible; idling then runs what
		// those steps posted.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void tap(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	public static void tap(View view) {
		// performClick calls the click handling directly, with no hit test, unlike touch below.
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a view as a finger does, at its centre on the screen: an off-screen or covered view hears nothing. */
	public static void touch(Activity activity, int id) {
		View view = activity.findViewById(id);
		int[] at = new int[2];
		// Window coordinates are what the decor view expects, so the root's own dispatch decides
		// which view gets the touch.
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View screen = activity.getWindow().getDecorView();
		// DOWN and UP are 50 ms apart at the same centre point.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches a field that opens a date dialog, sets the date there and presses OK. */
	public static void pickDate(View field, int year, int month, int day) {
		long now = SystemClock.uptimeMillis();
		// Only a DOWN at (1,1) is sent, so the field must open its dialog on that alone.
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		pickDate(year, month, day);
	}

	/** In the shown date-time dialog, picks the minute that is hours away from now and presses OK. */
	public static void pickDateTime(int hours) {
		Calendar when = Calendar.getInstance();
		// Calendar.add carries into the next day, month or year: 23:30 plus 2 hours becomes 01:30
		// the next day.
		when.add(Calendar.HOUR_OF_DAY, hours);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's own view holds both pickers; Calendar and DatePicker both count months from
		// zero, so no conversion is needed.
		View view = shadowOf(dialog).getView();
		((DatePicker) view.findViewById(R.id.date_picker)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH),
				when.get(Calendar.DAY_OF_MONTH));
		TimePicker time = view.findViewById(R.id.time_picker);
		time.setHour(when.get(Calendar.HOUR_OF_DAY));
		time.setMinute(when.get(Calendar.MINUTE));
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Sets the date in the shown date dialog and presses OK. */
	public static void pickDate(int year, int month, int day) {
		// The cast needs the latest dialog to be a DatePickerDialog, so the caller must have just
		// opened one.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Chooses a spinner row; as on a device, the listener hears of it at the next layout pass. */
	public static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// Advancing the looper clock by 100 ms, rather than only idling, lets the delayed
		// selection callback run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	public static boolean shown(Activity activity, int id) {
		// INVISIBLE and GONE both count as not shown.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
