/*
 * Runs as a walk that prints rather than asserts. It prepares Host's server, the device position
 * and an account, then follows splash, login and home. Each later screen is built with Host.open
 * from the class named in the previous screen's started intent. The print overloads dump every
 * visible text view of a screen depth-first. After home, the store markers are printed once the
 * map has any.
 */
package com.ZalnoVan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZalnoVan.MengEnZhuChe.Home_page;
import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.MengEnZhuChe.SplashScreen;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B -q test -Dtest=StartApp): starts the launcher activity under
 * Robolectric with the API stand-in and a device position, and prints each screen it reaches. An
 * account demo@example.com / secret1 is made on the server first, and the walk logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Host.startServer();
		Host.placeDeviceInBeijing();
		Host.registerOnServer("demo@example.com", "secret1");

		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		print(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity login = Host.open(classOf(shadowOf(splash).getNextStartedActivity()), shadowOf(splash).getNextStartedActivity());
		print(login);

		System.out.println("-- typing demo@example.com / secret1 and tapping 登录");
		Host.type(login, R.id.input_mail, "demo@example.com");
		Host.type(login, R.id.input_password, "secret1");
		Host.tap(login, R.id.login_button);
		Intent next = Host.waitForNextActivity(login);
		Home_page home = (Home_page) Host.open(classOf(next), next);
		MapView map = home.findViewById(R.id.bmapView);
		// Markers appear only after the stores load, so the walk polls until there is at least
		// one.
		Host.waitFor(() -> !map.getMap().getMarkers().isEmpty());
		print(home);
		for (Marker marker : map.getMap().getMarkers()) {
			System.out.println("   store marker: " + marker.getTitle() + " at " + marker.getPosition().latitude + ", "
					+ marker.getPosition().longitude);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
		// The started intent names its target only as a string, so the class is loaded by name and
		// cast.
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	private static void print(Activity activity) {
		System.out.println("== screen " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden or gone view is skipped with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint in parentheses, so blank inputs can still be told
			// apart.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println("   " + view.getClass().getSimpleName() + ": " + shown);
		} else if (view instanceof ViewGroup) {
			// Children print in index order, giving a depth-first dump of the layout.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof MapView) {
			System.out.println("   map, centred on " + (((MapView) view).getMap().getCenter() == null ? "nothing yet"
					: ((MapView) view).getMap().getCenter().latitude + ", " + ((MapView) view).getMap().getCenter().longitude));
		}
	}
}
