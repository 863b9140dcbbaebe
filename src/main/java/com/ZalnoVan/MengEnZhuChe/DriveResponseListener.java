/*
 * Volley success callback for the Drive_by_myself store request. When ret is "1" it replaces
 * driveByMyself.items with one ten-field map per entry of list, then binds a single new
 * TitleAdapter to both the pick-up and return spinners, so a position means the same store in
 * each. Other ret values toast msg, and a body that is not JSON toasts a parse error.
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
 * Drive_By_Myself页面,响应监听
 */
final class DriveResponseListener implements Listener<String> {
	Drive_by_myself driveByMyself;
	
	DriveResponseListener(Drive_by_myself driveByMyself) {
		this.driveByMyself = driveByMyself;
	}
	
	@Override
	public void onResponse(String response) {
		Log.d("TAG", response);
		driveByMyself.progressLayout.setVisibility(View.GONE);
		// 解析JSON
		JSONObject json;
		// An unparsable body returns here with items and both spinners untouched.
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			driveByMyself.progressLayout.setVisibility(View.GONE);
			Toast.makeText(driveByMyself.getApplicationContext(), driveByMyself.getApplicationContext().getString(R.string.parser_json_fail), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try {
			String status = json.getString("ret");
			String msg = json.getString("msg");

			if (status.equalsIgnoreCase("1")) {
				JSONArray array = json.getJSONArray("list");
				// Clearing comes first, so a row missing a key throws after earlier rows were
				// added, and neither spinner gets the new adapter.
				driveByMyself.items.clear();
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

					driveByMyself.items.add(map);
				}
				driveByMyself.adapter = new TitleAdapter(driveByMyself.getApplicationContext(), driveByMyself.items, new String[]{"title"},
						new int[]{R.id.title_tv});
				// Both spinners share this adapter and list, which DriveItemSelectListener relies
				// on when it indexes items by position.
				driveByMyself.getCarStoreSpinner.setAdapter(driveByMyself.adapter);
				driveByMyself.backCarStoreSpinner.setAdapter(driveByMyself.adapter);
			} else {
				Toast.makeText(driveByMyself.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A missing ret, msg, list or row key ends here, hiding the loader without a toast.
			driveByMyself.progressLayout.setVisibility(View.GONE);
		}
		
		
		
		
		driveByMyself.progressLayout.setVisibility(View.GONE);
	}
}
