/*
 * Finishes registering an external account from Intent extras: onCreate prefills nickname, gender
 * and picture and starts location updates that SNSLocationListener stores here. The register
 * button checks nickname, birthday, phone and gender, then SNSCoordinatesRunnable copies
 * coordinates on a worker thread and SNSPostRunnable starts a KeyRequest with this activity as
 * callback. onSuccess builds the signed registration URL and queues an SNSRegisterRequest;
 * SNSSuccessListener passes the reply to processResponse, which on success saves the profile,
 * opens Home_page and finishes, while SNSErrorListener and onFailure only hide the progress
 * layout.
 */
package com.ZalnoVan.Login;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SNSRegisterDetails extends Activity implements View.OnClickListener, ActionCallback
{
	private Button registerButton, backButton;
	private ImageView maleView,femaleView,logoView;
	private EditText phoneEdit,nicknameEdit;
	EditText birthdayEdit;
	/**
	 * Shown at the start of each submit and hidden by each failed check, by onFailure and by both
	 * Volley listeners.
	 */
	LinearLayout progressLayout;
	com.android.volley.RequestQueue requestQueue;
	/**
	 * Date picker state, seeded with today in onCreate; month is zero-based as in Calendar.
	 */
	int year, month, dayOfMonth;
	/**
	 * Dialog id that SNSBirthdayTouchListener passes to showDialog; onCreateDialog builds the date
	 * picker for it.
	 */
	private final int defaultCode = 0;
	String snsType,snsId;
	private String snsPic,snsGender,snsName;
	/**
	 * Seconds since the epoch at local midnight of the chosen day; 0 means no date yet and blocks
	 * submit.
	 */
	long birthdayTimestamp=0;
	/**
	 * Sent as sex: 1 after the male view is tapped, 0 after the female view; starts at 1.
	 */
	private int gender=1;
	public LocationClient locationClient =null;
	public SNSLocationListener locationListener = new SNSLocationListener(this);
	/**
	 * Sent with the registration; they stay empty when no fix or address arrived before the
	 * request is built.
	 */
	String longitude="",latitude="",city="",province="";
	/**
	 * Written by the location callback and read on the submit worker thread, hence volatile; null
	 * until a fix comes.
	 */
	volatile BDLocation location;
	private String placeholder="";
	private DisplayImageOptions displayOptions;
	/**
	 * Fades the account picture in on its first successful load.
	 */
	private ImageLoadingListener loadingListener = new FadeInImageListener();
	
	// shows the chosen date and stores the birthday in seconds
	void updateDate() {
		// Shows year-month-day with the month made one-based and no zero padding: year 1990, month
		// 4, day 7 shows 1990-5-7.
		birthdayEdit.setText(new StringBuilder()
			.append(year).append("-")
			.append((month + 1)).append("-")
			.append(dayOfMonth));
		
		// Local midnight of the chosen day; the milliseconds left over from getInstance are
		// dropped by the division, so in UTC 1990-5-7 becomes 642038400.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		birthdayTimestamp = cal.getTime().getTime() / 1000;
	}
	
	/**
	 * Parses the registration reply; only ret "1" leaves this screen and every other outcome ends
	 * in a toast. Invalid JSON shows parser_json_fail and returns; a missing key throws
	 * JSONException to the outer catch, which shows the exception message or request_fail.
	 */
	void processResponse(String response) {
		JSONObject jsonObj;
		try {
			try {
				jsonObj = new JSONObject(response);
			} catch (JSONException  e) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.parser_json_fail), Toast.LENGTH_SHORT).show();
				return;
			}
			// Both keys are read before ret is checked, so a reply without msg fails even when ret
			// is "1".
			String returnretresult = jsonObj.getString("ret");
			String msg = jsonObj.getString("msg");
			if (returnretresult.equalsIgnoreCase("1"))
			{// 登陆成功
				SharedPreferences sp=getSharedPreferences("user", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=sp.edit();
				editor.putBoolean("isNeedAutoLogin", true);
				editor.putString("sns_type", snsType);
				editor.putString("SNS_id", snsId);
				// A missing key throws here before commit, so nothing is saved and Home_page does
				// not open.
				String returnid = jsonObj.getString("id");
				String returnsex = jsonObj.getString("sex");
				String returnbirthday = jsonObj.getString("birthday");
				String returnnickname = jsonObj.getString("nickname");
				String returnlogo = jsonObj.getString("logo");
				String returncity = jsonObj.getString("city");
				String returnprovince = jsonObj.getString("province");
				String returntag = jsonObj.getString("tag");
				String returnlogintime = jsonObj.getString("logintime");
				String returnleave = jsonObj.getString("leave");
				String returnintegral = jsonObj.getString("integral");
				String returntype = jsonObj.getString("type");
				String returnphone = jsonObj.getString("phone");
				editor.putString("sex", returnsex);
				editor.putString("birthday", returnbirthday);
				editor.putString("nickname", returnnickname);
				editor.putString("logo", returnlogo);
				editor.putString("city",returncity);
				editor.putString("province",returnprovince);
				editor.putString("tag",returntag);
				editor.putString("logintime",returnlogintime);
				editor.putString("leave", returnleave);
				editor.putString("integral", returnintegral);
				editor.putString("type", returntype);
				editor.putString("id", returnid);
				editor.putString("phone", returnphone);
				editor.commit();
				
				Intent intent = new Intent(this, Home_page.class);
				startActivity(intent);
				sendBroadcast(new Intent("example_MengEnZhuCheclose_activity_action"));
				finish();
			} else {
				Toast.makeText(getApplicationContext(), msg,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			if (e.getMessage() != null && e.getMessage().toString() != null) {
				Toast.makeText(getApplicationContext(),
						e.getMessage().toString(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.request_fail), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Progress shows first and each check hides it again, so a tap yields one toast, for the
		// first empty field in the order nickname, birthday, phone, gender.
		if (v == registerButton)
		{
			progressLayout.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(((EditText)findViewById(R.id.nickname1_et)).getEditableText().toString()))
			{
				if(progressLayout != null)progressLayout.setVisibility(View.GONE);
				Toast.makeText(this, getResources().getString(R.string.nicknameCanNotBeNull), Toast.LENGTH_SHORT).show();
				return;
			}
			if(birthdayTimestamp == 0)
			{
				if(progressLayout != null)progressLayout.setVisibility(View.GONE);
				Toast.makeText(this, getResources().getString(R.string.BirthdayCanNotBeNull), Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(phoneEdit.getText().toString()))
			{
				if(progressLayout != null)progressLayout.setVisibility(View.GONE);
				Toast.makeText(this, getResources().getString(R.string.phoneCanNotBeNull), Toast.LENGTH_SHORT).show();
				return;
			}
			if(gender == -1)
			{
				if(progressLayout != null)progressLayout.setVisibility(View.GONE);
				Toast.makeText(this, getResources().getString(R.string.genderCanNotBeNull), Toast.LENGTH_SHORT).show();
				return;
			}
			// Location strings are filled off the UI thread; the key request then starts from
			// SNSPostRunnable on the UI thread, and progress stays shown until a listener or
			// onFailure hides it.
			Thread thread = new Thread(new SNSCoordinatesRunnable(this));
			thread.start();
		}else if(v == maleView)
		{
			maleView.setImageResource(R.drawable.male_select);
			femaleView.setImageResource(R.drawable.female);
			gender = 1;
		}else if(v == femaleView){
			maleView.setImageResource(R.drawable.male);
			femaleView.setImageResource(R.drawable.female_select);
			gender = 0;
		}else if(v == backButton){
			finish();
		}
	}
	
	@Override
	public void onSuccess() {
		Context context = this.getApplicationContext();
		String phonenumber = phoneEdit.getText().toString();
		try {
			if(!AppUtils.isNetworkAvailable(context)){
				Toast.makeText(context, getString(com.ZalnoVan.MengEnZhuChe.R.string.network_disconnect), Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		SharedPreferences userinfo = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		// Missing values default to empty, so the request is still sent, with the sign built from
		// the empty parts.
		String key_code_str=userinfo.getString("key_from_server", "");
		String time_str=userinfo.getString("timeStamp", "");
		String UnicastUserId=userinfo.getString("UnicastUserId", "");
		String UnicastChannelId=userinfo.getString("UnicastChannelId", "");
		// All values go in the query string. time_str, the push ids, snsId and snsType are
		// appended unencoded; sign is the upper-cased result of Md5Util.md5 over snsId, key and
		// timestamp joined, so id 42, key k and time 100 sign "42k100".
		String url = "http://service.example/api/http/reg_sns.aspx"
			        +"?username="+URLEncoder.encode("")
			        +"&password="+URLEncoder.encode("")
			        +"&nickname="+URLEncoder.encode(nicknameEdit.getText().toString())
			        +"&version="+URLEncoder.encode(""+AppUtils.getVersionCode(getApplicationContext()))
			        +"&vendor="+URLEncoder.encode(android.os.Build.MODEL)
			        +"&os="+URLEncoder.encode("0")
			        +"&osver="+URLEncoder.encode(android.os.Build.VERSION.RELEASE)
			        +"&device="+URLEncoder.encode(AppUtils.getAndroidId(getApplicationContext()))
			        +"&market="+URLEncoder.encode("zhangsan")
			        +"&province="+URLEncoder.encode(province)
			        +"&city="+URLEncoder.encode(city)
			        +"&j="+URLEncoder.encode(longitude)/* "LOngitude" */
			        +"&w="+URLEncoder.encode(latitude)/* "latitude" */
			        +"&pushToken="+URLEncoder.encode("")
			        +"&sex="+gender
			        +"&UnicastUserId="+UnicastUserId
			        +"&UnicastChannelId="+UnicastChannelId
			        +"&MulticastTag="
			        +"&timestamp="+time_str
			        +"&logo="+URLEncoder.encode(snsPic)
			        +"&birthday="+birthdayTimestamp
			        +"&phone="+URLEncoder.encode(phonenumber)
			        +"&SNS_id="+snsId
			        +"&SNS_type="+snsType
			        +"&loginip="
			        +"&sign="+Md5Util.md5(snsId+key_code_str+time_str).toUpperCase();
		// Queued on this activity's queue; SNSSuccessListener or SNSErrorListener receives the
		// outcome.
		SNSRegisterRequest postRequest = new SNSRegisterRequest(this, url,
				new SNSSuccessListener(this), new SNSErrorListener(this));		
		requestQueue.add(postRequest);
	}

	@Override
	public void onFailure() {
		progressLayout.setVisibility(View.GONE);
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
	 * One listener for the date dialog, created with the activity and passed to the
	 * DatePickerDialog built below.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new SNSDateSetListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog, a date picker opened at the year, month and dayOfMonth
		// fields; any other id returns null.
		switch (id) {
		case defaultCode:
			return new DatePickerDialog(this, dateSetListener, year, month,
					dayOfMonth);
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this.getApplicationContext());
		setContentView(R.layout.sns_register_details);
		
		Intent intent = getIntent();
		// Nickname, gender and picture from these extras prefill the form; snsType and snsId are
		// sent with the registration and saved on success.
		snsType = intent.getStringExtra("sns_type");
		snsId = intent.getStringExtra("sns_id");
		snsPic = intent.getStringExtra("sns_pic");
		snsGender = intent.getStringExtra("sns_gender");
		snsName = intent.getStringExtra("sns_name");
		
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		
		logoView = (ImageView)findViewById(R.id.logo_iv);
		logoView.setVisibility(View.VISIBLE);
		// Loads the account picture from snsPic into logo_iv with FadeInImageListener.
		ImageLoader.getInstance().displayImage(snsPic, logoView, displayOptions, loadingListener);
		
		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
		phoneEdit = ((EditText) findViewById(R.id.phone_et));
		birthdayEdit = ((EditText) findViewById(R.id.birthday_et));
		birthdayEdit.setOnTouchListener(new SNSBirthdayTouchListener(this));
		
		maleView = ((ImageView) findViewById(R.id.male));
		femaleView = ((ImageView) findViewById(R.id.female));
		
		maleView.setOnClickListener(this);
		femaleView.setOnClickListener(this);
		progressLayout = ((LinearLayout)findViewById(R.id.progress_ll));
		nicknameEdit = ((EditText)findViewById(R.id.nickname1_et));
		if (!TextUtils.isEmpty(snsName)){
			nicknameEdit.setText(snsName);
		}
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		// Either matching string selects the male view (1); any other non-empty value selects
		// female (0); a missing or empty value keeps the default 1.
		if (!TextUtils.isEmpty(snsGender)){
			if (snsGender.equals("男") || snsGender.equals("m")){
				maleView.setImageResource(R.drawable.male_select);
				femaleView.setImageResource(R.drawable.female);
				gender = 1;
			}else{
				maleView.setImageResource(R.drawable.male);
				femaleView.setImageResource(R.drawable.female_select);
				gender = 0;
			}
		}
		
		Context context = this.getApplicationContext();
		
		// SNSLocationListener stops this client on its first callback, so the 1000 ms interval
		// matters only until then.
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener( locationListener );    //注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);//设置定位模式
		option.setCoorType("gcj02");//设置坐标类型
		option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		locationClient.setLocOption(option);
		locationClient.start();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopped when the activity is destroyed, so requests still queued are no longer
		// dispatched.
		requestQueue.stop();
	}
}
