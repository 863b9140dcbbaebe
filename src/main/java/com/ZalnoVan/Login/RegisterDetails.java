/*
 * Runs the registration form. onCreate seeds the date parts with today, wires the inputs and
 * immediately starts a location client with this activity's listener. A register tap validates the
 * form and, if it passes, shows the overlay and runs a RegisterCoordinatesRunnable on a new
 * thread. When onSuccess is called, it builds a signed registration URL from the form, device
 * data, stored push ids and location fields, then queues it. handleRegisterResponse saves the
 * returned profile in the "user" preferences, opens Home_page and broadcasts the action that
 * finishes Login.
 */
package com.ZalnoVan.Login;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.Home_page;
import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.callback.ActionCallback;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDetails extends Activity implements View.OnClickListener,
		ActionCallback {
	/**
	 * Volatile, so a write on one thread is visible to reads on another without locking.
	 */
	volatile BDLocation location;
	RequestQueue requestQueue;
	private Button registerButton;
	LinearLayout progressLayout;
	private ImageView maleButton;
	private ImageView femaleButton;
	private EditText nicknameInput;
	EditText emailInput;
	EditText passwordInput;
	private EditText confirmPasswordInput;
	EditText birthdayInput;
	private EditText phoneInput;
	private Button backButton;
	private final int defaultValue;
	/**
	 * Seconds since the epoch of the chosen birthday at local midnight. The value 0 means no date
	 * has been picked, and that blocks registration.
	 */
	long birthdayTimestamp;
	/**
	 * Sent as sex: 1 for male, 0 for female. It starts at 1, so 1 is sent if no gender image is
	 * tapped.
	 */
	private int gender;
	private String passwordTooShortMsg;
	private String passwordTooLongMsg;
	public LocationClient locationClient;
	public RegisterLocationListener locationListener;
	private String spareText;
	String city;
	String province;
	/**
	 * year, month and day are shared by the dialog, its listener and updateBirthday; month is
	 * zero-based as in Calendar.
	 */
	int year;
	int month;
	int day;
	String longitude;
	String latitude;
	/**
	 * Defaults to "0", but onCreate replaces it with the sns_type extra, which is null when the
	 * launching intent has none.
	 */
	private String snsType;
	private DatePickerDialog.OnDateSetListener dateSetListener;

	public RegisterDetails() {
		this.defaultValue = 0;
		this.birthdayTimestamp = 0L;
		this.gender = 1;
		this.passwordTooShortMsg = "密码太短了!";
		this.passwordTooLongMsg = "密码太长了!";
		this.locationClient = null;
		this.locationListener = new RegisterLocationListener(this);
		this.spareText = "";
		this.city = "";
		this.province = "";
		this.longitude = "";
		this.latitude = "";
		this.snsType = "0";
		this.dateSetListener = new RegisterDateSetListener(this);
	}

	/**
	 * Writes the field as year-month-day with the month shifted from zero-based, so month 4 is
	 * shown as "5". The timestamp uses the same parts at 00:00:00 local time. Milliseconds from
	 * Calendar.getInstance are not cleared, but the division by 1000 drops them, so two picks of
	 * the same day give the same value.
	 */
	static void updateBirthday(RegisterDetails details) {
		details.birthdayInput.setText(new StringBuilder().append(details.year).append("-")
				.append(details.month + 1).append("-").append(details.day));
		final Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, details.year);
		calendar.set(Calendar.MONTH, details.month);
		calendar.set(Calendar.DAY_OF_MONTH, details.day);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// the server expects the birthday in seconds
		details.birthdayTimestamp = calendar.getTime().getTime() / 1000L;
	}

	/**
	 * Static, taking the activity. Unparsable JSON shows the network-disconnected string and
	 * returns. A missing "ret" or "msg" throws into the outer catch. When "ret" is "1", ignoring
	 * case, every profile key is read before commit, so one missing key throws, nothing is
	 * committed and the exception message is toasted. Only after commit does it open Home_page,
	 * broadcast the close action Login listens for, and finish. Other ret values show the server's
	 * msg.
	 */
	static void handleRegisterResponse(RegisterDetails details, String response) {
		try {
			JSONObject object;
			try {
				object = new JSONObject(response);
			} catch (JSONException e) {
				Toast.makeText(details.getApplicationContext(), details.getString(R.string.network_disconnect), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			final String ret = object.getString("ret");
			final String message = object.getString("msg");
			if (ret.equalsIgnoreCase("1")) {
				final SharedPreferences.Editor editor = details.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
				editor.putBoolean("isNeedAutoLogin", true);
				editor.putString("sns_type", "1");
				// The credentials are taken from the form fields at response time, and Login reads
				// them back to prefill its inputs.
				editor.putString("username", details.emailInput.getText().toString());
				editor.putString("password", details.passwordInput.getText().toString());
				final String id = object.getString("id");
				final String sex = object.getString("sex");
				final String birthday = object.getString("birthday");
				final String nickname = object.getString("nickname");
				final String logo = object.getString("logo");
				final String city = object.getString("city");
				final String province = object.getString("province");
				final String tag = object.getString("tag");
				final String loginTime = object.getString("logintime");
				final String leave = object.getString("leave");
				final String integral = object.getString("integral");
				final String type = object.getString("type");
				final String phone = object.getString("phone");
				editor.putString("sex", sex);
				editor.putString("birthday", birthday);
				editor.putString("nickname", nickname);
				editor.putString("logo", logo);
				editor.putString("city", city);
				editor.putString("province", province);
				editor.putString("tag", tag);
				editor.putString("logintime", loginTime);
				editor.putString("leave", leave);
				editor.putString("integral", integral);
				editor.putString("type", type);
				editor.putString("id", id);
				editor.putString("phone", phone);
				editor.commit();
				details.startActivity(new Intent(details, Home_page.class));
				details.sendBroadcast(new Intent("example_MengEnZhuCheclose_activity_action"));
				details.finish();
			} else {
				Toast.makeText(details.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// When the exception has no message, a generic request-failure toast is shown instead.
			if (e.getMessage() != null && e.getMessage().toString() != null) {
				Toast.makeText(details.getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(details.getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * An unavailable network shows a toast and returns. A SocketException from the check is only
	 * logged, and building the request continues.
	 */
	private void requestRegistration() {
		final Context applicationContext = this.getApplicationContext();
		final String email = this.emailInput.getText().toString();
		final String password = this.passwordInput.getText().toString();
		final String phone = this.phoneInput.getText().toString();
		try {
			if (!AppUtils.isNetworkAvailable(applicationContext)) {
				Toast.makeText(applicationContext, getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		// The key, timestamp and push ids come from default shared preferences with empty
		// defaults. The timestamp goes into both the URL and the sign, so the two always use the
		// same value.
		final SharedPreferences defaultSharedPreferences  = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
		String key = defaultSharedPreferences.getString("key_from_server", "");
		String timeStamp = defaultSharedPreferences.getString("timeStamp", "");
		String unicastUserId = defaultSharedPreferences.getString("UnicastUserId", "");
		String unicastChannelId = defaultSharedPreferences.getString("UnicastChannelId", "");
		// Text fields are URL-encoded, while gender, birthday seconds, push ids, timestamp and
		// snsType are appended as-is. MulticastTag, SNS_id and loginip are sent with empty values.
		// The sign is the upper-case MD5 of email, password, key and timestamp concatenated in
		// that order, computed from the same strings placed in the URL.
		String targetUrl = "http://api.example/api/http/reg.aspx?username=" 
				+ URLEncoder.encode(email)
				+ "&password=" 
				+ URLEncoder.encode(password)
				+ "&nickname=" 
				+ URLEncoder.encode(this.nicknameInput.getText().toString())
				+"&version="
				+ URLEncoder.encode(String.valueOf(AppUtils
						.getVersionCode(this.getApplicationContext())))
				+ "&vendor="
				+ URLEncoder.encode(Build.MODEL)
				+ "&os=0"
				+ "&osver="
				+ URLEncoder.encode(Build.VERSION.RELEASE) 
				+ "&device="
				+ URLEncoder.encode(AppUtils.getAndroidId(this.getApplicationContext()))
				+ "&market=examplemarket"
				+ "&province="
				+ URLEncoder.encode(this.province)
				+ "&city="
				+ URLEncoder.encode(this.city)
				+ "&j="
				+ URLEncoder.encode(this.longitude)
				+ "&w="
				+ URLEncoder.encode(this.latitude)
				+ "&pushToken="+ URLEncoder.encode("")
				+ "&sex="+ this.gender 
				+ "&UnicastUserId="+ unicastUserId
		        + "&UnicastChannelId="+ unicastChannelId 
		        + "&MulticastTag="
				+ "&timestamp="+ timeStamp
				+"&birthday=" + this.birthdayTimestamp
				+"&SNS_id="
				+"&SNS_type=" + this.snsType 
				+ "&phone=" + URLEncoder.encode(phone)
				+ "&loginip="
				+"&sign=" +  Md5Util.md5(email + password + key + timeStamp).toUpperCase();
		// The request gets the activity, the URL and listeners bound to this activity, and goes on
		// the queue that onDestroy stops.
		RegisterRequest registerRequest = new RegisterRequest(this, targetUrl, new RegisterSuccessListener(this), new RegisterErrorListener(this));
		this.requestQueue.add(registerRequest);
	}

	@Override
	public final void onSuccess() {
		this.requestRegistration();
	}

	@Override
	public final void onFailure() {
		this.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(final View view) {
		// Validation stops at the first failing rule, in this order: email not empty, email
		// format, password length 6 to 32 inclusive, confirmation equal, nickname, birthday
		// picked, gender set, phone. For example, a 5-character password fails before the
		// confirmation is compared, and a 33-character one fails the upper bound. The first five
		// failures only toast; the last four also hide the overlay.
		if (view == this.registerButton) {
			final String email = this.emailInput.getText().toString();
			final String password = this.passwordInput.getText()
					.toString();
			final String confirmPassword = this.confirmPasswordInput.getText()
					.toString();
			if (email.length() <= 0) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			} else if (!AppUtils.isEmail(email)) {
				Toast.makeText(this, "用户应当是有效邮箱哦", Toast.LENGTH_SHORT)
						.show();
			} else if (password.length() < 6) {
				Toast.makeText(this, this.passwordTooShortMsg, Toast.LENGTH_SHORT).show();
			} else if (password.length() > 32) {
				Toast.makeText(this, this.passwordTooLongMsg, Toast.LENGTH_SHORT).show();
			} else if (!confirmPassword.equals(password)) {
				Toast.makeText(this, "两次输入的密码不一样!", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(((EditText)this.findViewById(R.id.nickname1_et)).getEditableText()
					.toString())) {
				if (this.progressLayout != null) {
					this.progressLayout.setVisibility(View.GONE);
				}
				Toast.makeText(this, this.getResources().getString(R.string.nicknameCanNotBeNull), Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (this.birthdayTimestamp == 0) {
				if (this.progressLayout != null) {
					this.progressLayout.setVisibility(View.GONE);
				}
				Toast.makeText(this, this.getResources().getString(R.string.BirthdayCanNotBeNull), Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (this.gender == -1) {
				if (this.progressLayout != null) {
					this.progressLayout.setVisibility(View.GONE);
				}
				Toast.makeText(
						this,
						this.getResources().getString(R.string.genderCanNotBeNull), Toast.LENGTH_LONG)
						.show();
				return;
			} else if (TextUtils.isEmpty((this.phoneInput.getText().toString()))) {
				if (this.progressLayout != null) {
					this.progressLayout.setVisibility(View.GONE);
				}
				Toast.makeText(this, this.getResources().getString(R.string.phoneCanNotBeNull), Toast.LENGTH_SHORT)
						.show();
				return;
			}else {
				// Only a fully valid form shows the overlay and starts the coordinates runnable on
				// its own thread.
				this.progressLayout.setVisibility(View.VISIBLE);
				new Thread(new RegisterCoordinatesRunnable(this)).start();
			}
		} else if (view == this.maleButton) {
			// Tapping a gender image swaps both images to mark the choice and sets gender to 1 or
			// 0.
			this.maleButton.setImageResource(R.drawable.male_select);
			this.femaleButton.setImageResource(R.drawable.female);
			this.gender = 1;
		} else if (view == this.femaleButton) {
			this.maleButton.setImageResource(R.drawable.male);
			this.femaleButton.setImageResource(R.drawable.female_select);
			this.gender = 0;
		} else if (view == this.backButton) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestQueue = Volley.newRequestQueue(this.getApplicationContext());
		this.setContentView(R.layout.register_details);
		final Intent intent = this.getIntent();
		// Login passes "0" here for a plain registration.
		this.snsType = intent.getStringExtra("sns_type");
		// Today's date seeds year, month and day so the dialog opens on it; birthdayTimestamp
		// stays 0 until a date is set.
		final Calendar instance = Calendar.getInstance();
		this.year = instance.get(Calendar.YEAR);
		this.month = instance.get(Calendar.MONTH);
		this.day = instance.get(Calendar.DAY_OF_MONTH);
		this.registerButton = (Button) this.findViewById(R.id.register_btn);
		this.registerButton
				.setOnClickListener(this);
		this.birthdayInput = (EditText) this.findViewById(R.id.birthday_et);
		this.birthdayInput.setOnTouchListener(new RegisterBirthdayTouchListener(this));
		this.emailInput = (EditText) this.findViewById(R.id.input_mail);
		this.passwordInput = (EditText) this.findViewById(R.id.password);
		this.confirmPasswordInput = (EditText) this
				.findViewById(R.id.input_confirm_password);
		this.phoneInput = (EditText) this.findViewById(R.id.phone_et);
		this.maleButton = (ImageView) this.findViewById(R.id.male);
		this.femaleButton = (ImageView) this.findViewById(R.id.female);
		this.maleButton.setOnClickListener(this);
		this.femaleButton
				.setOnClickListener(this);
		this.progressLayout = (LinearLayout) this
				.findViewById(R.id.progress_ll);
		this.nicknameInput = (EditText)this.findViewById(R.id.nickname1_et);
		this.backButton = (Button) this.findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
		final Context applicationContext = this.getApplicationContext();
		// Location starts as soon as the screen is created, with the same options Login uses:
		// battery saving, gcj02, scan span 1000, address requested.
		this.locationClient = new LocationClient(applicationContext);
		this.locationClient.registerLocationListener(this.locationListener);
		final LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setLocationMode(LocationMode.Battery_Saving);
		locationClientOption.setCoorType("gcj02");
		locationClientOption.setScanSpan(1000);
		locationClientOption.setIsNeedAddress(true);
		this.locationClient.setLocOption(locationClientOption);
		this.locationClient.start();
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		DatePickerDialog dialog = null;
		switch (id) {
		default:
			dialog = null;
			break;
		case 0:
			dialog = new DatePickerDialog(this, this.dateSetListener, this.year,
					this.month, this.day);
			break;
		}
		return dialog;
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
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue ends processing of registration requests that are still waiting.
		this.requestQueue.stop();
	}
}
