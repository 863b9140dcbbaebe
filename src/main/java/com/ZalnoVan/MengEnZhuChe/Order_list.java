/*
 * Lists the user's orders page by page in an XListView. onCreate shows the progress overlay and
 * asks for page 0. onRefresh restarts at page 0, and onLoadMore asks for pageIndex as it stands.
 * OrderListRequest reports back through onResult, which merges the page into orders and updates
 * the list's pull state.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ZalnoVan.callback.ListCallback;
import com.ZalnoVan.net.OrderListRequest;
import com.ZalnoVan.util.AppUtils;
import com.common.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 我的订单列表，下拉刷新、上拉加载更多，点击进入订单详情
 */
public class Order_list extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ListCallback, XListView.IXListViewListener {

	private OrderAdapter orderAdapter;
	private List orders = new ArrayList();
	private com.android.volley.RequestQueue requestQueue;
	private Button backButton;
	private XListView listView;
	private LinearLayout progressLayout;

	/**
	 * Zero-based index of the next page to request; it advances only after a successful result.
	 */
	private int pageIndex = 0;
	private final int pageSize = 20;

	@Override
	public final void onRefresh() {
		pageIndex = 0;
		requestOrders();
	}

	@Override
	public final void onLoadMore() {
		requestOrders();
	}

	private void requestOrders() {
		OrderListRequest request = new OrderListRequest(getApplicationContext(), requestQueue);
		request.setCallback(this);
		request.requestOrderList(pageIndex + "", pageSize + "");
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_list);

		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
		orderAdapter = new OrderAdapter(getApplicationContext(), orders);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		// Load-more stays off until a full page has arrived.
		listView.setPullLoadEnable(false);
		listView.setAdapter(orderAdapter);

		progressLayout = (LinearLayout) findViewById(R.id.progress_ll);
		progressLayout.setOnTouchListener(new OrderListTouchBlocker(this));

		progressLayout.setVisibility(View.VISIBLE);
		requestOrders();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long viewId) {
		// 列表有一个下拉刷新的头部，所以数据位置要减一
		HashMap order = (HashMap) orders.get(position - 1);
		Intent intent = new Intent(this, Order_details.class);
		intent.putExtra("order", order.get("jsonObject").toString());
		startActivity(intent);
	}

	@Override
	public void onResult(List list, Boolean isSuccess) {
		if (isSuccess) {
			if (pageIndex == 0) {
				// Only a page-0 result replaces the list; later pages are appended.
				orders.clear();
			}
			orders.addAll(list);
			orderAdapter.notifyDataSetChanged();
			// 满一页才可能还有更多
			listView.setPullLoadEnable(list.size() >= pageSize);
			// With pageSize 20, a first page of 20 rows turns load-more on and sets pageIndex to
			// 1, and a later page of 7 rows turns it off. A failed result leaves pageIndex alone,
			// so the same page is requested again.
			pageIndex++;
		}

		progressLayout.setVisibility(View.GONE);

		// Both spinners stop on success and on failure, whichever gesture started the request.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(AppUtils.formatTime(System.currentTimeMillis() / 1000, false));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the Volley queue keeps it from dispatching requests after the screen is
		// destroyed.
		requestQueue.stop();
	}
}
