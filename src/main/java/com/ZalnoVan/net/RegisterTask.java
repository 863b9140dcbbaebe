/*
 * Logs a user in with username and password through Volley and stores the profile that comes back.
 * submit signs the request with a key and timestamp already held in default preferences. On ret
 * "1" it writes the profile and credentials to the "user" preferences and calls onToggle(true).
 * Server refusals and bad JSON call onFailure, while network errors call onToggle(false).
 * RegisterKeyRequest also uses saveProfile and deviceFields.
 */
package com.ZalnoVan.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.callback.ToggleCallback;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱用户登录，成功后把用户资料存入"user"
 */
public final class RegisterTask {
	private Context context;
	private ToggleCallback callback;
	private RequestQueue requestQueue;

	public RegisterTask(Context context, RequestQueue queue) {
		this.context = context;
		this.requestQueue = queue;
	}

	public final void setCallback(ToggleCallback callback) {
		// Must be set before a response arrives, because the listeners use callback without a null
		// check.
		this.callback = callback;
	}

	/**
	 * 服务器返回的用户资料，与注册成功时存的一样
	 */
	public static void saveProfile(SharedPreferences.Editor editor, JSONObject profile) throws JSONException {
		String[] keys = { "id", "sex", "birthday", "nickname", "logo", "city", "province", "tag",
				"logintime", "leave", "integral", "type", "phone" };
		for (String key : keys) {
			// getString throws on any missing key and leaves the editor partly filled. submit then
			// skips commit, so nothing is saved.
			editor.putString(key, profile.getString(key));
		}
		editor.putBoolean("isNeedAutoLogin", true);
	}

	/**
	 * 设备信息和位置，登录和注册都要带上
	 */
	public static String deviceFields(Context context, String city, String province, String longitude, String latitude) {
		// The fragment starts with "&" so it can follow the first parameter. String.valueOf turns
		// a null argument into the text "null" before encoding, and os is always 0.
		return "&version=" + AppUtils.getVersionCode(context)
				+ "&vendor=" + URLEncoder.encode(Build.MODEL)
				+ "&os=0&osver=" + URLEncoder.encode(Build.VERSION.RELEASE)
				+ "&device=" + URLEncoder.encode(String.valueOf(AppUtils.getAndroidId(context)))
				+ "&province=" + URLEncoder.encode(String.valueOf(province))
				+ "&city=" + URLEncoder.encode(String.valueOf(city))
				+ "&j=" + URLEncoder.encode(String.valueOf(longitude))
				+ "&w=" + URLEncoder.encode(String.valueOf(latitude));
	}

	public final void submit(final String username, final String password, String city,
			String province, String longitude, String latitude) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String key = preferences.getString("key_from_server", "");
		String timeStamp = preferences.getString("timeStamp", "");
		// The sign is Md5Util.md5 of username, password, key and timestamp run together, then
		// upper-cased. For "u", "p", key "k" and timestamp "9" it hashes "upk9". A missing key or
		// timestamp counts as the empty string.
		String url = "http://api.example/api/http/login.aspx?username=" + URLEncoder.encode(username)
				+ "&password=" + URLEncoder.encode(password)
				+ deviceFields(context, city, province, longitude, latitude)
				+ "&timestamp=" + timeStamp
				+ "&sign=" + Md5Util.md5(username + password + key + timeStamp).toUpperCase();
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					if (!object.getString("ret").equalsIgnoreCase("1")) {
						Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
						callback.onFailure();
						return;
					}
					SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
					saveProfile(editor, object);
					editor.putString("sns_type", "0");
					editor.putString("username", username);
					editor.putString("password", password);
					// commit writes synchronously, so the profile is stored before onToggle(true)
					// runs.
					editor.commit();
				} catch (JSONException e) {
					Toast.makeText(context, context.getString(R.string.parser_json_fail), Toast.LENGTH_SHORT).show();
					callback.onFailure();
					return;
				}
				callback.onToggle(true);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onToggle(false);
			}
		};
		// The three-argument StringRequest sends a GET.
		requestQueue.add(new StringRequest(url, listener, errorListener));
	}
}
