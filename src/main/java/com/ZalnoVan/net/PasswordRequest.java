/*
 * Sends a password change for the stored user as a signed GET. changePassword checks connectivity,
 * then reads the key and timestamp saved by KeySuccessListener and the uid under "id" in the
 * "user" preferences. It queues the request, and the outcome reaches the CheckCallback as true or
 * false through PasswordSuccessListener or PasswordErrorListener.
 */
package com.ZalnoVan.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.callback.CheckCallback;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.net.SocketException;
import java.net.URLEncoder;

/**
 * 发送网络请求，修改用户密码
 * 
 */
public final class PasswordRequest {
	Context context;
	CheckCallback callback;
	private RequestQueue requestQueue;
	public PasswordRequest(Context context,RequestQueue queue){
		this.context=context;
		this.requestQueue=queue;
	}
	public final void setCallback(CheckCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 向后台请求修改密码
	 */
	public final void changePassword(String originPass,String newPass) {
		try {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context,
					context.getString(R.string.network_disconnect),
					Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onChecked(false);
			}
			return;
		}
		} catch (SocketException e) {
			e.printStackTrace();
		}

		SharedPreferences s = PreferenceManager
				.getDefaultSharedPreferences(context);
		String key = s.getString("key_from_server", "");
		String timeStamp = s.getString("timeStamp", "");
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		final String uid = sharedPreferences.getString("id", "");
		// 签名: uid + 服务器密钥 + 时间戳 的MD5大写
		final String sign = Md5Util.md5(uid + key + timeStamp).toUpperCase();
		// Both passwords are URL-encoded so characters such as & or spaces cannot split the query.
		// The one-argument encode uses the platform default charset. Unlike pageIndex in the list
		// requests, neither password is part of the sign.
		String url = "http://api.example/api/http/setUserPass.aspx?timestamp="
				+ timeStamp + "&uid=" + uid + "&oldpass="+URLEncoder.encode(originPass)+"&pass="+URLEncoder.encode(newPass)+"&sign=" + sign;

		StringRequest request = new StringRequest(url,
				new PasswordSuccessListener(this),new PasswordErrorListener(this));
		requestQueue.add(request);
	}
}
