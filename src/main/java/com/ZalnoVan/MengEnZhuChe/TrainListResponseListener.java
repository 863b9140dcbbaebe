/*
 * Volley success callback for the Train store request. When ret is "1" it refills train.storeList
 * with one ten-field map per entry of list and binds a new TitleAdapter over it to storeSpinner,
 * showing each title. Other outcomes toast the server msg or a parse error, or end without a
 * message when a key is missing.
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
import com.common.adapter.TitleAdapter;

/**
 * train页面,响应监听
 */
final class TrainListResponseListener implements Listener<String> {
	Train train;
	
	TrainListResponseListener(Train train) {
		this.train = train;
	}

	@Override
	public void onResponse(String response) {
		Log.d("TAG", response);
		train.progressLayout.setVisibility(View.GONE);
		// 解析JSON
		JSONObject json;
		// A body that is not a JSON object returns here, before storeList is touched.
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			train.progressLayout.setVisibility(View.GONE);
			Toast.makeText(train.getApplicationContext(), train.getApplicationContext().getString(R.string.parser_json_fail), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try {
			// 获得返回相关
			String status = json.getString("ret");
			String msg = json.getString("msg");

			// Only a ret of "1" (case ignored) refreshes the list. Any other value shows the
			// server msg and leaves storeList as it was.
			if (status.equalsIgnoreCase("1")) {
				JSONArray array = json.getJSONArray("list");
				// Emptying comes first, so a row missing a key stops the loop with the earlier
				// rows kept and no new adapter set.
				train.storeList.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					// 获得内容
					String id = obj.getString("id");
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
					map.put("id",id);
					map.put("website",website);
					map.put("tel",tel);
					map.put("fax",fax);
					map.put("address",address);
					map.put("name",name);
					map.put("phone",phone);
					map.put("title",title);
					map.put("j",j);
					map.put("w",w);

					train.storeList.add(map);
				}
				// The adapter wraps storeList itself, so TrainItemSelectListener's lookup by
				// position lines up with the rows shown.
				train.storeAdapter = new TitleAdapter(train.getApplicationContext(), train.storeList, new String[]{"title"},
						new int[]{R.id.title_tv});
				train.storeSpinner.setAdapter(train.storeAdapter);
			} else {
				Toast.makeText(train.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Reached when ret, msg, list or a row key is missing; only the loader is hidden.
			train.progressLayout.setVisibility(View.GONE);
		}
		
		
		
		
		train.progressLayout.setVisibility(View.GONE);
	}
	
}
