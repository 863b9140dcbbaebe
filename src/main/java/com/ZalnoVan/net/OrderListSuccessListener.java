/*
 * Parses the order list reply. When ret is "1", each element of "list" is wrapped unchanged in a
 * map under the single key "jsonObject", and the list goes to the callback with true. Unlike the
 * car list, no fields are extracted, so consumers read values from that JSONObject. Any other ret
 * shows msg, and parse errors or a missing ret, msg or list report null and false after a toast.
 */
package com.ZalnoVan.net;

import android.util.Log;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OrderListSuccessListener implements Response.Listener {
	final OrderListRequest presenter;

	OrderListSuccessListener(OrderListRequest presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final void onResponse(Object obj) {
		String tag="TAG";
		String str=(String)obj;
		Log.d(tag, str);
		JSONObject response = null;
		try {
			try
			{
				response = new JSONObject(str);
			}
			catch (JSONException e) 
			{
				Toast.makeText(presenter.context, presenter.context.getString(R.string.parser_json_fail),
						Toast.LENGTH_SHORT).show();
				if (presenter.callback != null) {
					presenter.callback.onResult(null, false);
				}
				return;
			}
			String ret =  response.getString("ret");
			// msg is read before ret is checked, so a reply without msg fails through the outer
			// catch even on success.
			String msg =  response.getString("msg");

			if (ret.equalsIgnoreCase("1")) {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				JSONArray array =  response.getJSONArray("list");
				
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					Map<String,Object> map=new HashMap<String,Object>();
					map.put("jsonObject", json);
					list.add(map);
				}

				if (presenter.callback != null) {
					presenter.callback.onResult(list, true);
				}
				// Returning here keeps the failure toast and callback below from also running on
				// success.
				return ;
			} 
			Toast.makeText(presenter.context, msg, Toast.LENGTH_SHORT).show();
			if (presenter.callback != null) {
				presenter.callback.onResult(null, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(e.getMessage()!=null&&e.getMessage().toString()!=null)
			{
				Toast.makeText(presenter.context, e.getMessage().toString(),
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(presenter.context, presenter.context.getString(R.string.request_fail),
						Toast.LENGTH_SHORT).show();
			}
			if (presenter.callback != null) {
				presenter.callback.onResult(null, false);
			}
		}
	}
}
