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
public class TrainTest {
	private static void refusedWith(Train screen, String message) {
		tap(screen, R.id.next_step_btn);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void refusesMissingFieldsThenOpensCarSelectionForTheStation() throws Exception {
		startServer();
		signIn("train@example.com");
		Train screen = Robolectric.buildActivity(Train.class,
				new Intent().putExtra("city_id", "1").putExtra("city_name", "北京")).setup().get();
		Spinner stations = screen.findViewById(R.id.train_spinner);
		waitFor(() -> stations.getAdapter() != null && ((Spinner) screen.findViewById(R.id.store_spinner)).getAdapter() != null);
		assertEquals(2, stations.getAdapter().getCount());
		refusedWith(screen, "请选择用车时间");
		tap(screen, R.id.user_car_time_et);
		pickDateTime(5);
		refusedWith(screen, "请输入下车地点");
		tap(screen, R.id.radio1);
		refusedWith(screen, "请输入上车地点");
		type(screen, R.id.get_on_off_place_et, "国贸");
		refusedWith(screen, "请输入车次");
		type(screen, R.id.train_no_et, "G102");
		select(stations, 1);
		tap(screen, R.id.next_step_btn);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Select_car_by_myself.class.getName(), next.getComponent().getClassName());
		Bundle bundle = next.getExtras();
		assertEquals("3", bundle.getString("businessType"));
		assertEquals("国贸", bundle.getString("address1"));
		assertEquals("", bundle.getString("address2"));
		assertEquals("3", bundle.getString("airdromeid"));
		assertEquals("北京西站", bundle.getString("flight_name"));
		assertEquals("G102", bundle.getString("flight"));
		assertEquals("1", bundle.getString("storeid"));
	}
}
