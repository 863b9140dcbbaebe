/*
 * Collects a self-drive rental request (city, pickup and return times, store) and passes it to
 * Select_car_by_myself as bundle strings tagged businessType "2". Pickup and return each keep
 * their own date and time fields, both set to the current moment in onCreate, and
 * showDateTimeDialog picks which set seeds the pickers by its flag. Both city views share one city
 * id, and both store spinners share one listener while the class keeps a single storeId and
 * storeName. Stores load through a signed Volley request when the intent carries a city or after
 * Shift_city returns one. DriveDateTimeListener and the other Drive* classes each receive this
 * activity.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.dm.sortlistview.Shift_city;
import com.common.adapter.TitleAdapter;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 自驾模式
 */
public class Drive_by_myself extends Activity implements View.OnClickListener{
	/** 请求码*/
	private final int requestCode = 111;
	/**
	 * 取车城市
	 */
	private TextView getCarCityView;
	/**
	 * 还车城市
	 */
	private TextView backCarCityView;
	/**
	 * 用车时间
	 */
	TextView getCarTimeView;
	/**
	 * Return-time view; clicking it opens the dialog with flag 2.
	 */
	TextView backCarTimeView;
	/**
	 * 取车 门店
	 */
	Spinner getCarStoreSpinner;
	/**
	 * Return-store spinner; it shares storeSelectListener with the pickup spinner, so only one
	 * store id is kept for both.
	 */
	Spinner backCarStoreSpinner;
	
	/**
	 * 下一步按钮
	 */
	private Button nextStepButton;
	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 取车年
	 */
	int getYear;
	/**
	 * 取车月
	 */
	int getMonth;
	/**
	 * 取车日
	 */
	int getDay;
	/**
	 * 取车时
	 */
	int getHour;
	/**
	 * 取车分
	 */
	int getMinute;
	
	/**
	 * 还车年
	 */
	int backYear;
	/**
	 * 还车月
	 */
	int backMonth;
	/**
	 * 还车日
	 */
	int backDay;
	/**
	 * 还车时
	 */
	int backHour;
	/**
	 * 还车分
	 */
	int backMinute;
	/**
	 * 开始（用车时间）
	 */
	String beginTime;
	/**
	 * 结束时间（还车时间）
	 */
	String endTime;
	/**
	 * 城市名称
	 */
	private String cityName;
	/**
	 * 城市id
	 */
	private String cityId;
	/**
	 * 取车门店id
	 */
	String storeId;
	/**
	 * 取车门店名称
	 */
	String storeName;
	/**
	 * 请求队列
	 */
	private RequestQueue requestQueue;
	/**
	 * Shown while a store request is pending; touches go to DriveTouchListener.
	 */
	LinearLayout progressLayout;
	/**
	 * Raw list cleared on each city change before the new store request.
	 */
	ArrayList items = new ArrayList();
	TitleAdapter adapter;
	/**
	 * Spinner单选监听器
	 */
	private AdapterView.OnItemSelectedListener storeSelectListener = new DriveItemSelectListener(this);
	/**
	 * 用车时间和还车时间对话框
	 */
	private void showDateTimeDialog(int flag){
		AlertDialog.Builder dateDialog = new AlertDialog.Builder(Drive_by_myself.this);
		View dateDialogview = View.inflate(Drive_by_myself.this, R.layout.date_time_dialog, null);
		DatePicker datePicker = (DatePicker) dateDialogview.findViewById(R.id.date_picker);
		TimePicker timePicker = (TimePicker)dateDialogview.findViewById(R.id.time_picker);
		dateDialog.setView(dateDialogview);

		Calendar curDate = Calendar.getInstance();
		curDate.setTimeInMillis(System.currentTimeMillis());
		// Flag 1 seeds the pickers from the pickup fields and flag 2 from the return fields; any
		// other flag leaves the pickers at their defaults.
		if(flag == 1){
		datePicker.init(getYear, getMonth, getDay, null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(getHour);
		timePicker.setCurrentMinute(getMinute);
		}else if(flag == 2){
			datePicker.init(backYear, backMonth, backDay, null);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(backHour);
			timePicker.setCurrentMinute(backMinute);
		}
		dateDialog.setTitle("选择用车时间");
		// The flag is passed on so the listener knows whether the pickup or the return time was
		// chosen.
		dateDialog.setPositiveButton("确  定", new DriveDateTimeListener(this, datePicker, timePicker, flag));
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
		StringRequest request = new StringRequest(url, new DriveResponseListener(this), new DriveErrorListener(this));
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
		// Literal 111 has to equal requestCode, which onClick passes to startActivityForResult.
		case 111://选择城市
			String lat = data.getStringExtra("lat");
			String lon = data.getStringExtra("lon");
			cityId = data.getStringExtra("city_id");
			cityName = data.getStringExtra("city_name");
			// Pickup and return always share one city, so both views show the same name.
			getCarCityView.setText(cityName);
			backCarCityView.setText(cityName);
			
			/*
			 * 城市改变，则刷新界面上的内容
			 */
			items.clear();
			// adapter is null until something assigns it, so this guard covers a city change
			// before any store list.
			if (adapter != null) adapter.notifyDataSetChanged();
			//加载门店
			loadStores(cityId);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Either city view opens the same picker, since only one city is kept.
		if(v == backCarCityView || v == getCarCityView){
			//需要选择城市
			Intent intent = new Intent(Drive_by_myself.this,Shift_city.class); //切换城市
			startActivityForResult(intent, requestCode);
		}else if(v == getCarTimeView){
			//选择取车时间
			showDateTimeDialog(1);
		}else if(v == backCarTimeView){
			//选择还车时间
			showDateTimeDialog(2);
		}
		// A separate if rather than else-if: the views above are never this button, so at most one
		// branch runs per click.
		if(v == nextStepButton){
			if(TextUtils.isEmpty(cityId)){
				Toast.makeText(getApplicationContext(), "请选择城市", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(beginTime)){
				Toast.makeText(getApplicationContext(), "请选择取车时间", Toast.LENGTH_LONG).show();
			}else if(System.currentTimeMillis() / 1000 >= Long.parseLong(beginTime)){
				Toast.makeText(getApplicationContext(), "用车时间要大于当前时间", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(endTime)){
				Toast.makeText(getApplicationContext(), "请选择还车时间", Toast.LENGTH_LONG).show();
			}else if(System.currentTimeMillis() / 1000 >= Long.parseLong(endTime)){
				Toast.makeText(getApplicationContext(), "还车时间要大于当前时间", Toast.LENGTH_LONG).show();
			}else if(Long.parseLong(beginTime) >= Long.parseLong(endTime)){
				Toast.makeText(getApplicationContext(), "还车时间要大于取车时间", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(storeId)){
				Toast.makeText(getApplicationContext(), "请选择取车/还车门店", Toast.LENGTH_LONG).show();
			}else{
				//下一步按钮
				//必要参数都填了，跳转到选车界面
				Intent nextStepIntent = new Intent(Drive_by_myself.this, Select_car_by_myself.class);
				Bundle stepBundle = new Bundle();
				stepBundle.putString("businessType", "2");
				stepBundle.putString("cityid", cityId);
				stepBundle.putString("city_name", cityName);
				stepBundle.putString("storeid", storeId);
				stepBundle.putString("store_name", storeName);
				// Self-drive has no addresses, so they go empty; the end time is sent, unlike in
				// route mode.
				stepBundle.putString("address1", "");
				stepBundle.putString("address2", "");
				stepBundle.putString("airdromeid", "0");
				stepBundle.putString("flight", "");
				stepBundle.putString("flight_name", "");
				stepBundle.putString("begintime", beginTime);
				stepBundle.putString("endtime", endTime);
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
        setContentView(R.layout.drive_by_myself);
        
        // One queue per activity, created before any loadStores call and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        Calendar c = Calendar.getInstance();
		getYear = c.get(Calendar.YEAR); //获取当前年份
		getMonth = c.get(Calendar.MONTH);//获取当前月份
		getDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
		getHour = c.get(Calendar.HOUR_OF_DAY);
		getMinute = c.get(Calendar.MINUTE);
		
		// Return fields start equal to the pickup fields, so both dialogs first open at the
		// current moment.
		backYear = c.get(Calendar.YEAR); //获取当前年份
		backMonth = c.get(Calendar.MONTH);//获取当前月份
		backDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
		backHour = c.get(Calendar.HOUR_OF_DAY);
		backMinute = c.get(Calendar.MINUTE);
		
		/*
		 * 加载门店……
		 */
		progressLayout = (LinearLayout) findViewById(R.id.progress_ll);
		progressLayout.setOnTouchListener(new DriveTouchListener(this));
		
		getCarCityView = (TextView)findViewById(R.id.get_car_city_tv);
		getCarCityView.setOnClickListener(this);
		backCarCityView = (TextView)findViewById(R.id.back_car_city_tv);
		backCarCityView.setOnClickListener(this);
		getCarTimeView = (TextView)findViewById(R.id.get_car_time_tv);
		backCarTimeView = (TextView)findViewById(R.id.back_car_time_tv);
		getCarTimeView.setOnClickListener(this);
		backCarTimeView.setOnClickListener(this);
		getCarStoreSpinner = (Spinner)findViewById(R.id.get_car_store_spinner);
		// Both spinners share one listener instance, which has to tell the two apart by the view
		// it receives if that matters.
		getCarStoreSpinner.setOnItemSelectedListener(storeSelectListener);
		backCarStoreSpinner = (Spinner)findViewById(R.id.back_car_store_spinner);
		backCarStoreSpinner.setOnItemSelectedListener(storeSelectListener);
		
		nextStepButton = (Button)findViewById(R.id.next_step_btn);
		nextStepButton.setOnClickListener(this);
		
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(this);
        
		//获取用户当前的城市
		cityId = getIntent().getStringExtra("city_id");
		cityName =  getIntent().getStringExtra("city_name");;
    	//算……有城市名称认为是获得了
    	if(!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityId)){
    		// Stores load only when both the id and the name came with the intent; otherwise the
    		// user must pick a city first.
    		getCarCityView.setText(cityName);
    		backCarCityView.setText(cityName);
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
