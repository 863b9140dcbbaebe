/*
 * Train and Plane share one booking flow, so book() drives either one through the same ordered
 * refusals. It returns the extras of the Select_car_by_myself intent that is started at the end.
 * Each booking test then checks only the business type, station id and station name that differ.
 * The offline test clears the active network and checks that neither screen leaves its progress
 * layer showing.
 */
package com.ZalnoVan.MengEnZhuChe;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Train and plane pickup: the same screen shape, with stations or airports. */
@RunWith(RobolectricTestRunner.class)
public class PickupFlowsTest {
	/**
	 * Taps next and expects this toast and no started activity.
	 */
	private static void refusedWith(Activity screen, String message) {
		tap(screen, R.id.next_step_btn);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** Walks the screen through its refusals, then books from the given station; answers the bundle. */
	private static Bundle book(Class<? extends Activity> type, String numberHint, int stationCount, int station,
			String number) throws Exception {
		startServer();
		// The account name comes from the class, so the train and plane tests sign in with
		// different accounts.
		signIn(type.getSimpleName() + "@example.com");
		Activity screen = Robolectric.buildActivity(type,
				new Intent().putExtra("city_id", "1").putExtra("city_name", "北京")).setup().get();
		Spinner stations = screen.findViewById(R.id.train_spinner);
		// Both spinners fill from the server asynchronously, so the test waits until each has an
		// adapter before it counts stations.
		waitFor(() -> stations.getAdapter() != null && ((Spinner) screen.findViewById(R.id.store_spinner)).getAdapter() != null);
		assertEquals(stationCount, stations.getAdapter().getCount());
		// The refusals come in this fixed order: time, drop-off place, pick-up place after radio1,
		// then the number. Each check is reached only when the field before it is set.
		refusedWith(screen, "请选择用车时间");
		tap(screen, R.id.user_car_time_et);
		pickDateTime(5);
		refusedWith(screen, "请输入下车地点");
		// radio1 makes the single place field the pick-up place, so "国贸" ends up in address1 and
		// address2 is empty.
		touch(screen, R.id.radio1);
		refusedWith(screen, "请输入上车地点");
		type(screen, R.id.get_on_off_place_et, "国贸");
		refusedWith(screen, numberHint);
		type(screen, R.id.train_no_et, number);
		// Index into the station list: the train uses 1, giving id "3"; the plane uses 0, giving
		// id "1".
		select(stations, station);
		tap(screen, R.id.next_step_btn);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Select_car_by_myself.class.getName(), next.getComponent().getClassName());
		Bundle bundle = next.getExtras();
		assertEquals("国贸", bundle.getString("address1"));
		assertEquals("", bundle.getString("address2"));
		assertEquals(number, bundle.getString("flight"));
		assertEquals("1", bundle.getString("storeid"));
		return bundle;
	}

	@Test
	public void trainRefusesMissingFieldsThenOpensCarSelectionForTheStation() throws Exception {
		Bundle bundle = book(Train.class, "请输入车次", 2, 1, "G102");
		assertEquals("3", bundle.getString("businessType"));
		assertEquals("3", bundle.getString("airdromeid"));
		assertEquals("北京西站", bundle.getString("flight_name"));
	}

	@Test
	public void planeRefusesMissingFieldsThenOpensCarSelectionForTheAirport() throws Exception {
		Bundle bundle = book(Plane.class, "请输入航班号", 1, 0, "CA1234");
		assertEquals("4", bundle.getString("businessType"));
		assertEquals("1", bundle.getString("airdromeid"));
		assertEquals("北京首都国际机场", bundle.getString("flight_name"));
	}

	@Test
	public void offlineScreensLeaveNoProgressLayerOver() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network is how the screens see being offline.
		shadowOf(network).setActiveNetworkInfo(null);
		for (Class<? extends Activity> type : List.of(Train.class, Plane.class)) {
			Activity screen = open(type, new Intent().putExtra("city_id", "1").putExtra("city_name", "北京"));
			assertFalse(shown(screen, R.id.progress_ll));
		}
	}
}
