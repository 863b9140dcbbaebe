/*
 * Runs a password-recovery screen. A tap on the register button with a non-empty email field shows
 * the progress overlay and starts a KeyRequest with this activity as its callback. When onSuccess
 * is called, it reads the field again and queues a signed reset request on the activity's Volley
 * queue. handleResetResponse turns the reply into a toast, and onFailure only hides the overlay.
 */
package com.ZalnoVan.Login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.callback.ActionCallback;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ZalnoVan.net.KeyRequest;

import java.net.SocketException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassword extends Activity implements View.OnClickListener,
		ActionCallback {
	private LinearLayout rootLayout;
	private Button backButton;
	private EditText emailInput;
	private LinearLayout progressLayout;
	private Button registerButton;
	private RequestQueue requestQueue;

	private String tag;

	public ForgetPassword() {
		this.tag = "ForgetPassword";
	}

	/**
	 * Static, taking the activity as an argument. Invalid JSON gets its own toast and returns
	 * early. A "ret" equal to "1", ignoring case, shows the server's "msg", and any other value
	 * shows the generic failure toast. A missing "ret" or "msg" key throws into the outer catch,
	 * which shows that same failure toast.
	 */
	static void handleResetResponse(ForgetPassword activity, String response) {
		try {
			JSONObject object;
			try {
				object = new JSONObject(response);
			} catch (JSONException e) {
				Toast.makeText(activity.getApplicationContext(), "解析失败", Toast.LENGTH_SHORT).show();
				return;
			}
			if (object.getString("ret").equalsIgnoreCase("1")) {
				String message = object.getString("msg");
				Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "找回密码失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), "找回密码失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The argument is the email field text, sent as the username parameter. The sign is the
	 * upper-case MD5 of that text, the stored key and the stored timestamp, concatenated in that
	 * order. Both stored values come from default shared preferences under "key_from_server" and
	 * "timeStamp", with empty defaults.
	 */
	private void requestPasswordReset(final String password) {
		try {
			if (!AppUtils.isNetworkAvailable(this.getApplicationContext())) {
				Toast.makeText(this.getApplicationContext(), "\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		String key = sp.getString("key_from_server", "");
		String timeStamp = sp.getString("timeStamp", "");
		String url = "http://api.example/api/http/setUserPass2.aspx?timestamp=" + timeStamp +
				"&username=" + URLEncoder.encode(password) + "&sign=" +
				Md5Util.md5(password + key + timeStamp).toUpperCase();
		com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(url, new ForgetPasswordSuccessListener(this), new ForgetPasswordErrorListener(this));
		this.requestQueue.add(stringRequest);
	}

	@Override
	public final void onSuccess() {
		this.requestPasswordReset(this.emailInput.getText().toString());
	}

	@Override
	public final void onFailure() {
		this.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(final View view) {
		if (view == this.registerButton) {
			final String email = this.emailInput.getText().toString();

			// An empty field does nothing: no overlay and no key request.
			if (email != null && email.length() > 0) {
				this.progressLayout.setVisibility(View.VISIBLE);
				KeyRequest keyRequest = new KeyRequest(this.getApplicationContext(),
						this.requestQueue);
				keyRequest.setCallback(this);
				keyRequest.requestKey();
			}
		} else if (view == this.backButton) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.forget_password);
		this.requestQueue = Volley.newRequestQueue(this.getApplicationContext());
		this.rootLayout = (LinearLayout) this.findViewById(R.id.ll);
		this.backButton = (Button) this.findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
		this.emailInput = (EditText) this.findViewById(R.id.input_mail);
		this.progressLayout = (LinearLayout) this.findViewById(R.id.progress_ll);
		this.progressLayout
				.setOnTouchListener(new ForgetPasswordTouchConsumer(
						this));
		this.registerButton = (Button) this.findViewById(R.id.register);
		this.registerButton
				.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue stops its dispatching, so requests still waiting are not processed
		// after the screen is gone.
		this.requestQueue.stop();
	}
}
