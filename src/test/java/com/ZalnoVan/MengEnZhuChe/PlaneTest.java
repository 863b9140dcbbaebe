package com.ZalnoVan.MengEnZhuChe;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaneTest {
	private static void refusedWith(Plane screen, String message) {
		tap(screen, R.id.next_step_btn);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void refusesMissingFieldsThenOpensCarSelectionForTheAirport() throws Exception {
		startServer();
		signIn("plane@example.com");
		Plane screen = Robolectric.buildActivity(Plane.class,
				new Intent().putExtra("city_id", "1").putExtra("city_name", "北京")).setup().get();
		Spinner stations = screen.findViewById(R.id.train_spinner);
		waitFor(() -> stations.getAdapter() != null && ((Spinner) screen.findViewById(R.id.store_spinner)).getAdapter() != null);
		assertEquals(1, stations.getAdapter().getCount());
		refusedWith(screen, "请选择用车时间");
		tap(screen, R.id.user_car_time_et);
		pickDateTime(5);
		refusedWith(screen, "请输入下车地点");
		tap(screen, R.id.radio1);
		refusedWith(screen, "请输入上车地点");
		type(screen, R.id.get_on_off_place_et, "国贸");
		refusedWith(screen, "请输入航班号");
		type(screen, R.id.train_no_et, "CA1234");
		select(stations, 0);
		tap(screen, R.id.next_step_btn);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Select_car_by_myself.class.getName(), next.getComponent().getClassName());
		Bundle bundle = next.getExtras();
		assertEquals("4", bundle.getString("businessType"));
		assertEquals("国贸", bundle.getString("address1"));
		assertEquals("", bundle.getString("address2"));
		assertEquals("1", bundle.getString("airdromeid"));
		assertEquals("北京首都国际机场", bundle.getString("flight_name"));
		assertEquals("CA1234", bundle.getString("flight"));
		assertEquals("1", bundle.getString("storeid"));
	}
}
