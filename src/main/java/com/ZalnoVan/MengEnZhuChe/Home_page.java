/*
 * Runs the home screen: a map that follows the device location, a city list fetched from the
 * server at start-up, and store markers for the chosen city. onCreate wires the views and sends
 * the city-list request, and the parsed result fills cityList through parseCityList. If cityName
 * matches an entry there, parseCityList calls loadStoreList, and storeList is drawn as markers by
 * showStoreMarkers. The static helpers take the activity as an argument and work on its fields
 * directly. cityList, storeList, cityName, cityId and baiduMap are the state these steps share.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ZalnoVan.Login.Login;
import com.ZalnoVan.User.UserInformation;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.dm.sortlistview.Shift_city;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页类
 */
public class Home_page extends Activity implements View.OnClickListener{
	//首页底部的4个业务按钮
	private   Button customLineButton,
			         drivesSelfButton,
			         trainButton,
			         planeButton,
			         orderListButton;
	
	 /**
	  * Set to null in onDestroy right after mapView.onDestroy(); onResume and onPause call it
	  * without a null check, so they rely on running before that.
	  */
	 MapView mapView=null;
	
	// 定位相关
	private LocationClient locationClient;
	/**
	 * Built with this activity during field initialisation and registered with locationClient in
	 * onCreate.
	 */
	private HomeLocationListener locationListener=new HomeLocationListener(this);
	boolean firstLocate=true;
	
	// 百度地图对象
	BaiduMap baiduMap;
	
	private MyLocationConfiguration.LocationMode locationMode;
	
	/**
	 * All five startActivityForResult calls in onClick use this one code, so onActivityResult
	 * reads lat, lon and city_id from whichever of those screens returns RESULT_OK.
	 */
	private final int activityRequestCode=111;
	
	//网络请求相关
	private com.android.volley.RequestQueue requestQueue;
	/**
	 * Overlay shown while a request is in flight; its touch listener consumes every touch, so the
	 * views beneath get no input until it is hidden.
	 */
	LinearLayout progressLayout;
	
	//城市列表和门店列表
	ArrayList cityList=new ArrayList();
	/**
	 * Entries are HashMaps read by position: showStoreMarkers uses title, j and w, and the marker
	 * click handler uses name and address for the same index.
	 */
	ArrayList storeList=new ArrayList();
	/**
	 * findCityId matches cityName case-insensitively against cityList to get cityId; both values
	 * are then forwarded as extras to the four business screens.
	 */
	String cityName, cityId;//当前需要用到的城市名称、id
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so broadcasts arrive only while the
	 * activity exists.
	 */
	private BackToLoginActivity backToLoginReceiver;
	
	//marker
	BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.pin_red);
	InfoWindow infoWindow;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		
		// requestWindowFeature above must come before this call, because Android rejects window
		// features once content has been set.
		setContentView(R.layout.home_page);
		

		//注册广播
		IntentFilter intentFilter = new IntentFilter("Back_To_Login_Activity");
		backToLoginReceiver = new BackToLoginActivity(this);
		// From here until onDestroy, any broadcast with action Back_To_Login_Activity reaches this
		// receiver.
		registerReceiver(backToLoginReceiver, intentFilter);

		//网络请求队列初始化
		requestQueue=com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
		
		//请求进度ProgresBar
		progressLayout=(LinearLayout)findViewById(R.id.progress_ll);
		
		//遮罩一层,让用户不能操作
		OnTouchListener onTouchListener=new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true marks the touch as consumed, so it never falls through to the map
				// or the buttons under the overlay.
				return true;
			}
			
		};
		progressLayout.setOnTouchListener(onTouchListener);
		
		//业务按钮
		customLineButton=(Button)findViewById(R.id.custom_line_btn);
		drivesSelfButton=(Button)findViewById(R.id.zijia_btn);
		trainButton=(Button)findViewById(R.id.jiesonghuoche_btn);
		planeButton=(Button)findViewById(R.id.jiesongfeiji_btn);
		orderListButton=(Button)findViewById(R.id.order_list_btn);
		customLineButton.setOnClickListener(this);
		drivesSelfButton.setOnClickListener(this);
		trainButton.setOnClickListener(this);
		planeButton.setOnClickListener(this);
		orderListButton.setOnClickListener(this);
		
		//初始化地图
		mapView=(MapView)findViewById(R.id.bmapView);
		baiduMap=mapView.getMap();
		//定位模式:普通模式
		locationMode=MyLocationConfiguration.LocationMode.NORMAL;
		//配置定位图层显示方式
		MyLocationConfiguration myLocationConfiguration=
		new MyLocationConfiguration(locationMode, true, null);
		// NORMAL mode draws the location marker without moving the map; true enables the direction
		// arrow, and null keeps the default location icon.
		baiduMap.setMyLocationConfigeration(myLocationConfiguration);
		
		//开启定位图层
		baiduMap.setMyLocationEnabled(true);
		
		//设置定位的有关参数
		locationClient=new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The scan span is in milliseconds, so the listener gets a fix roughly every 5 seconds;
		// bd09ll yields coordinates in the map's own system, and address details are requested as
		// well.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		
		//开始定位
		locationClient.start();
		
		//用户按钮
		userButton=(Button)findViewById(R.id.user_btn);
		userButton.setOnClickListener(this);
		
		//切城按钮
		shiftCityButton=(Button)findViewById(R.id.shift_city_btn);
		shiftCityButton.setOnClickListener(this);
		
		//百度地图的Marker点击事件
		OnMarkerClickListener onMarkerClickListener=new OnMarkerClickListener(){

			@Override
			public boolean onMarkerClick(final Marker marker) {
				//点击marker，显示门店信息(marker的zIndex即门店在列表中的位置)
				HashMap store=(HashMap)storeList.get(marker.getZIndex());
				String address=(String)store.get("address");
				String name=(String)store.get("name");
				// The Button is never added to a layout; BitmapDescriptorFactory.fromView renders
				// it to a bitmap that serves as the info window image, placed at the marker with a
				// y offset of 0.
				Button btn=new Button(getApplicationContext());
				btn.setText(name+"\n"+address);
				btn.setBackgroundResource(R.drawable.popup);
				InfoWindow iWindow=new InfoWindow(BitmapDescriptorFactory
						.fromView(btn), marker.getPosition(), 0,new InfoWindow.OnInfoWindowClickListener() {

							@Override
							public void onInfoWindowClick() {
								// Tapping the info window closes it.
								baiduMap.hideInfoWindow();
								
							}
						});
				baiduMap.showInfoWindow(iWindow);
				// True tells the map the click is handled, so it skips its default marker
				// behaviour.
				return true;
			}
			
		};
		baiduMap.setOnMarkerClickListener(onMarkerClickListener);
		
		//请求城市列表
		progressLayout.setVisibility(View.VISIBLE);
		
		//先进行网络可用性判断
		try {
			// With no network the overlay is hidden and onCreate returns before any request, so
			// cityList stays empty. If the check throws SocketException instead, the overlay is
			// hidden but the request below is still sent.
			if(!AppUtils.isNetworkAvailable(getApplicationContext())){
				Toast.makeText(
						getApplicationContext(),
						getApplicationContext().getString(R.string.network_disconnect),
						Toast.LENGTH_SHORT).show();
				progressLayout.setVisibility(View.GONE);
				return;
			}
		} catch (SocketException e1) {
			progressLayout.setVisibility(View.GONE);
			e1.printStackTrace();
		}
		
		SharedPreferences sPreferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// key and timeStamp come from the default preferences and id from the user preferences;
		// each missing value becomes an empty string.
		String key=sPreferences.getString("key_from_server","");
		String timeStamp=sPreferences.getString("timeStamp", "");
		String userPath = "user";
		SharedPreferences sharedPreferences  = getSharedPreferences(userPath,MODE_PRIVATE);
		String id=sharedPreferences.getString("id", "");
		// The sign is the upper-cased MD5 of id, the digit 0, key and timeStamp joined as text.
		// For example, id "42" gives the input "420" followed by key and then timeStamp.
		String cityListUrl="http://api.service.example/api/http/getCityList.aspx?"
				+"uid="+id+
				"&tag=allCity&pageindex=0&pagesize=1000&timestamp="+timeStamp+
				"&sign="+Md5Util.md5(id+0+key+timeStamp).toUpperCase();
		
		// Volley delivers the response text to HomePageResultListener and failures to
		// HomePageNetworkErrorListener; both hold this activity.
		com.android.volley.toolbox.StringRequest cityListRequest = new com.android.volley.toolbox.StringRequest(cityListUrl,
				new HomePageResultListener(this), new HomePageNetworkErrorListener(this));
		requestQueue.add(cityListRequest);
		
	}
	

	private Button shiftCityButton;
	private Button userButton;
	
	public final void loadStoreList(String cityId){
		
		//进行网络可用判断
		progressLayout.setVisibility(View.VISIBLE);
		// Shows the overlay and runs the same network check as onCreate, returning early when
		// offline. If the check throws, the request is still sent.
		try{
			if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
				progressLayout.setVisibility(View.GONE);
				Toast.makeText(
						getApplicationContext(),
						getApplicationContext().getString(
								R.string.network_disconnect),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}catch(SocketException e){
			//网络出现异常
			progressLayout.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
		SharedPreferences sPreferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String key=sPreferences.getString("key_from_server","");
		String timeStamp=sPreferences.getString("timeStamp", "");
		String userPath = "user";
		SharedPreferences sharedPreferences  = getSharedPreferences(userPath,MODE_PRIVATE);
		String id=sharedPreferences.getString("id", "");
		// The sign uses the same input as the city-list request, so it does not depend on cityId.
		String url="http://api.service.example/api/http/getCityStoreList.aspx?"
				+"uid="+id+"&city="+cityId+"&pageindex=0&pagesize=1000&timestamp="+timeStamp+
				"&sign="+Md5Util.md5(id+0+key+timeStamp).toUpperCase();
		
		// The response goes to HomePageResponseListener and errors to HomePageErrorListener, both
		// built with this activity.
		com.android.volley.toolbox.StringRequest storeListRequest=new com.android.volley.toolbox.StringRequest(url,new HomePageResponseListener(this), 
				new HomePageErrorListener(this));
		requestQueue.add(storeListRequest);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, and the map and store list stay as they were.
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case activityRequestCode:
				String lat=data.getStringExtra("lat");
				String lon=data.getStringExtra("lon");
				String cityId=data.getStringExtra("city_id");
				// Double.parseDouble throws if the lat or lon extra is missing or not numeric.
				LatLng ll=new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
				MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newLatLng(ll);
				baiduMap.animateMapStatus(mapStatusUpdate);
				
				//加载门店信息
				loadStoreList(cityId);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Buttons are matched by reference against the fields assigned in onCreate.
		if(view==userButton){
			startActivity(new Intent(this,UserInformation.class));
		}
		else if(view==shiftCityButton){
			
			//切城列表
			Intent shiftCity=new Intent(this,Shift_city.class);
			startActivityForResult(shiftCity, activityRequestCode);
		}
		else if(view==orderListButton){
			Intent orderList=new Intent(this,Order_list.class);
			startActivity(orderList);
		}
		else if(view==customLineButton){//定制行程
			Intent route=new Intent(this,Custom_line.class);
			// The businessType values 1 to 4 pick the matching detail layout in Order_confirm;
			// cityName and cityId may still be null if no city has been resolved.
			route.putExtra("businessType", "1");
			route.putExtra("city_name",cityName);
			route.putExtra("city_id",cityId);
			startActivityForResult(route, activityRequestCode);
		}
		else if(view==drivesSelfButton){//自驾游
			Intent route=new Intent(this,Drive_by_myself.class);
			route.putExtra("businessType", "2");
			route.putExtra("city_name",cityName);
			route.putExtra("city_id",cityId);
			startActivityForResult(route, activityRequestCode);
		}
		else if(view==trainButton){//接送火车
			Intent route=new Intent(this,Train.class);
			route.putExtra("businessType", "3");
			route.putExtra("city_name",cityName);
			route.putExtra("city_id",cityId);
			startActivityForResult(route, activityRequestCode);
		}
		else if(view==planeButton){//接送飞机
			Intent route=new Intent(this,Plane.class);
			route.putExtra("businessType", "4");
			route.putExtra("city_name",cityName);
			route.putExtra("city_id",cityId);
			startActivityForResult(route, activityRequestCode);
		}
		
	}
	
	
	

	@Override 
	protected void onDestroy() {
		// Stops the location updates and the location layer before destroying the map view, then
		// stops the request queue so no pending response is dispatched.
		super.onDestroy();
		
		//停止定位
		locationClient.stop();
		//关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		
		mapView.onDestroy();
		mapView=null;
		requestQueue.stop();
		
		//注销
		 try{
			 // The exception is swallowed, so a receiver that is no longer registered does not
			 // crash teardown.
			 unregisterReceiver(backToLoginReceiver);
		 }catch(Exception e){
			 
		 }
		
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
		// it is required for the mapview while resume
	    mapView.onResume();
	}
	/**
	 * 暂停地图相关操作
	 */
	@Override
	protected void onPause() {
	    super.onPause();	
	    mapView.onPause();
	}
		
		
	

	//找到当前城市对应cityId
	final String findCityId(String cityName){
		// Scans cityList in order and returns the id of the first case-insensitive name match. It
		// returns null when nothing matches, and a null cityName never matches because
		// equalsIgnoreCase(null) is false.
		String cName=null;
		String cId=null;
		for(int i=0;i<cityList.size();i++){
			HashMap item=(HashMap)cityList.get(i);
			cName=(String)item.get("name");
			cId=(String)item.get("id");
			if(cName.equalsIgnoreCase(cityName)){
				return cId;
			}
		}
		return null;
	}
	
	//解析城市列表,并加载当前城市的门店
	static void parseCityList(Home_page homePage, String response){
		// The first phase checks the envelope: unparseable JSON shows parser_json_fail, and a ret
		// other than "1" shows msg. A missing ret or msg throws into the outer catch, which shows
		// the exception message, or request_fail when there is none.
		JSONObject object;
		try{
			try{
				object=new JSONObject(response);
			}catch(JSONException e){
				Toast.makeText(homePage.getApplicationContext(),
						homePage.getApplicationContext().getString(R.string.parser_json_fail),
						Toast.LENGTH_SHORT).show();
				return;
			}
			String ret=object.getString("ret");
			String msg=object.getString("msg");
			if(!ret.equalsIgnoreCase("1")){
				Toast.makeText(homePage.getApplicationContext(), "get_city"+msg, Toast.LENGTH_SHORT).show();
				return;
			}
		}catch(Exception e){
			e.printStackTrace();
			if(e.getMessage()!=null && e.getMessage().toString()!=null){
				Toast.makeText(homePage.getApplicationContext(), e.getMessage().toString(),
						Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(homePage.getApplicationContext(),
					homePage.getApplicationContext().getString(R.string.request_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}
		try{
			// Items are appended without clearing cityList first, so a second call adds duplicate
			// entries. Any exception in this phase, such as a missing name, tag or id, is dropped
			// silently.
			JSONArray list=object.getJSONArray("list");
			for(int i=0;i<list.length();i++){
				JSONObject item=list.getJSONObject(i);
				String name=item.getString("name");
				String tag=item.getString("tag");
				String id=item.getString("id");
				HashMap<String,String> city=new HashMap<String,String>();
				city.put("name", name);
				city.put("tag", tag);
				city.put("id", id);
				homePage.cityList.add(city);
			}
			// Stores are loaded only once cityName is set and resolves. For example, cityName
			// "beijing" matches an entry named "Beijing", and its id is passed to loadStoreList.
			if(!TextUtils.isEmpty(homePage.cityName)){
				homePage.cityId=homePage.findCityId(homePage.cityName);
				if(!TextUtils.isEmpty(homePage.cityId)){
					homePage.loadStoreList(homePage.cityId);
					return;
				}
			}
			return;
		}catch(Exception e){
			
		}
	}
	
	//在地图上标注门店
	static void showStoreMarkers(Home_page homePage){
		// clear() removes every overlay already on the map, so the earlier city's markers vanish
		// before the new ones are added.
		homePage.baiduMap.clear();
		for(int i=0;i<homePage.storeList.size();i++){
			HashMap item=(HashMap)homePage.storeList.get(i);
			String title=(String)item.get("title");
			String lng=(String)item.get("j");
			String lat=(String)item.get("w");
			// Latitude is read from key w and longitude from key j; a missing or non-numeric value
			// makes parseFloat throw and stops the loop.
			LatLng point=new LatLng(Float.parseFloat(lat), Float.parseFloat(lng));
			// zIndex(i) is the link the marker click handler uses to find this store again in
			// storeList.
			MarkerOptions options=new MarkerOptions().position(point).icon(homePage.markerIcon).zIndex(i).title(title);
			homePage.baiduMap.addOverlay(options);
		}
	}
	
	/**
	 * 返回到登录界面的广播接收器
	 *
	 */
	public static class BackToLoginActivity extends BroadcastReceiver{
		/**
		 * Holds the activity so that onReceive can open Login and then finish the home screen.
		 */
		final Home_page homePage;

		public BackToLoginActivity(Home_page homePage) {
			this.homePage=homePage;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			 String action =intent.getAction();
			 // On a matching action, Login is started before finish(), so a screen is always
			 // shown.
			 if(action.equals("Back_To_Login_Activity")){
				homePage.startActivity(new Intent(homePage,Login.class));
				homePage.finish();
			 }
		}

	}

}
