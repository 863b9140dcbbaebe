package com.ZalnoVan.MengEnZhuChe;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Order_detailsTest {
	@Test
	public void showsTheOrderAndReportsAlipaysAnswers() throws Exception {
		startServer();
		String uid = signIn("details@example.com").getString("id");
		placeOrder(uid);
		JSONObject order = signedCall("getOrder", "uid=" + uid + "&pageindex=0&pagesize=20", uid + "0")
				.getJSONArray("list").getJSONObject(0);
		Order_details screen = Robolectric.buildActivity(Order_details.class,
				new Intent().putExtra("order", order.toString())).setup().get();
		assertEquals(order.getString("no"), ((TextView) screen.findViewById(R.id.order_no_tv)).getText().toString());
		assertEquals("订单已确认，待派车，未付款", ((TextView) screen.findViewById(R.id.order_status_tv)).getText().toString());
		assertEquals("大众 桑塔纳", ((TextView) screen.findViewById(R.id.car_type_tv)).getText().toString());
		assertEquals("200", ((TextView) screen.findViewById(R.id.price_tv)).getText().toString());
		assertEquals(true, shown(screen, R.id.pay_btn));
		tap(screen, R.id.pay_btn);
		// PayTask answers as cancelled, and the screen reports that as failed.
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		tap(screen, R.id.check_btn);
		waitFor(() -> "检查结果为：false".equals(ShadowToast.getTextOfLatestToast()));
	}
}
