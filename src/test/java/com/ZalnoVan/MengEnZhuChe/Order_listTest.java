/*
 * Places 21 orders for one account and opens Order_list from Home_page's button. It checks that
 * the first page shows the newest order, and that tapping the XListView footer loads one more.
 * Clicking the first row must start Order_details with that order's JSON.
 */
package com.ZalnoVan.MengEnZhuChe;

import static com.ZalnoVan.Host.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import me.maxwin.view.XListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Order_listTest {
	@Test
	public void listsTheUsersOrdersNewestFirstPagesAndOpensOne() throws Exception {
		startServer();
		String uid = signIn("orders@example.com").getString("id");
		String newest = null;
		// One more than the first page of 20, so the footer tap must add exactly one row.
		for (int i = 0; i < 21; i++) {
			newest = placeOrder(uid).getString("no");
		}
		Home_page home = Robolectric.buildActivity(Home_page.class).setup().get();
		tap(home, R.id.order_list_btn);
		Order_list screen = open(Order_list.class, shadowOf(home).getNextStartedActivity());
		XListView list = screen.findViewById(R.id.lv);
		// The adapter count includes XListView's header and footer, hence 20 + 2.
		waitFor(() -> list.getAdapter().getCount() == 20 + 2);
		// Position 0 is the header, so position 1 is the first order, the newest.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals(newest, ((TextView) first.findViewById(R.id.order_no_tv)).getText().toString());
		assertEquals("自驾", ((TextView) first.findViewById(R.id.order_type_tv)).getText().toString());
		assertEquals("订单已确认，待派车，未付款", ((TextView) first.findViewById(R.id.order_status_tv)).getText().toString());
		tap(list.getFooter());
		waitFor(() -> list.getAdapter().getCount() == 21 + 2);

		// Position 1 is again the newest order; its JSON must reach the details screen.
		list.performItemClick(null, 1, 1);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(Order_details.class.getName(), details.getComponent().getClassName());
		assertEquals(newest, new JSONObject(details.getStringExtra("order")).getString("no"));
	}
}
