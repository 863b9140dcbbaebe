/*
 * Turns the password change reply into a CheckCallback result. A ret of "1" gives true, while
 * unparsable text, another ret value (shown via msg) or any exception gives false. Only ret is
 * required on success; msg is read only on failure.
 */
package com.ZalnoVan.net;

import android.util.Log;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class PasswordSuccessListener implements Response.Listener {
	final PasswordRequest presenter;

	PasswordSuccessListener(PasswordRequest presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final void onResponse(Object obj) {
		String tag="TAG";
		String str=(String)obj;
		Log.d(tag, str);
		JSONObject response=null;
		try {
			try
			{
				response = new JSONObject(str);
			}
			catch (JSONException e) {
				Toast.makeText(presenter.context, presenter.context.getString(R.string.parser_json_fail),
						Toast.LENGTH_SHORT).show();
				if (presenter.callback != null) {
					presenter.callback.onChecked(false);
				}
				return;
			}
			String ret = response.getString("ret");
			if (!ret.equalsIgnoreCase("1")) {
				String msg =  response.getString("msg");
				Toast.makeText(presenter.context, msg, Toast.LENGTH_SHORT).show();
				if (presenter.callback != null) {
					presenter.callback.onChecked(false);
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (presenter.callback != null) {
				presenter.callback.onChecked(false);
			}
			return ;
		}
		// The success callback sits outside the first try. An exception thrown inside
		// onChecked(true) is therefore only printed and never triggers a second onChecked(false)
		// call.
		try{
		if (presenter.callback != null) {
			presenter.callback.onChecked(true);
		}}
		catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
