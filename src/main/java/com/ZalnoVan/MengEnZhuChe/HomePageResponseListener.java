/*
 * Volley success callback for the Home_page store request. With ret "1" it rebuilds
 * homePage.storeList, one nine-field map per entry of list with no id key, then calls
 * Home_page.showStoreMarkers to draw them. Other ret values are ignored without a message. A body
 * that is not JSON, or a field that cannot be read, toasts a parse error; the second case also
 * clears the map.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

/**
 * homePage页面, 响应监听
 */
final class HomePageResponseListener implements Listener<String> {
	Home_page homePage;

	HomePageResponseListener(Home_page homePage) {
		this.homePage = homePage;
	}

	/** 响应 */
	@Override
	public void onResponse(String response) {
		Log.d("TAG", response);
		homePage.progressLayout.setVisibility(View.GONE);
		// 解析JSON
		JSONObject json;
		// A non-object body returns here, before storeList or the map is touched.
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			homePage.progressLayout.setVisibility(View.GONE);
			Toast.makeText(homePage.getApplicationContext(), homePage.getApplicationContext().getString(R.string.parser_json_fail), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try {
			String status = json.getString("ret");
			String msg = json.getString("msg");

			// Only "1" rebuilds; any other value leaves storeList and the markers as they were and
			// shows no message.
			if (status.equalsIgnoreCase("1")) {
				JSONArray array = json.getJSONArray("list");
				// The list is cleared before rebuilding. A row missing any of the nine keys
				// throws; the markers are then cleared too, as they index the list.
				homePage.storeList.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					// 获得内容
					String website = obj.getString("website");
					String tel = obj.getString("tel");
					String fax = obj.getString("fax");
					String address = obj.getString("address");
					String name = obj.getString("name");
					String phone = obj.getString("phone");
					String title = obj.getString("title");
					String j = obj.getString("j");
					String w = obj.getString("w");

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("website", website);
					map.put("tel", tel);
					map.put("fax", fax);
					map.put("address", address);
					map.put("name", name);
					map.put("phone", phone);
					map.put("title", title);
					map.put("j", j);
					map.put("w", w);

					homePage.storeList.add(map);
				}
				// Markers are drawn only once every row has parsed, so showStoreMarkers never sees
				// a half-built list.
				Home_page.showStoreMarkers(homePage);
			}
		} catch (Exception e) {
			homePage.progressLayout.setVisibility(View.GONE);
			// BaiduMap.clear removes every overlay on the map, not only the store markers.
			homePage.baiduMap.clear();
			Toast.makeText(homePage.getApplicationContext(), homePage.getApplicationContext().getString(R.string.parser_json_fail), Toast.LENGTH_SHORT)
					.show();
		}

		homePage.progressLayout.setVisibility(View.GONE);
	}
}
