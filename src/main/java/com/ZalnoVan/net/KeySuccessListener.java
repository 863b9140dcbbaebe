/*
 * Handles the key reply. When ret is "1", it saves key and TimeStamp into default preferences
 * under key_from_server and timeStamp, then calls onSuccess. Those stored values feed the sign and
 * timestamp parameters of CarListRequest, OrderListRequest and PasswordRequest, so those requests
 * depend on this step succeeding first. Other ret values, parse errors and missing fields call
 * onFailure after a toast.
 */
package com.ZalnoVan.net;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class KeySuccessListener implements Response.Listener {
	final KeyRequest presenter;

	KeySuccessListener(KeyRequest presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final void onResponse(Object obj) {
		String tag="TAG";
		String str=(String)obj;
		// 响应中含有密钥，不记录内容
		Log.d(tag, "key response received");
		try {
			JSONObject response=null;
			try
			{
				response = new JSONObject(str);
			}
			catch (JSONException e) {
				Toast.makeText(presenter.context, presenter.context.getString(R.string.parser_json_fail),
						Toast.LENGTH_SHORT).show();
				if (presenter.callback != null) {
					presenter.callback.onFailure();
				}
				return;
			}
			String ret = response.getString("ret");
			String msg =  response.getString("msg");

			if (ret.equalsIgnoreCase("1")) {
				String key = response.getString("key");
				// The reply field is TimeStamp with a capital T, while the preference key is
				// timeStamp; readers use the preference name exactly as written.
				String timeStamp = response.getString("TimeStamp");
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(presenter.context).edit();
				editor.putString("key_from_server", key);
				editor.putString("timeStamp", timeStamp);
				// commit writes synchronously, so both values are stored before onSuccess lets
				// callers start signed requests.
				editor.commit();
				if (presenter.callback != null) {
					presenter.callback.onSuccess();
				}
			} else {
				Toast.makeText(presenter.context, msg, Toast.LENGTH_SHORT).show();
				if (presenter.callback != null) {
					presenter.callback.onFailure();
				}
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
				presenter.callback.onFailure();
			}
		}
	}
}
