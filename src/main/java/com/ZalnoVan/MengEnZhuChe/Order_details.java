/*
 * Shows one order that arrives as JSON text in the "order" extra, and lets an unpaid order be
 * paid. OrderAdapter builds the header row from a one-row list, so the row looks the same as in
 * the order list. The pay and check buttons each start their task on a new thread.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情，未付款的订单可以用支付宝付款
 */
public class Order_details extends Activity implements View.OnClickListener {
	OrderDetailsPayHandler handler = new OrderDetailsPayHandler(this);
	private JSONObject order;
	private Button backButton, payButton, checkButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_details);
		try {
			// Text that is not valid JSON closes the screen before any view is filled.
			order = new JSONObject(getIntent().getStringExtra("order"));
		} catch (JSONException e) {
			finish();
			return;
		}

		// 订单号、下单时间、类型、状态与列表中的一行显示相同
		HashMap row = new HashMap();
		// The "jsonObject" key matches the row maps that Order_list gives to the same adapter.
		row.put("jsonObject", order);
		List rows = new ArrayList();
		rows.add(row);
		LinearLayout orderLayout = (LinearLayout) findViewById(R.id.order_ll);
		orderLayout.addView(new OrderAdapter(this, rows).getView(0, null, orderLayout));

		((TextView) findViewById(R.id.car_type_tv)).setText(order.optString("brand") + " " + order.optString("model"));
		((TextView) findViewById(R.id.price_tv)).setText(order.optString("price"));
		((TextView) findViewById(R.id.desc_tv)).setText(order.optString("storename"));

		backButton = (Button) findViewById(R.id.back);
		payButton = (Button) findViewById(R.id.pay_btn);
		checkButton = (Button) findViewById(R.id.check_btn);
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		// 只有已确认未付款的订单可以付款
		payButton.setVisibility("0".equals(order.optString("status")) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == payButton) {
			// The payment subject is brand and model joined by one space, and the order's "no"
			// becomes the trade number.
			String payInfo = Order_succ.buildPayInfo(order.optString("no"),
					order.optString("brand") + " " + order.optString("model"), order.optString("price"));
			new Thread(new OrderDetailsPayTask(this, payInfo)).start();
		} else if (v == checkButton) {
			new Thread(new OrderDetailsAccountCheck(this)).start();
		} else if (v == backButton) {
			finish();
		}
	}
}
