/*
 * Lists the cars for the business type, city and store named in the incoming extras, 20 per page
 * in an XListView. onCreate requests page 0 and onRefresh resets to page 0. onLoadMore asks for
 * the current pageIndex. All three go through CarListRequest with this activity as the
 * ListCallback, and onResult merges each page and advances pageIndex. Tapping a row adds the car's
 * model, id and price text to the received extras and opens Order_confirm with them.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ZalnoVan.callback.ListCallback;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.net.CarListRequest;
import com.common.adapter.CarTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

public class Select_car_by_myself extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ListCallback, XListView.IXListViewListener {

	private CarTypeAdapter carAdapter;
	/**
	 * Handed to carAdapter at creation. Each element is a HashMap that onItemClick reads by key.
	 */
	private List cars = new ArrayList();
	private com.android.volley.RequestQueue requestQueue;
	private Button backButton;
	private XListView listView;
	private LinearLayout progressLayout;
	/**
	 * Extras from the previous screen. onItemClick adds keys to this same bundle before forwarding
	 * it, so a later tap overwrites them.
	 */
	private Bundle arguments;

	/**
	 * Index of the next page to request. Only results flagged hasMore advance it.
	 */
	private int pageIndex = 0;

	private String cityId;
	private String businessType;
	private String storeId;

	@Override
	public final void onRefresh() {

		SharedPreferences setPreference = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String key = setPreference.getString("key_from_server", "");
		String timeStamp = setPreference.getString("timeStamp", "");

		// Without a server key nothing is requested; the pull indicators are just stopped.
		if (TextUtils.isEmpty(key)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			return;
		}

		CarListRequest request = new CarListRequest(getApplicationContext(),
				requestQueue);
		request.setCallback(this);
		int pagesize = 20;
		// Reset before the call so that onResult treats the reply as page 0 and replaces the list
		// instead of appending to it.
		pageIndex = 0;
		request.requestCarList(businessType, cityId, storeId, pageIndex + "", pagesize
				+ "");
	}

	@Override
	public final void onLoadMore() {

		SharedPreferences setPreference = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String key = setPreference.getString("key_from_server", "");
		String timeStamp = setPreference.getString("timeStamp", "");

		if (TextUtils.isEmpty(key)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			return;
		}

		SharedPreferences userPref = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		String uid = userPref.getString("id", "");

		CarListRequest request = new CarListRequest(getApplicationContext(),
				requestQueue);
		request.setCallback(this);
		int pagesize = 20;
		// Asks for the page at pageIndex, which onResult has already moved past the last merged
		// page. For example, after one full first page this requests page "1".
		request.requestCarList(businessType, cityId, storeId, pageIndex + "", pagesize
				+ "");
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
		setContentView(R.layout.select_car_by_myself);

		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());

		arguments = getIntent().getExtras();
		businessType = arguments.getString("businessType");

		carAdapter = new CarTypeAdapter(getApplicationContext(), cars,
				businessType);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		// Load-more stays off until onResult sees a full page of 20.
		listView.setPullLoadEnable(false);

		progressLayout = (LinearLayout) findViewById(R.id.progress_ll);
		progressLayout.setOnTouchListener(new SelectCarTouchBlocker(this));

		cityId = arguments.getString("cityid");
		storeId = arguments.getString("storeid");

		listView.setAdapter(carAdapter);
		listView.setDivider(null);

		progressLayout.setVisibility(View.VISIBLE);
		CarListRequest request = new CarListRequest(getApplicationContext(),
				requestQueue);
		request.setCallback(this);
		int pagesize = 20;
		request.requestCarList(businessType, cityId, storeId, pageIndex + "", pagesize
				+ "");
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long viewId) {
		// Positions are offset by one because row 0 of the XListView is its header, so position 1
		// maps to cars.get(0).
		HashMap dataMap = ((HashMap) cars.get(position - 1));
		String carId = ((String) dataMap.get("id"));
		dataMap.get("typename");
		dataMap.get("ml");
		dataMap.get("brand");
		dataMap.get("model");
		dataMap.get("image");
		dataMap.get("price");

		String priceText = ((String) dataMap.get("pricetxt"));

		dataMap.get("storeid");
		dataMap.get("storename");

		String typeName = ((String) dataMap.get("title"));
		String type = ((String) dataMap.get("typetxt"));

		// The model text depends on businessType: "1" uses the title value, "2" to "4" use
		// typetxt, and any other type adds no model key.
		if (businessType.equalsIgnoreCase("1")) {
			arguments.putString("model", typeName);
		} else if (businessType.equalsIgnoreCase("2")
				|| businessType.equalsIgnoreCase("3")
				|| businessType.equalsIgnoreCase("4")) {
			arguments.putString("model", type);
		}

		Intent intent = new Intent(this, Order_confirm.class);
		arguments.putString("car_id", carId);
		arguments.putString("pricetxt", priceText);
		intent.putExtras(arguments);
		startActivity(intent);
	}

	@Override
	public void onResult(List obj, Boolean hasMore) {
		// A result not flagged hasMore changes neither the list nor pageIndex; only the indicators
		// below are reset.
		if (hasMore) {
			if (pageIndex == 0) {
				cars.clear();
				cars.addAll(obj);
				carAdapter.notifyDataSetChanged();
			} else {
				cars.addAll(obj);
				carAdapter.notifyDataSetChanged();
			}
			// A short page ends paging. For example, 20 rows enable load-more and 7 rows disable
			// it. Either way pageIndex moves on by one.
			if (obj.size() < 20) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}

			pageIndex++;
		}

		// Runs for every result so the overlay and pull indicators are always cleared. The refresh
		// label gets the current time in epoch seconds.
		progressLayout.setVisibility(View.GONE);

		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(AppUtils.formatTime(
				System.currentTimeMillis() / 1000, false));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatcher threads so no further car pages are processed after the
		// screen closes.
		requestQueue.stop();
	}
}
