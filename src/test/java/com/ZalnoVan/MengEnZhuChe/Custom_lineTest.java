/*
 * Walks the custom-route booking form for a signed-in user in city 1. After each missing or wrong
 * field it presses next, then checks the toast and that nothing opened. Once the time, both places
 * and a store are set, next opens Select_car_by_myself with business type 1, the city, the store,
 * both addresses and the screen's own beginTime.
 */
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
public class Custom_lineTest {
	/**
	 * getNextStartedActivity takes the queued start, so null means nothing was started since the
	 * last check.
	 */
	private static void refusedWith(Custom_line screen, String message) {
		tap(screen, R.id.next_step_btn);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void refusesMissingFieldsAndPastTimeThenOpensCarSelection() throws Exception {
		startServer();
		signIn("custom@example.com");
		Custom_line screen = Robolectric.buildActivity(Custom_line.class,
				new Intent().putExtra("city_id", "1").putExtra("city_name", "北京")).setup().get();
		// The store spinner gets its adapter once the city's stores arrive from the server.
		waitFor(() -> ((Spinner) screen.findViewById(R.id.store_spinner)).getAdapter() != null);
		refusedWith(screen, "请选择用车时间");
		tap(screen, R.id.user_car_time_et);
		// Two hours in the past must be refused; 26 hours ahead is accepted.
		pickDateTime(-2);
		refusedWith(screen, "用车时间要大于当前时间");
		tap(screen, R.id.user_car_time_et);
		pickDateTime(26);
		refusedWith(screen, "请输入上车地点");
		type(screen, R.id.get_on_place_et, "王府井");
		refusedWith(screen, "请输入下车地点");
		type(screen, R.id.get_off_place_et, "首都机场");
		// Spinner position 1 turns into store id "2", as asserted below.
		select(screen.findViewById(R.id.store_spinner), 1);
		tap(screen, R.id.next_step_btn);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Select_car_by_myself.class.getName(), next.getComponent().getClassName());
		Bundle bundle = next.getExtras();
		assertEquals("1", bundle.getString("businessType"));
		assertEquals("1", bundle.getString("cityid"));
		assertEquals("2", bundle.getString("storeid"));
		assertEquals("王府井", bundle.getString("address1"));
		assertEquals("首都机场", bundle.getString("address2"));
		assertEquals(screen.beginTime, bundle.getString("begintime"));
	}
}
