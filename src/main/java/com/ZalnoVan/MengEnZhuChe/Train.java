/*
 * Collects a booking form (city, pickup time, address, train number, store and an entry from the
 * airdrome list queried with type 1) and passes it to Select_car_by_myself with businessType "3".
 * onCreate wires the views to helper listener objects built with this activity. When the intent
 * names a city, onCreate starts both list loads at once. A city returned through onActivityResult
 * clears the lists and reloads them. Both loads share one Volley queue and the progress overlay.
 * onClick validates the fields in a fixed order before building the extras.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.common.adapter.TitleAdapter;
import com.common.adapter.AddressAdapter;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;

public class Train extends Activity implements View.OnClickListener {
	private TextView cityView;
	TextView rentTimeView;

	/**
	 * Date the pickup dialog opens at, set to today in onCreate. The month is zero-based, as
	 * Calendar.MONTH and DatePicker.init both use.
	 */
	int year;
	int month;
	int day;
	
	/**
	 * Hour and minute for the 24-hour time picker, taken from Calendar.HOUR_OF_DAY and MINUTE in
	 * onCreate.
	 */
	int selectedHour;
	int selectedMinute;

	TextView placeLabelView;

	private Button nextStepButton;
	private Button backButton;

	EditText addressInput;

	private EditText trainNoInput;

	private RadioButton radioFirst;

	private RadioButton radioSecond;

	Spinner trainSpinner;
	Spinner storeSpinner;

	LinearLayout progressLayout;
	private com.android.volley.RequestQueue requestQueue;

	private String cityId;
	private String cityName;
	/**
	 * onActivityResult acts only on this code combined with RESULT_OK.
	 */
	private final int cityRequestCode = 111;

	TitleAdapter storeAdapter;

	/**
	 * Emptied along with airdromeList on every city change, after which any adapters already
	 * present are notified.
	 */
	ArrayList storeList = new ArrayList();
	
	AddressAdapter airdromeAdapter;

	ArrayList airdromeList = new ArrayList();

	/**
	 * storeId must be non-empty before onClick proceeds. airdromeId and trainName are forwarded
	 * unchecked, null included.
	 */
	String storeId;
	String airdromeId;

	String trainName;
	/**
	 * Epoch seconds as a decimal string, because onClick compares Long.parseLong(rentTime) with
	 * currentTimeMillis()/1000.
	 */
	String rentTime;

	/**
	 * "1" sends the typed address as address2, "2" sends it as address1, and any other value puts
	 * neither key in the bundle.
	 */
	String addressType = "1";

	/**
	 * Opens the pickup-time dialog at the activity's current date and time fields. On confirm,
	 * both pickers and the activity go to TrainDateTimeListener.
	 */
	static void showDateTimeDialog(Train train) {
		AlertDialog.Builder builder = new AlertDialog.Builder(train);
		View view = View.inflate(train, R.layout.date_time_dialog, null);
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		builder.setView(view);
		datePicker.init(train.year, train.month, train.day, null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(train.selectedHour);
		timePicker.setCurrentMinute(train.selectedMinute);
		builder.setTitle("选择用车时间");
		builder.setPositiveButton("确  定", new TrainDateTimeListener(train, datePicker, timePicker));
		builder.create().show();
	}

	/**
	 * Loads every store of cityid as page 0 with size 1000, so a single reply is expected. The
	 * reply goes to TrainListResponseListener or TrainListErrorListener.
	 */
	private void loadCityStores(String cityid) {
		progressLayout.setVisibility(View.VISIBLE);

		try {
			// Offline, the overlay is hidden and no request is made. A SocketException from the
			// check leaves the overlay shown and the request is still sent.
			if (!AppUtils.isNetworkAvailable(getApplicationContext()))
			{
				progressLayout.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.network_disconnect),
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (SocketException e) {
			progressLayout.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
		
		// Missing preference values fall back to empty strings and go into both the URL and the
		// sign.
		SharedPreferences setPreference = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String key = setPreference.getString("key_from_server", "");
		String timeStamp = setPreference.getString("timeStamp", "");
		
		SharedPreferences userPref = getSharedPreferences("user", Context.MODE_PRIVATE);
		String uid = userPref.getString("id", "");
		
		int pageindex = 0;
		int pagesize = 1000;

		// sign = upper-case MD5 of uid + page index + key + timestamp; for example, uid "7" and
		// page 0 start the input with "70". The city and page size are not included.
		String url = "http://api.carrental.example"
				+ "/api/http/getCityStoreList.aspx?uid=" + uid
				+ "&city=" + cityid + "&pageindex=" + pageindex
				+ "&pagesize=" + pagesize 
				+ "&timestamp=" + timeStamp + "&sign=" + Md5Util.md5(uid+pageindex+key+timeStamp).toUpperCase();
		com.android.volley.toolbox.StringRequest ct = new com.android.volley.toolbox.StringRequest(
				url,
				new TrainListResponseListener(this),
				new TrainListErrorListener(this));
		requestQueue.add(ct);
	}
	
	/**
	 * Queries the airdrome list with type 1, unlike the type 0 used for flights, in one 1000-row
	 * page. The reply goes to TrainAddressResponseListener or TrainErrorListener.
	 */
	private void loadAirdromes(String cityid) {
	progressLayout.setVisibility(View.VISIBLE);

	try {
		if (!AppUtils.isNetworkAvailable(getApplicationContext()))
		{
			progressLayout.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.network_disconnect),
					Toast.LENGTH_SHORT).show();
			return;
		}
	} catch (SocketException e) {
		progressLayout.setVisibility(View.VISIBLE);
		e.printStackTrace();
	}
	
	SharedPreferences setPreference = PreferenceManager
			.getDefaultSharedPreferences(getApplicationContext());
	String key = setPreference.getString("key_from_server", "");
	String timeStamp = setPreference.getString("timeStamp", "");
	
	SharedPreferences userPref = getSharedPreferences("user", Context.MODE_PRIVATE);
	String uid = userPref.getString("id", "");
	
	int pageindex = 0;
	int pagesize = 1000;

	String url = "http://api.carrental.example"
			+ "/api/http/gettAirdromeList.aspx?uid=" + uid
			+ "&type=" + 1 + "&cityid=" + cityid  
			+ "&pageindex=" + pageindex + "&pagesize=" + pagesize 
			+ "&timestamp=" + timeStamp + "&sign=" + Md5Util.md5(uid+pageindex+key+timeStamp).toUpperCase();
	com.android.volley.toolbox.StringRequest ct = new com.android.volley.toolbox.StringRequest(
			url,
			new TrainAddressResponseListener(this),
			new TrainErrorListener(this));
	requestQueue.add(ct);
}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);

		// A cancelled result or any other request code changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case cityRequestCode:
				String lat = returnedIntent.getStringExtra("lat");
				String lon = returnedIntent.getStringExtra("lon");
				cityId = returnedIntent.getStringExtra("city_id");
				cityName = returnedIntent.getStringExtra("city_name");
				cityView.setText(cityName);
				// Clears both lists before fetching the new city's data. The adapters are
				// null-checked because they are never created in this class.
				storeList.clear();
				airdromeList.clear();
				if (storeAdapter != null) storeAdapter.notifyDataSetChanged();
				if (airdromeAdapter != null) airdromeAdapter.notifyDataSetChanged();
				loadCityStores(cityId);
				loadAirdromes(cityId);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Stops at the first failed check, in this order: city, time present, time after now,
		// address, train number, store.
		if (view == nextStepButton) {
			String address = addressInput.getText().toString();
			String trainNo = trainNoInput.getText().toString();

			if (TextUtils.isEmpty(cityId))
			{
				Toast.makeText(getApplicationContext(), "请选择城市",
						Toast.LENGTH_LONG).show();
			}
			else if (TextUtils.isEmpty(rentTime))
			{
				Toast.makeText(getApplicationContext(), "请选择用车时间",
						Toast.LENGTH_LONG).show();
			}
			else if (System.currentTimeMillis()/1000 >= Long.parseLong(rentTime))
			{
				Toast.makeText(getApplicationContext(), "用车时间要大于当前时间",
						Toast.LENGTH_LONG).show();
			}
			else if (TextUtils.isEmpty(address))
			{
				// An empty input is reported with its own hint text as the toast.
				Toast.makeText(getApplicationContext(), addressInput.getHint(),
						Toast.LENGTH_LONG).show();
			}
			else if (TextUtils.isEmpty(trainNo))
			{
				Toast.makeText(getApplicationContext(), trainNoInput.getHint(),
						Toast.LENGTH_LONG).show();
			}
			else if (TextUtils.isEmpty(storeId))
			{
				Toast.makeText(getApplicationContext(), "请选择门店",
						Toast.LENGTH_LONG).show();
			}
			else
			{
				Intent intent = new Intent(this, Select_car_by_myself.class)

				;
				Bundle bundle = new Bundle();
				// businessType "3" makes Select_car_by_myself take typetxt as the model. The train
				// number travels under the flight and flight_name keys, and endtime is fixed at
				// "0".
				bundle.putString("businessType", "3");
				bundle.putString("cityid", cityId);
				bundle.putString("city_name", cityName);
				bundle.putString("storeid", storeId);
				if (addressType.equalsIgnoreCase("1")) {
					bundle.putString("address1", "");
					bundle.putString("address2", address);
				} else if (addressType.equalsIgnoreCase("2")) {
					bundle.putString("address1", address);
					bundle.putString("address2", "");
				}
				bundle.putString("airdromeid", airdromeId);
				bundle.putString("flight", trainNo);
				bundle.putString("flight_name", trainName);
				bundle.putString("begintime", rentTime);
				bundle.putString("endtime", "0");

				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else if (view == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.train);

		// A single queue serves both list loads and is stopped in onDestroy.
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		selectedHour = c.get(Calendar.HOUR_OF_DAY);
		selectedMinute = c.get(Calendar.MINUTE);

		progressLayout = (LinearLayout) findViewById(R.id.progress_ll);
		progressLayout.setOnTouchListener(new TrainTouchBlocker(this));

		trainNoInput = (EditText) findViewById(R.id.train_no_et);
		placeLabelView = (TextView) findViewById(R.id.get_on_off_place_label_tv);

		cityView = (TextView) findViewById(R.id.city_et);
		cityView.setOnClickListener(new TrainShiftCityClickListener(this));
		
		rentTimeView = (TextView) findViewById(R.id.user_car_time_et);
		rentTimeView.setOnClickListener(new TrainRefreshClickListener(this));

		addressInput = (EditText) findViewById(R.id.get_on_off_place_et);

		radioFirst = (RadioButton) findViewById(R.id.radio0);
		radioSecond = (RadioButton) findViewById(R.id.radio1);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(new TrainTypeCheckedListener(this));

		trainSpinner = (Spinner) findViewById(R.id.train_spinner);
		trainSpinner
				.setOnItemSelectedListener(new TrainAirdromeSelectedListener(this));

		storeSpinner = (Spinner) findViewById(R.id.store_spinner);
		storeSpinner.setOnItemSelectedListener(new TrainItemSelectListener(this));

		nextStepButton = (Button) findViewById(R.id.next_step_btn);
		nextStepButton.setOnClickListener(this);

		cityId = getIntent().getStringExtra("city_id");
		cityName = getIntent().getStringExtra("city_name");

		// Both city extras must be non-empty for the loads to start here. Otherwise they wait for
		// onActivityResult.
		if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityId))
		{
			cityView.setText(cityName);
			loadCityStores(cityId);
			loadAirdromes(cityId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so no further list requests are handled once the activity
		// is destroyed.
		requestQueue.stop();
	}
}
