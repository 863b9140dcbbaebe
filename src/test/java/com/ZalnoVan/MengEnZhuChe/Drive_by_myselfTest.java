/*
 * Walks the self-drive form. The city comes first, through the Shift_city picker, whose answer is
 * fed back with receiveResult; then the store list, the pick-up time and the return time. Each
 * refusal is checked by its toast with no screen started: a past pick-up, a past return and a
 * return before pick-up. Pick-up at +50 h and return at +98 h then open Select_car_by_myself with
 * business type 2, the first store and both times.
 */
package com.ZalnoVan.MengEnZhuChe;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import com.dm.sortlistview.Shift_city;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Drive_by_myselfTest {
	private static void refusedWith(Drive_by_myself screen, String message) {
		tap(screen, R.id.next_step_btn);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/**
	 * Tapping a time field opens the date-time dialog; hours counts from now.
	 */
	private static void pick(Drive_by_myself screen, int field, int hours) {
		tap(screen, field);
		pickDateTime(hours);
	}

	@Test
	public void refusesBadTimesThenOpensCarSelectionWithThePeriod() throws Exception {
		startServer();
		signIn("drive@example.com");
		Drive_by_myself screen = Robolectric.buildActivity(Drive_by_myself.class).setup().get();
		refusedWith(screen, "请选择城市");
		tap(screen, R.id.get_car_city_tv);
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Shift_city.class.getName(), pick.getComponent().getClassName());
		// Feeds back the picker's answer as strings: coordinates, city id "1" and the city name.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("lat", "39.9042")
				.putExtra("lon", "116.4074").putExtra("city_id", "1").putExtra("city_name", "北京"));
		waitFor(() -> ((Spinner) screen.findViewById(R.id.get_car_store_spinner)).getAdapter() != null);
		refusedWith(screen, "请选择取车时间");
		pick(screen, R.id.get_car_time_tv, -3);
		refusedWith(screen, "用车时间要大于当前时间");
		pick(screen, R.id.get_car_time_tv, 50);
		refusedWith(screen, "请选择还车时间");
		pick(screen, R.id.back_car_time_tv, -3);
		refusedWith(screen, "还车时间要大于当前时间");
		// +26 h falls before the +50 h pick-up, so a return before pick-up is refused.
		pick(screen, R.id.back_car_time_tv, 26);
		refusedWith(screen, "还车时间要大于取车时间");
		pick(screen, R.id.back_car_time_tv, 98);
		tap(screen, R.id.next_step_btn);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Select_car_by_myself.class.getName(), next.getComponent().getClassName());
		Bundle bundle = next.getExtras();
		assertEquals("2", bundle.getString("businessType"));
		assertEquals("1", bundle.getString("storeid"));
		assertEquals("北京朝阳门店", bundle.getString("store_name"));
		assertEquals(screen.beginTime, bundle.getString("begintime"));
		assertEquals(screen.endTime, bundle.getString("endtime"));
		// Times are in seconds: 98 − 50 = 48 hours, or 172800 s.
		assertEquals(48 * 3600, Long.parseLong(screen.endTime) - Long.parseLong(screen.beginTime));
	}
}
