package com.ZalnoVan.MengEnZhuChe;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Order_succTest {
	@Test
	public void showsTheOrderAndReportsAlipaysAnswers() {
		Order_succ screen = Robolectric.buildActivity(Order_succ.class, new Intent().putExtra("price", "600")
				.putExtra("no", "20261215000001").putExtra("businessType", "2")).setup().get();
		assertEquals("600", ((TextView) screen.findViewById(R.id.price_tv)).getText().toString());
		assertEquals("20261215000001", ((TextView) screen.findViewById(R.id.order_no_tv)).getText().toString());
		// Business type "2" is shown by name, not as its code.
		assertEquals("自驾", ((TextView) screen.findViewById(R.id.business_type_tv)).getText().toString());
		tap(screen, R.id.pay_btn);
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		tap(screen, R.id.check_btn);
		waitFor(() -> "检查结果为：false".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void paidAndPendingAlipayAnswersAreReportedOnBothScreens() {
		Order_succ succ = Robolectric.buildActivity(Order_succ.class, new Intent().putExtra("price", "600")
				.putExtra("no", "20261215000001").putExtra("businessType", "1")).setup().get();
		Order_details details = Robolectric.buildActivity(Order_details.class,
				new Intent().putExtra("order", "{\"no\":\"20261215000001\",\"status\":\"0\"}")).setup().get();
		// resultStatus to expected toast: 9000 paid, 8000 still confirming, 4000 failed.
		String[][] answers = { { "9000", "支付成功" }, { "8000", "支付结果确认中" }, { "4000", "支付失败" } };
		for (String[] answer : answers) {
			// The same brace format as PayTask's answer string.
			String result = "resultStatus={" + answer[0] + "};memo={};result={out_trade_no=\"20261215000001\"}";
			// Calling handleMessage with what 1 and the string as obj skips the looper, so the
			// toast can be asserted at once.
			succ.handler.handleMessage(Message.obtain(null, 1, result));
			assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
			details.handler.handleMessage(Message.obtain(null, 1, result));
			assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
		}
	}
}
