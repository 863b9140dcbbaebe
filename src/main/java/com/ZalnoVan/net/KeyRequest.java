/*
 * Requests the signing key and timestamp that the list and password requests later read from
 * default preferences. requestKey checks connectivity, signs the app key with an uppercase MD5,
 * and queues a GET. KeySuccessListener stores the result.
 */
package com.ZalnoVan.net;

import android.content.Context;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.callback.ActionCallback;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.net.SocketException;

public final class KeyRequest {
	Context context;
	ActionCallback callback;
	private RequestQueue requestQueue;
	public KeyRequest(Context context,RequestQueue queue){
		this.context=context;
		this.requestQueue=queue;
	}
	public final void setCallback(ActionCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 向后台请求签名用的密钥和时间戳
	 */
	public final void requestKey() {
		String appid = "YOUR_APP_KEY";
		try {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context,
					context.getString(R.string.network_disconnect),
					Toast.LENGTH_SHORT).show();
			if (callback != null) {
				// When offline, onFailure runs at once and nothing is queued.
				callback.onFailure();
			}
			return;
		}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		String secret = "YOUR_APP_KEY" + "YOUR_APP_SECRET";
		// The sign is the uppercase hex MD5 of the app key followed by the app secret.
		secret = Md5Util.md5(secret).toUpperCase();
		String url = "http://api.example/api/http/getkey.aspx?key="
				+ appid + "&sign=" + secret;

		StringRequest request = new StringRequest(url,
				new KeySuccessListener(this),new KeyErrorListener(this));
		requestQueue.add(request);
	}
}
