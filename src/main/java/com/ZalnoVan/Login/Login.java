/*
 * Runs the sign-in screen for email/password and third-party login. A login-button tap shows the
 * overlay and starts a location client with the activity's shared listener. validateAndLogin
 * checks the fields and fetches a key, and the onSuccess callback then submits a RegisterTask with
 * the credentials and location fields. Successful results open Home_page and finish this screen.
 * The close-action broadcast sent by RegisterDetails after registering also finishes it.
 */
package com.ZalnoVan.Login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.Home_page;
import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.callback.ActionCallback;
import com.ZalnoVan.callback.CancelCallback;
import com.ZalnoVan.callback.FlagCallback;
import com.ZalnoVan.callback.ToggleCallback;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.SharePlatform;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ZalnoVan.net.KeyRequest;
import com.ZalnoVan.net.RegisterTask;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.common.login.LoginCallback;
import com.common.login.QqLogin;

public class Login extends Activity implements View.OnClickListener,
		ActionCallback, ToggleCallback, FlagCallback, CancelCallback, LoginCallback {
	BDLocation location=null;
	TextView emailInput;
	private TextView forgetPasswordText;
	private Button loginButton;
	private closeActivity closeReceiver;
	LocationClient locationClient=null;
	/**
	 * One listener instance, created with the activity and reused by every login-button tap;
	 * third-party results build their own listener instead.
	 */
	private LoginLocationListener locationListener;
	private String pendingValue;
	LinearLayout progressLayout;
	private Button registerButton;
	TextView passwordInput;
	RequestQueue requestQueue;
	/**
	 * Start as empty strings in the constructor and are passed unchanged to RegisterTask.submit in
	 * onSuccess.
	 */
	String city, province, longitude, latitude;
	private ImageView qqButton, weiboButton;
	private Button backButton;

	public Login() {
		this.locationClient = null;
		this.locationListener = new LoginLocationListener(this);
		this.pendingValue = "";
		this.city = "";
		this.province = "";
		this.longitude = "";
		this.latitude = "";
	}

	/**
	 * Checks run in order and stop at the first failure: empty email, then the email format via
	 * AppUtils.isEmail, then empty password. Each failure shows its string resource and calls
	 * onFailure to hide the overlay. For example, "abc" with a password fails the format check and
	 * sends nothing. Only when all pass is the overlay shown and a KeyRequest started, so the
	 * actual submission happens later in onSuccess.
	 */
	static void validateAndLogin(Login login) {
		final String email = login.emailInput.getText().toString();
		final String password = login.passwordInput.getText().toString();
		if (TextUtils.isEmpty(email)) {
			Toast.makeText(login, login.getResources().getString(R.string.userNameCanNotBeNull), Toast.LENGTH_SHORT).show();
			login.onFailure();
		} else if (!AppUtils.isEmail(email)) {
			Toast.makeText(login, login.getResources().getString(R.string.userNameMustBeEmail), Toast.LENGTH_SHORT).show();
			login.onFailure();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(login, login.getResources().getString(R.string.passwordCanNotBeNull), Toast.LENGTH_SHORT).show();
			login.onFailure();
		} else {
			login.progressLayout.setVisibility(View.VISIBLE);
			final KeyRequest keyRequest = new KeyRequest(login.getApplicationContext(), login.requestQueue);
			keyRequest.setCallback(login);
			keyRequest.requestKey();
		}
	}

	/**
	 * Used by every place that creates a client here, so locationClient must be assigned first. It
	 * asks for battery-saving mode, gcj02 coordinates, a scan span of 1000 and address data.
	 */
	private void configureLocationClient() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);
		option.setCoorType("gcj02");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		this.locationClient.setLocOption(option);
	}

	/**
	 * Reads both fields again, not the values validateAndLogin checked. This activity is handed to
	 * RegisterTask as its callback for the outcome.
	 */
	@Override
	public final void onSuccess() {
		final String email = this.emailInput.getText().toString();
		final String password = this.passwordInput.getText().toString();
		final RegisterTask registerTask = new RegisterTask(
				this.getApplicationContext(), this.requestQueue);
		registerTask.setCallback(this);
		registerTask
				.submit(email, password, this.city, this.province, this.longitude, this.latitude);
	}

	/**
	 * A true result opens Home_page and finishes. A false result shows a failure toast and hides
	 * the overlay so the user can try again.
	 */
	@Override
	public final void onToggle(final Boolean success) {
		if (success) {
			this.startActivity(new Intent(this, Home_page.class));
			this.finish();
			return;
		}
		Toast.makeText(this.getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
		this.progressLayout.setVisibility(View.GONE);
	}

	/**
	 * Only a successful qq or weibo result does anything. Each creates a new LocationClient with a
	 * listener tagged "1" for qq or "2" for weibo, carrying openId, nickname, gender and
	 * figureUrl, then configures and starts it. A failure or any other platform leaves the screen
	 * unchanged.
	 */
	@Override
	public final void onLoginResult(final Boolean success, final SharePlatform sharePlatform,
			final String nickname, final String openId, final String gender,
			final String figureUrl) {
		if (success) {
			if (sharePlatform == SharePlatform.qq) {
				locationClient = new LocationClient(this);
				LoginRegisterLocationListener locationListner=new LoginRegisterLocationListener(this, "1", openId, nickname, gender, figureUrl);
				this.locationClient.registerLocationListener(locationListner);
				this.configureLocationClient();
				this.locationClient.start();
				return;
			}
			if (sharePlatform == SharePlatform.weibo) {
				locationClient = new LocationClient(this);
				LoginRegisterLocationListener locationListner=new LoginRegisterLocationListener(this, "2", openId, nickname, gender, figureUrl);
				this.locationClient.registerLocationListener(locationListner);
				this.configureLocationClient();
				this.locationClient.start();
			}
		}
	}

	@Override
	public final void onFailure() {
		this.progressLayout.setVisibility(View.GONE);
	}

	/**
	 * Same outcome as onToggle, except that the Home_page intent carries FLAG_ACTIVITY_NEW_TASK.
	 */
	@Override
	public final void setEnabled(final Boolean success) {
		if (success) {
			final Intent intent = new Intent(this, Home_page.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
			this.finish();
			return;
		}
		Toast.makeText(this.getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
		this.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onCancel() {
		this.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(final View view) {
		// The login button does not validate directly. It shows the overlay and starts location
		// with locationListener, and each tap replaces locationClient with a new client.
		if (view == this.loginButton) {
			this.progressLayout.setVisibility(View.VISIBLE);
			Login.this.locationClient = new LocationClient(Login.this.getApplicationContext());
			Login.this.locationClient.registerLocationListener(Login.this.locationListener);
			Login.this.configureLocationClient();
			Login.this.locationClient.start();
		} else if (view == this.forgetPasswordText) {
			this.startActivity(new Intent(this, ForgetPassword.class));
		} else if (view == this.registerButton) {
			final Intent intent = new Intent(this,
					RegisterDetails.class);
			// RegisterDetails reads this extra into its snsType and sends it as SNS_type.
			intent.putExtra("sns_type", "0");
			this.startActivity(intent);
		} else if (view == this.backButton) {
			this.finish();
		} else if (view == this.qqButton) {
			// QqLogin receives the queue and the overlay, and this activity is registered both as
			// its login callback and as its success handler.
			QqLogin qqLogin=new QqLogin(this, this.requestQueue, this.progressLayout);
			qqLogin.setLoginCallback(this);
			qqLogin.setSuccessHandler(this);
			qqLogin.loginToServer();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.login);
		this.requestQueue = Volley.newRequestQueue(this
				.getApplicationContext());
		this.loginButton = (Button) Login.this.findViewById(R.id.login_button);
		this.loginButton.setOnClickListener(this);
		
		this.weiboButton = (ImageView) Login.this.findViewById(R.id.loginAsSinaWeiBo);
		this.qqButton = (ImageView) Login.this.findViewById(R.id.loginAsTencentQQ);
		this.weiboButton.setOnClickListener(this);
		this.qqButton.setOnClickListener(this);
		
		this.emailInput = (EditText) Login.this.findViewById(R.id.input_mail);
		this.passwordInput = (EditText) Login.this
				.findViewById(R.id.input_password);
		this.forgetPasswordText = (TextView) Login.this
				.findViewById(R.id.forget_password_tv);
		this.forgetPasswordText
				.setOnClickListener(this);
		this.registerButton = (Button) Login.this.findViewById(R.id.register_btn);
		this.registerButton.setOnClickListener(this);
		this.progressLayout = (LinearLayout) Login.this.findViewById(R.id.progress_ll);
		this.progressLayout
				.setOnTouchListener(new LoginTouchConsumer(
						this));
		// Prefills the fields from the private "user" preferences, which RegisterDetails fills
		// with the email and password after a successful registration. With nothing stored, both
		// fields start empty.
		final SharedPreferences sharedPreferences = this.getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		final String username = sharedPreferences.getString("username", "");
		final String password = sharedPreferences.getString("password", "");
		this.emailInput.setText(username);
		this.passwordInput.setText(password);
		// The action string must match the one RegisterDetails broadcasts and the check in
		// closeActivity. The receiver is unregistered in onDestroy.
		final IntentFilter intentFilter = new IntentFilter(
				"example_MengEnZhuCheclose_activity_action");
		this.closeReceiver = new closeActivity();
		this.registerReceiver(this.closeReceiver,
				intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.requestQueue.stop();
		// Any exception from unregistering is swallowed, so destroy still completes.
		try {
			this.unregisterReceiver(this.closeReceiver);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Finishes the enclosing Login only for the close action; other actions are ignored.
	 */
	public class closeActivity extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent.getAction().equals("example_MengEnZhuCheclose_activity_action")) {
				Login.this.finish();
			}
		}
	}
}
