/*
 * Checks the home map against the server's stores. In Beijing the map shows two store markers
 * centred on the device's latitude, and a marker's info window shows its store name and address. A
 * city chosen through Shift_city replaces them with that city's single store and moves the centre
 * there. A fix with no address still centres the map, and a store answer whose row lacks fields
 * leaves no markers.
 */
package com.ZalnoVan.MengEnZhuChe;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.dm.sortlistview.Shift_city;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Home_pageTest {
	@Test
	public void mapShowsTheCitysStoresAndFollowsTheCityPicker() throws Exception {
		startServer();
		placeDeviceInBeijing();
		signIn("home@example.com");
		Home_page home = Robolectric.buildActivity(Home_page.class).setup().get();
		BaiduMap map = ((MapView) home.findViewById(R.id.bmapView)).getMap();
		// Stores arrive asynchronously, so the test waits on the marker count.
		waitFor(() -> map.getMarkers().size() == 2);
		assertEquals(39.9088, map.getCenter().latitude, 1e-6);
		assertEquals("1", home.cityId);

		Marker marker = map.getMarkers().get(1);
		assertEquals("北京海淀门店", marker.getTitle());
		map.clickMarker(marker);
		// The info window's content is a Button whose text is the short store name, a newline,
		// then the address.
		assertEquals("海淀门店\n北京市海淀区中关村大街1号", ((Button) map.getInfoWindow().content.view).getText().toString());

		tap(home, R.id.shift_city_btn);
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(Shift_city.class.getName(), pick.getComponent().getClassName());
		// Feeds back city id "2" with its coordinates, as the city picker would.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("lat", "31.2304")
				.putExtra("lon", "121.4737").putExtra("city_id", "2").putExtra("city_name", "上海"));
		waitFor(() -> map.getMarkers().size() == 1);
		assertEquals("上海浦东门店", map.getMarkers().get(0).getTitle());
		assertEquals(121.4737, map.getCenter().longitude, 1e-6);
	}

	@Test
	public void aFixWithoutAddressCentresTheMapAndABrokenStoreRowClearsTheMarkers() throws Exception {
		startServer();
		// A null city gives a fix with no address.
		placeDevice(39.9088, 116.46, null, null);
		signIn("home-noaddress@example.com");
		Home_page home = Robolectric.buildActivity(Home_page.class).setup().get();
		BaiduMap map = ((MapView) home.findViewById(R.id.bmapView)).getMap();
		waitFor(() -> map.getCenter() != null);
		assertEquals(116.46, map.getCenter().longitude, 1e-6);

		placeDeviceInBeijing();
		Home_page beijing = Robolectric.buildActivity(Home_page.class).setup().get();
		BaiduMap stores = ((MapView) beijing.findViewById(R.id.bmapView)).getMap();
		waitFor(() -> stores.getMarkers().size() == 2);
		// Calls the listener on the test thread with a successful answer whose only row has just a
		// name, so the markers can be checked right after.
		new HomePageResponseListener(beijing).onResponse("{\"ret\":\"1\",\"msg\":\"\",\"list\":[{\"name\":\"x\"}]}");
		assertEquals(0, stores.getMarkers().size());
	}
}
