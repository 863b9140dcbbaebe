/*
 * Handles a successful city list response: it parses the JSON body and checks its status. It then
 * copies each entry into the activity's cityData and builds, sorts and installs the adapter. Every
 * exit path hides the progress overlay. Failures show a toast: on a parse error, on a non-success
 * status with the server's msg, or on a missing field.
 */
package com.dm.sortlistview;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.android.volley.Response;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CityResponseListener implements Response.Listener {

	final Shift_city activity;
	CityResponseListener(Shift_city aActivity)
	{
		this.activity = aActivity;
	}
	
	@Override
	public final void onResponse(Object response) 
	{
		// The request is a StringRequest, so Volley delivers the body as a String; the cast relies
		// on that.
		String result = (String)response;
		Log.d("TAG", result);
		JSONObject object = null;
		try {
			object = new JSONObject(result);
		} catch (JSONException e) {
			Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.parser_json_fail), Toast.LENGTH_SHORT).show();
			activity.progressLayout.setVisibility(View.GONE);
			return;
		}
		try {
			String ret = object.getString("ret");
			String msg = object.getString("msg");
			// Status "1", in any case, means success; any other value shows the server's msg and
			// stops.
			if(!ret.equalsIgnoreCase("1"))
			{
				Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				activity.progressLayout.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			// A missing ret or msg throws JSONException; its message is shown when present,
			// otherwise the generic request_fail text.
			if(e1.getMessage() != null && e1.getMessage().toString() != null)
			{
				Toast.makeText(activity.getApplicationContext(), e1.getMessage().toString(), Toast.LENGTH_SHORT).show();
				activity.progressLayout.setVisibility(View.GONE);
				return;
			}
			
			Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
			activity.progressLayout.setVisibility(View.GONE);
			return;
		}
		
		try
		{
			// Entries are appended to cityData and it is never cleared. If an entry lacks name,
			// tag or id, the list stays unbuilt and request_fail is shown; the progress layer is
			// still hidden.
			JSONArray jsonArray = object.getJSONArray("list");
			for(int i=0; i<jsonArray.length(); i++)
			{
				//获取每个知道的json对象
				JSONObject jObject = jsonArray.getJSONObject(i);
				String name = jObject.getString("name");
				String tag = jObject.getString("tag");
				String id = jObject.getString("id");
				HashMap map = new HashMap();
				map.put("name", name);
				map.put("tag", tag);
				map.put("id", id);
				activity.cityData.add(map);
			}
			// Must follow the loop because buildCityList reads cityData. Sorting before the
			// adapter is created gives the adapter the grouped order its headers rely on.
			activity.cities = activity.buildCityList();
			Collections.sort(activity.cities, activity.comparator);
			activity.adapter = new CityAdapter(activity, activity.cities);
			activity.cityListView.setAdapter(activity.adapter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
		}
		activity.progressLayout.setVisibility(View.GONE);

	}

}
