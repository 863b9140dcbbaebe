/*
 * Logs in with a third-party account in two steps. requestKey saves its arguments in fields and
 * runs a KeyRequest with this object as its callback. onSuccess then sends the login_sns request
 * signed with the fresh key, and onFailure passes a key failure on to the caller's callback. A ret
 * of "2" opens SNSRegisterDetails with the account data, ret "1" stores the profile in the "user"
 * preferences, and any other ret shows msg.
 */
package com.api.request;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ZalnoVan.Login.SNSRegisterDetails;
import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.callback.ActionCallback;
import com.ZalnoVan.callback.FlagCallback;
import com.ZalnoVan.net.KeyRequest;
import com.ZalnoVan.net.RegisterTask;
import com.ZalnoVan.util.Md5Util;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账号登录：先取密钥，再用第三方id登录；服务器不认识的账号转到补充资料注册
 */
public final class RegisterKeyRequest implements ActionCallback {
	/** 服务器回答第三方账号还没有注册 */
	private static final String UNKNOWN_USER = "2";
	private Context context;
	private FlagCallback callback;
	private RequestQueue requestQueue;
	/**
	 * These fields carry requestKey's arguments into onSuccess, so a second requestKey before the
	 * first finishes overwrites them.
	 */
	private String snsId, snsType, city, province, longitude, latitude, name, gender, pic;

	public RegisterKeyRequest(Context context, RequestQueue queue) {
		this.context = context;
		this.requestQueue = queue;
	}

	public final void setCallback(FlagCallback callback) {
		this.callback = callback;
	}

	public final void requestKey(String snsId, String snsType, String city, String province,
			String longitude, String latitude, String name, String gender, String pic) {
		this.snsId = snsId;
		this.snsType = snsType;
		this.city = city;
		this.province = province;
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.gender = gender;
		this.pic = pic;
		KeyRequest keyRequest = new KeyRequest(context, requestQueue);
		keyRequest.setCallback(this);
		keyRequest.requestKey();
	}

	@Override
	public final void onSuccess() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String key = preferences.getString("key_from_server", "");
		String timeStamp = preferences.getString("timeStamp", "");
		// The sign is Md5Util.md5 of snsId, key and timestamp run together, then upper-cased.
		// SNS_type goes into the URL without encoding.
		String url = "http://api.example/api/http/login_sns.aspx?SNS_id=" + URLEncoder.encode(snsId)
				+ "&SNS_type=" + snsType
				+ RegisterTask.deviceFields(context, city, province, longitude, latitude)
				+ "&timestamp=" + timeStamp
				+ "&sign=" + Md5Util.md5(snsId + key + timeStamp).toUpperCase();
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					String ret = object.getString("ret");
					if (ret.equals(UNKNOWN_USER)) {
						Intent intent = new Intent(context, SNSRegisterDetails.class);
						// context is only known to be a Context, and starting an activity from a
						// non-Activity context needs this flag.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("sns_type", snsType);
						intent.putExtra("sns_id", snsId);
						intent.putExtra("sns_name", name);
						intent.putExtra("sns_gender", gender);
						intent.putExtra("sns_pic", pic);
						context.startActivity(intent);
						// Opening the details screen still reports onFailure, because this login
						// did not complete.
						callback.onFailure();
						return;
					}
					if (!ret.equalsIgnoreCase("1")) {
						Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
						callback.onFailure();
						return;
					}
					SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
					// Missing profile keys throw here, before commit, so nothing is saved and the
					// catch reports onFailure.
					RegisterTask.saveProfile(editor, object);
					editor.putString("sns_type", snsType);
					editor.putString("SNS_id", snsId);
					editor.commit();
				} catch (JSONException e) {
					Toast.makeText(context, context.getString(R.string.parser_json_fail), Toast.LENGTH_SHORT).show();
					callback.onFailure();
					return;
				}
				// setEnabled(true) runs only after the profile is committed; network errors send
				// setEnabled(false) instead.
				callback.setEnabled(true);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.setEnabled(false);
			}
		};
		requestQueue.add(new StringRequest(url, listener, errorListener));
	}

	@Override
	public final void onFailure() {
		callback.onFailure();
	}
}
