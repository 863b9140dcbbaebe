/*
 * Builds and queues a signed GET request for a paged car list. requestCarList first checks
 * connectivity. It then reads the key and timestamp that KeySuccessListener saved in default
 * preferences, plus the user id saved under "id" in the "user" preferences, and signs them with
 * MD5. The reply goes to CarListSuccessListener or CarListErrorListener, which read context and
 * callback from this object, so setCallback belongs before requestCarList.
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
 * 发送网络请求，获取车辆列表
 * 
 */
public final class CarListRequest {
	Context context;
	ListCallback callback;
	private RequestQueue requestQueue;
	public CarListRequest(Context context,RequestQueue queue){
		this.context=context;
		this.requestQueue=queue;
	}
	public final void setCallback(ListCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 向后台请求车辆列表数据
	 */
	public final void requestCarList(String type,String cityid,String storeid,String pageIndex,String pageSize) {
		try {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context,
					context.getString(R.string.network_disconnect),
					Toast.LENGTH_SHORT).show();
			// When offline, failure is reported right away and no request is queued.
			callback.onResult(null, false);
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
		// The sign is the uppercase MD5 of uid, pageIndex, key and timestamp joined in that order.
		// Reordering them changes the sign, and pageSize is sent but not signed.
		final String sign = Md5Util.md5(uid + pageIndex + key + timeStamp)
				.toUpperCase();
		String url = "http://api.example/api/http/getCarList.aspx?uid="
				+ uid + "&date=" + "" + "&type=" + type + "&cityid=" + cityid
				+ "&storeid=" + storeid + "&timestamp=" + timeStamp
				+ "&pageindex=" + pageIndex + "&pagesize=" + pageSize + "&sign="
				+ sign;

		StringRequest request = new StringRequest(url,
				new CarListSuccessListener(this),new CarListErrorListener(this));
		requestQueue.add(request);
	}
}
