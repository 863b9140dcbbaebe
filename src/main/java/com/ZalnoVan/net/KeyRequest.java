package com.ZalnoVan.net;

import android.content.Context;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.callback.ActionCallback;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.android.volley.s;
import com.android.volley.toolbox.x;

public final class KeyRequest {
	Context context;
	ActionCallback callback;
	private s requestQueue;
	public KeyRequest(Context context,s queue){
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
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context,
					context.getString(R.string.network_disconnect),
					Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		String secret = "YOUR_APP_KEY" + "YOUR_APP_SECRET";
		secret = Md5Util.md5(secret).toUpperCase();
		String url = "http://api.example/api/http/getkey.aspx?key="
				+ appid + "&sign=" + secret;

		x jsonObjectRequest = new x(url,
				new KeySuccessListener(this),new KeyErrorListener(this),(byte) 0);
		requestQueue.a(jsonObjectRequest);
	}
}
