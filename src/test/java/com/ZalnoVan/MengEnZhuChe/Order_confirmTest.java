/*
 * Drives the order-confirmation activity under Robolectric with one route Intent per business
 * type. The first test checks that types "1" to "4" each fill their own summary views. The second
 * test starts Host's server and signs in before it builds the screen. It then walks the next
 * button through refusals for the receipt and traveller fields in the order the screen checks
 * them. Last, it waits for Order_succ and reads the price, type and order number from its extras.
 */
package com.ZalnoVan.MengEnZhuChe;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Order_confirmTest {
	/**
	 * Counted in seconds, like begin, which divides the millisecond clock by 1000.
	 */
	private static final long DAY = 86400;
	/**
	 * One day ahead so the window never starts in the past; endtime is three days later, so the
	 * placing test expects 3 × 200 = 600 from the pricetxt of 200 per day.
	 */
	private final long begin = System.currentTimeMillis() / 1000 + DAY;

	/**
	 * Only the type and the two addresses vary; every other extra is fixed, so any of the four
	 * types finds the extras it reads.
	 */
	private Intent route(String type, String address1, String address2) {
		return new Intent().putExtra("businessType", type).putExtra("car_id", "1").putExtra("cityid", "1")
				.putExtra("storeid", "1").putExtra("store_name", "北京朝阳门店").putExtra("begintime", String.valueOf(begin))
				.putExtra("endtime", String.valueOf(begin + 3 * DAY)).putExtra("airdromeid", "2")
				.putExtra("address1", address1).putExtra("address2", address2).putExtra("flight", "G102")
				.putExtra("flight_name", "北京南站").putExtra("model", "经济型 5座").putExtra("pricetxt", "200元/天");
	}

	private static String text(Order_confirm screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void summaryShowsEachBusinessTypesDetails() {
		// Type "1" with both addresses: address2 becomes the get-off place in the summary.
		Order_confirm custom = Robolectric.buildActivity(Order_confirm.class, route("1", "王府井", "首都机场")).setup().get();
		assertEquals("定制行程", text(custom, R.id.business_type_tv));
		assertEquals("首都机场", text(custom, R.id.custom_get_off_place_tv));
		Order_confirm drive = Robolectric.buildActivity(Order_confirm.class, route("2", "", "")).setup().get();
		assertEquals("北京朝阳门店", text(drive, R.id.zija_back_car_store_tv));
		assertEquals(true, shown(drive, R.id.zija_ll));
		// Types 3 and 4 take one address: given only address2 the label reads get-off, given only
		// address1 it reads get-on; flight_name and flight fill the station and the number.
		Order_confirm train = Robolectric.buildActivity(Order_confirm.class, route("3", "", "国贸")).setup().get();
		assertEquals("下车地点", text(train, R.id.train_get_on_off_place_label_tv));
		assertEquals("北京南站", text(train, R.id.train_name_tv));
		Order_confirm plane = Robolectric.buildActivity(Order_confirm.class, route("4", "国贸", "")).setup().get();
		assertEquals("上车地点", text(plane, R.id.plane_get_on_off_place_label_tv));
		assertEquals("G102", text(plane, R.id.plane_no_tv));
		assertEquals("经济型 5座", text(plane, R.id.car_type_tv));
	}

	@Test
	public void requiresReceiptAndTravellerThenPlacesTheOrderPricedOverItsDays() throws Exception {
		startServer();
		signIn("confirm@example.com");
		Order_confirm screen = Robolectric.buildActivity(Order_confirm.class, route("2", "", "")).setup().get();
		assertEquals("测试", text(screen, R.id.name_et));
		tap(screen, R.id.switch1);
		assertEquals(true, shown(screen, R.id.receipttitle_ll));
		// Each row is {field, value, expected toast}. A null field means tap without typing, and a
		// null toast means type without tapping. The receipt is checked first, then the name, then
		// the phone, so each row fills what the previous refusal named.
		String[][] steps = { { null, null, "发票抬头不能为空" }, { "receipttitle", "萌恩科技", "寄送地址不能为空" },
				{ "receiptaddress", "北京市朝阳区", null }, { "name", "", "旅客姓名不能为空" }, { "name", "张三", null },
				{ "phone", "", "旅客手机号不能为空" } };
		for (String[] step : steps) {
			if (step[0] != null) {
				type(screen, step[0].equals("name") ? R.id.name_et : step[0].equals("phone") ? R.id.phone_et
						: step[0].equals("receipttitle") ? R.id.receipttitle_tv : R.id.receiptaddress_tv, step[1]);
			}
			if (step[2] != null) {
				tap(screen, R.id.next_step_btn);
				assertEquals(step[2], ShadowToast.getTextOfLatestToast());
				// A refusal must start no activity.
				assertNull(shadowOf(screen).getNextStartedActivity());
			}
		}
		type(screen, R.id.phone_et, "13900000000");
		tap(screen, R.id.next_step_btn);
		Intent succ = waitForNextActivity(screen);
		assertEquals(Order_succ.class.getName(), succ.getComponent().getClassName());
		assertEquals("600", succ.getStringExtra("price"));
		assertEquals("2", succ.getStringExtra("businessType"));
		// The order number the server issues is 14 characters long.
		assertEquals(14, succ.getStringExtra("no").length());
	}
}
