/*
 * Builds Select_car_by_myself for store 1 with business type "2" and pages through the cars in its
 * XListView. A footer tap loads the 21st car, and a header tap refreshes back to the first 20.
 * Clicking a car must start Order_confirm with that car's id, model, price text and the store id
 * carried over.
 */
package com.ZalnoVan.MengEnZhuChe;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.maxwin.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Select_car_by_myselfTest {
	@Test
	public void pagesThroughTheStoresCarsAndOpensTheOrder() throws Exception {
		startServer();
		signIn("cars@example.com");
		Bundle route = new Bundle();
		route.putString("businessType", "2");
		route.putString("cityid", "1");
		route.putString("storeid", "1");
		Select_car_by_myself screen = Robolectric.buildActivity(Select_car_by_myself.class,
				new Intent().putExtras(route)).setup().get();
		XListView list = screen.findViewById(R.id.lv);
		// the list holds a refresh header and a load-more footer around the cars
		waitFor(() -> list.getAdapter().getCount() == 20 + 2);
		// A full first page of 20 leaves the load-more footer showing.
		assertEquals(View.VISIBLE, list.getFooter().getVisibility());
		tap(list.getFooter());
		waitFor(() -> list.getAdapter().getCount() == 21 + 2);
		tap(list.getHeader());
		// A refresh reloads only the first page, so the 21st car drops out again.
		waitFor(() -> list.getAdapter().getCount() == 20 + 2);

		// Position 0 is the header, so position 2 is the second car, whose id is "2".
		list.performItemClick(null, 2, 2);
		Intent order = shadowOf(screen).getNextStartedActivity();
		assertEquals(Order_confirm.class.getName(), order.getComponent().getClassName());
		assertEquals("2", order.getStringExtra("car_id"));
		assertEquals("舒适型 5座", order.getStringExtra("model"));
		assertEquals("350元/天", order.getStringExtra("pricetxt"));
		assertEquals("1", order.getStringExtra("storeid"));
	}
}
