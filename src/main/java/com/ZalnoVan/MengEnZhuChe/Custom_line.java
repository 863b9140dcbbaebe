/*
 * Collects a custom-route rental request (city, start time, pickup and drop-off text, store) and
 * passes it to Select_car_by_myself as bundle strings tagged businessType "1". onCreate seeds the
 * date and time fields with the current moment and wires the views to CustomLine* listener
 * objects, each given this activity. If the launching intent carries both a city id and a city
 * name, stores load at once through a signed Volley request. Nothing in this class assigns
 * beginTime, storeId or adapter, so those change only from outside it. onActivityResult swaps the
 * city and reloads stores, and onDestroy stops the queue.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.common.adapter.TitleAdapter;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 按照用户自定义的路线去租车
 */
public class Custom_line extends Activity implements View.OnClickListener {
	/** 请求码*/
	private final int requestCode = 111;
	/**
	 * 选择城市
	 */
	private TextView cityView;
	/**
	 * 用车时间
	 */
	TextView userCarTimeView;
	/**
	 * 上车地点
	 */
	private EditText getOnPlaceEt;
	/**
	 * 下车地点
	 */
	private EditText getOffPlaceEt;
	/**
	 * 取/还车门店
	 */
	Spinner storeSpinner;
	
	/**
	 * 下一步按钮
	 */
	private Button nextStepButton;
	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * Values the date and time pickers open at; onCreate sets them to the current moment, with
	 * month zero-based as Calendar.MONTH returns it.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;
	/**
	 * 开始（用车时间）
	 */
	String beginTime;
	/**
	 * 城市名称
	 */
	private String cityName;
	/**
	 * 城市id
	 */
	private String cityId;
	/**
	 * 门店id
	 */
	String storeId;
	/**
	 * 请求队列
	 */
	private RequestQueue requestQueue;
	/**
	 * Shown while a store request is pending; its touches go to CustomLineTouchBlocker.
	 */
	LinearLayout progressLayout;
	/**
	 * Raw list emptied on every city change so entries from the previous city are dropped before
	 * the new request.
	 */
	ArrayList items = new ArrayList();
	TitleAdapter adapter;
	
	/**
	 * 时间选择对话框
	 */
	void showDateTimeDialog(){
		AlertDialog.Builder dateDialog = new AlertDialog.Builder(Custom_line.this);
		View dateDialogview = View.inflate(Custom_line.this, R.layout.date_time_dialog, null);
		DatePicker datePicker = (DatePicker) dateDialogview.findViewById(R.id.date_picker);
		TimePicker timePicker = (TimePicker)dateDialogview.findViewById(R.id.time_picker);
		dateDialog.setView(dateDialogview);

		Calendar curDate = Calendar.getInstance();
		curDate.setTimeInMillis(System.currentTimeMillis());
		// No change listener is given, so the chosen date is read only when the positive button's
		// listener runs with these same picker instances.
		datePicker.init(year, month, day, null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		
		dateDialog.setTitle("选择用车时间");
		// The listener receives the pickers themselves, because their values exist only inside
		// this dialog.
		dateDialog.setPositiveButton("确  定", new CustomLineDateTimeListener(this, datePicker, timePicker));
		dateDialog.create().show();
	}
	
	/**
	 * 加载所有的门店信息
	 * @param cityId：城市id
	 */
	private void loadStores(String cityId){
		progressLayout.setVisibility(View.VISIBLE);
		try {
			// When the check throws SocketException, the method goes on and still sends the
			// request.
			if(!AppUtils.isNetworkAvailable(getApplicationContext())){
				//网络未连接
				progressLayout.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (SocketException e) {
			progressLayout.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
		SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Missing keys default to empty strings, which go into both the URL and the hash as they
		// are.
		String keyFromServer = appPref.getString("key_from_server", "");
		String timeStamp = appPref.getString("timeStamp", "");
		String uid = getSharedPreferences("user", Context.MODE_PRIVATE).getString("id", "");
		// The sign is MD5 of uid, "0", the stored key and timestamp, concatenated and uppercased;
		// with uid "7", key "K" and timestamp "9" the hashed text is "70K9".
		String url = "http://api.example/api/http/getCityStoreList.aspx?uid=" + uid + "&city=" + cityId + "&pageindex=0&pagesize=1000&timestamp=" + timeStamp +
				"&sign=" + Md5Util.md5(uid + "0" + keyFromServer + timeStamp).toUpperCase();
		StringRequest request = new StringRequest(url, new CustomLineResponseListener(this), new CustomLineErrorListener(this));
		requestQueue.add(request);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled city pick returns here, keeping the current city and store list.
		if(resultCode != RESULT_OK){
			return ;
		}
		switch(requestCode){
		// Literal 111 has to stay equal to the requestCode field.
		case 111://选择城市
			String lat = data.getStringExtra("lat");
			String lon = data.getStringExtra("lon");
			cityId = data.getStringExtra("city_id");
			cityName = data.getStringExtra("city_name");
			cityView.setText(cityName);
			
			/*
			 * 城市改变，则刷新界面上的内容
			 */
			items.clear();
			// adapter stays null until something assigns it, so a city change before any store
			// list arrives skips the refresh.
			if (adapter != null) adapter.notifyDataSetChanged();
			//加载门店
			loadStores(cityId);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if(v == nextStepButton){
			//下一步按钮
			String getOnPlace = getOnPlaceEt.getText().toString();
			String getOffPlace = getOffPlaceEt.getText().toString();
			if(TextUtils.isEmpty(cityId)){
				Toast.makeText(getApplicationContext(), "请选择城市", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(beginTime)){
				Toast.makeText(getApplicationContext(), "请选择用车时间", Toast.LENGTH_LONG).show();
			}else if(System.currentTimeMillis() / 1000 >= Long.parseLong(beginTime)){
				Toast.makeText(getApplicationContext(), "用车时间要大于当前时间", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(getOnPlace)){
				Toast.makeText(getApplicationContext(), "请输入上车地点", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(getOffPlace)){
				Toast.makeText(getApplicationContext(), "请输入下车地点", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(storeId)){
				Toast.makeText(getApplicationContext(), "请选择门店", Toast.LENGTH_LONG).show();
			}else{
			//必要参数都填了，跳转到选车界面
			Intent nextStepIntent = new Intent(Custom_line.this, Select_car_by_myself.class);
			Bundle stepBundle = new Bundle();
			// Every mode sends the same keys; this one fills the unused airport, flight and
			// end-time keys with "0" or empty strings.
			stepBundle.putString("businessType", "1");
			stepBundle.putString("cityid", cityId);
			stepBundle.putString("city_name", cityName);
			stepBundle.putString("storeid", storeId);
			stepBundle.putString("address1", getOnPlace);
			stepBundle.putString("address2", getOffPlace);
			stepBundle.putString("airdromeid", "0");
			stepBundle.putString("flight", "");
			stepBundle.putString("flight_name", "");
			stepBundle.putString("begintime", beginTime);
			stepBundle.putString("endtime", "0");
			nextStepIntent.putExtras(stepBundle);
			startActivity(nextStepIntent);
			}
		}else if(v == backButton){
			finish();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_line);
        
        // One queue per activity, created before any loadStores call and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR); //获取当前年份
		month = c.get(Calendar.MONTH);//获取当前月份
		day = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		
		/*
		 * 加载门店……
		 */
		progressLayout = (LinearLayout) findViewById(R.id.progress_ll);
		progressLayout.setOnTouchListener(new CustomLineTouchBlocker(this));
		cityView = (TextView)findViewById(R.id.city_et);
		cityView.setOnClickListener(new CustomLineCityClickListener(this));
		userCarTimeView = (TextView)findViewById(R.id.user_car_time_et);
		userCarTimeView.setOnClickListener(new CustomLineRefreshClickListener(this));
		getOnPlaceEt = (EditText)findViewById(R.id.get_on_place_et);
		getOffPlaceEt = (EditText)findViewById(R.id.get_off_place_et);
		storeSpinner = (Spinner)findViewById(R.id.store_spinner);
		storeSpinner.setOnItemSelectedListener(new CustomLineItemSelectListener(this));
		
		nextStepButton = (Button)findViewById(R.id.next_step_btn);
		nextStepButton.setOnClickListener(this);
		
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(this);
        
		//获取用户当前的城市
		cityId = getIntent().getStringExtra("city_id");
		cityName =  getIntent().getStringExtra("city_name");
		//算……有城市名称认为是获得了
    	if(!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityId)){
    		// Stores load only when both the id and the name came with the intent; otherwise the
    		// user must pick a city first.
    		cityView.setText(cityName);
    		loadStores(cityId);
    	}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatchers, so no pending store response is handled after
		// the activity is gone.
		requestQueue.stop();
	}
}
