/*
 * Builds and queues a signed GET request for the current user's paged order list. After a
 * connectivity check, it reads the key and timestamp stored by KeySuccessListener and the uid
 * stored under "id" in the "user" preferences, then signs them. The reply goes to
 * OrderListSuccessListener or OrderListErrorListener, which use this object's context and
 * callback.
 */
package com.ZalnoVan.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.callback.ListCallback;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.net.SocketException;

/**
 * 发送网络请求，获取订单列表
 * 
 */
public final class OrderListRequest {
	Context context;
	ListCallback callback;
	private RequestQueue requestQueue;
	public OrderListRequest(Context context,RequestQueue queue){
		this.context=context;
		this.requestQueue=queue;
	}
	public final void setCallback(ListCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 向后台请求订单列表数据
	 */
	public final void requestOrderList(String pageIndex, String pageSize) {
		try {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context,
					context.getString(R.string.network_disconnect),
					Toast.LENGTH_SHORT).show();
			callback.onResult(null, false);
			return;
		}
		} catch (SocketException e) {
			// A SocketException from the connectivity check is only printed, and the request still
			// goes out.
			e.printStackTrace();
		}

		SharedPreferences s = PreferenceManager
				.getDefaultSharedPreferences(context);
		String key = s.getString("key_from_server", "");
		String timeStamp = s.getString("timeStamp", "");
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		final String uid = sharedPreferences.getString("id", "");
		// The sign is the uppercase MD5 of uid, pageIndex, key and timestamp in that order;
		// pageSize is sent but not signed.
		final String sign = Md5Util.md5(uid + pageIndex + key + timeStamp).toUpperCase();
		String url = "http://api.example/api/http/getOrder.aspx?uid=" + uid
				+ "&timestamp=" + timeStamp+"&pageindex=" + pageIndex + "&pagesize=" + pageSize
				+ "&sign=" + sign;

		StringRequest request = new StringRequest(url,
				new OrderListSuccessListener(this),new OrderListErrorListener(this));
		requestQueue.add(request);
	}
}
