/*
 * Shows an order summary built from the previous screen's extras, collects passenger and receipt
 * details, and submits the order. onCreate reads the extras, pre-fills name and phone from the
 * user preferences, and shows only the detail layout that matches businessType. onClick validates
 * the form in a fixed order and sends a signed request. HomePage's overlay pattern is reused:
 * progressLayout blocks touches while the request runs.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;

import java.net.SocketException;
import java.net.URLEncoder;

/**
 * 订单确认界面
 *
 */
public class Order_confirm extends Activity implements View.OnClickListener{
	private TextView businessTypeView, 
			          carTypeView,
			          priceDescView;
	private EditText receiptTitleEdit,
			                   receiptAddressEdit,
			                   nameEdit,
			                   phoneEdit;
	LinearLayout receiptTitleLayout,
			                           receiptAddressLayout;
	private CheckBox receiptCheckBox;
	private Button nextStepButton,
			             backButton;
	private LinearLayout customLineLayout,
			                            zijaLayout,
			                            trainLayout,
			                            planeLayout;
	private TextView customUseCarTimeView,
			                      customGetOnPlaceView,
			                      customGetOffPlaceView;
	private TextView zijaGetCarTimeView,
			                      zijaBackCarTimeView,
			                      zijaGetCarStoreView,
			                      zijaBackCarStoreView;
	/**
	 * Expected to be "1" (custom line), "2" (self-drive), "3" (train) or "4" (plane), as sent by
	 * the home screen; any other value leaves every detail layout hidden.
	 */
	String businessType;//业务类型
	//上个界面传过来的信息
	private String carId,
			             cityId,
			             beginTime, 
			             endTime,
			             airdromeId,
			             getOnAddress,
			             getOffAddress,
			             flight,
			             flightName;
	/**
	 * For self-drive orders, storeName is shown as both the pickup store and the return store.
	 */
	private String storeId, 
	                        storeName,/*自驾游的接送门店名称*/
	                        model,/*车型号*/
	                        priceText;//车价信息
	//网络请求
	private com.android.volley.RequestQueue requestQueue;
	LinearLayout progressLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_confirm);
		
		//请求队列
		requestQueue=com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
		
		//上个界面传过来的值
		Bundle bundle=this.getIntent().getExtras();
		// Throws NullPointerException if the intent carries no extras; each key that is absent
		// reads as null.
		carId=bundle.getString("car_id");//车id
		businessType=bundle.getString("businessType");//业务类型
		cityId=bundle.getString("cityid");//城市id
		beginTime=bundle.getString("begintime");//开始时间
		endTime=bundle.getString("endtime");
		airdromeId=bundle.getString("airdromeid");//飞机或火车id
		getOnAddress=bundle.getString("address1");
		getOffAddress=bundle.getString("address2");
		flight=bundle.getString("flight");//航班或者车次号
		flightName=bundle.getString("flight_name");
		storeId=bundle.getString("storeid");//门店id
		storeName=bundle.getString("store_name");//门店名字
		model=bundle.getString("model");//车型号
		priceText=bundle.getString("pricetxt");//车价信息
		
		//返回按钮
		backButton=(Button)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		//请求进度ProgresBar
		progressLayout=(LinearLayout)findViewById(R.id.progress_ll);
		
		//遮罩一层,让用户不能操作
			OnTouchListener onTouchListener=new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Consumes every touch so the form cannot be edited while the overlay is
					// visible.
					return true;
				}
				
			};
			progressLayout.setOnTouchListener(onTouchListener);
		
		//初始化控件
		SharedPreferences preferences=getSharedPreferences("user", Context.MODE_PRIVATE);
		// Missing preference values become empty strings, so the name and phone fields start
		// empty.
		String phone=preferences.getString("phone", "");
		String nickname=preferences.getString("nickname", "");
		receiptTitleLayout=(LinearLayout)findViewById(R.id.receipttitle_ll);
		receiptAddressLayout=(LinearLayout)findViewById(R.id.receiptaddress_ll);
		receiptTitleEdit=(EditText)findViewById(R.id.receipttitle_tv);
		receiptAddressEdit=(EditText)findViewById(R.id.receiptaddress_tv);
		receiptCheckBox=(CheckBox)findViewById(R.id.switch1);
		OnCheckedChangeListener onCheckedChangeListener=new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The receipt title and address rows are shown only while the box is checked;
				// onClick reads them only in that state.
				if(isChecked){
					receiptTitleLayout.setVisibility(View.VISIBLE);
					receiptAddressLayout.setVisibility(View.VISIBLE);
				}
				else{
					receiptTitleLayout.setVisibility(View.GONE);
					receiptAddressLayout.setVisibility(View.GONE);
				}
				
			}
			
		};
		receiptCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
		nextStepButton=(Button)findViewById(R.id.next_step_btn);
		nextStepButton.setOnClickListener(this);
		nameEdit=(EditText)findViewById(R.id.name_et);
		phoneEdit=(EditText)findViewById(R.id.phone_et);
		nameEdit.setText(nickname);
		phoneEdit.setText(phone);
		
		businessTypeView=(TextView)findViewById(R.id.business_type_tv);
		carTypeView=(TextView)findViewById(R.id.car_type_tv);
		priceDescView=(TextView)findViewById(R.id.price_desc_tv);
		customLineLayout=(LinearLayout)findViewById(R.id.custom_line_ll);
		zijaLayout=(LinearLayout)findViewById(R.id.zija_ll);
		trainLayout=(LinearLayout)findViewById(R.id.train_ll);
		planeLayout=(LinearLayout)findViewById(R.id.plane_ll);
		carTypeView.setText(model);
		priceDescView.setText(priceText);
		if(businessType.equalsIgnoreCase("1")){//定制行程
			customLineLayout.setVisibility(View.VISIBLE);
			businessTypeView.setText("定制行程");
			customUseCarTimeView=(TextView)findViewById(R.id.custom_use_car_time_tv);
			customGetOnPlaceView=(TextView)findViewById(R.id.custom_get_on_place_tv);
			customGetOffPlaceView=(TextView)findViewById(R.id.custom_get_off_place_tv);
			// beginTime must be a numeric string, or Long.parseLong throws and onCreate fails.
			customUseCarTimeView.setText(AppUtils.formatTime(Long.parseLong(beginTime), 
					true));
			customGetOnPlaceView.setText(getOnAddress);
			customGetOffPlaceView.setText(getOffAddress);
		}
		else if(businessType.equalsIgnoreCase("2")){//自驾
			zijaLayout.setVisibility(View.VISIBLE);
			businessTypeView.setText("自驾");
			zijaGetCarTimeView=(TextView)findViewById(R.id.zija_get_car_time_tv);
			zijaBackCarTimeView=(TextView)findViewById(R.id.zija_back_car_time_tv);
			zijaGetCarStoreView=(TextView)findViewById(R.id.zija_get_car_store_tv);
			zijaBackCarStoreView=(TextView)findViewById(R.id.zija_back_car_store_tv);
			zijaGetCarTimeView.setText(AppUtils.formatTime(Long.parseLong(beginTime), 
					true));
			// Self-drive is the only type that also parses endtime, so it needs both times to be
			// numeric.
			zijaBackCarTimeView.setText(AppUtils.formatTime(Long.parseLong(endTime), 
					true));
			zijaGetCarStoreView.setText(storeName);
			zijaBackCarStoreView.setText(storeName);
		}
		else if(businessType.equalsIgnoreCase("3")){//接送火车
			businessTypeView.setText("接送火车");
			trainLayout.setVisibility(View.VISIBLE);
			TextView trainNameView=(TextView)findViewById(R.id.train_name_tv);
			TextView trainNoView=(TextView)findViewById(R.id.train_no_tv);
			TextView trainUseCarTimeView=(TextView)findViewById(R.id.train_use_car_time_tv);
			TextView trainGetOnOffPlaceLabelView=(TextView)findViewById(R.id.train_get_on_off_place_label_tv);
			TextView trainGetOnOffPlaceView=(TextView)findViewById(R.id.train_get_on_off_place_tv);
			trainNameView.setText(flightName);
			trainUseCarTimeView.setText(AppUtils.formatTime(Long.parseLong(beginTime), 
					true));
			trainNoView.setText(flight);
			//获取上车或下车地址
			if(!TextUtils.isEmpty(getOnAddress)){
				trainGetOnOffPlaceLabelView.setText("上车地点");
				trainGetOnOffPlaceView.setText(getOnAddress);
			}
			else if(!TextUtils.isEmpty(getOffAddress)){
				trainGetOnOffPlaceLabelView.setText("下车地点");
				trainGetOnOffPlaceView.setText(getOffAddress);
			}
		}
		else if(businessType.equalsIgnoreCase("4")){//接送飞机
			businessTypeView.setText("接送飞机");
			planeLayout.setVisibility(View.VISIBLE);
			TextView planeNameView=(TextView)findViewById(R.id.plane_name_tv);
			TextView planeNoView=(TextView)findViewById(R.id.plane_no_tv);
			TextView planeUseCarTimeView=(TextView)findViewById(R.id.plane_use_car_time_tv);
			TextView planeGetOnOffPlaceLabelView=(TextView)findViewById(R.id.plane_get_on_off_place_label_tv);
			TextView planeGetOnOffPlaceView=(TextView)findViewById(R.id.plane_get_on_off_place_tv);
			planeNameView.setText(flightName);
			planeUseCarTimeView.setText(AppUtils.formatTime(Long.parseLong(beginTime), 
					true));
			planeNoView.setText(flight);
			//获取上车或下车地址
			if(!TextUtils.isEmpty(getOnAddress)){
				planeGetOnOffPlaceLabelView.setText("上车地点");
				planeGetOnOffPlaceView.setText(getOnAddress);
			}
			else if(!TextUtils.isEmpty(getOffAddress)){
				planeGetOnOffPlaceLabelView.setText("下车地点");
				planeGetOnOffPlaceView.setText(getOffAddress);
			}
		}
		
	}

	@Override
	public void onClick(View v) { 
		
		if(v==nextStepButton){
			String orderConfirmUrl=null;
			String type=null;
			String receiptTitle="";/*发票抬头*/
			String receiptAddress="";/*寄送地址*/
			// When checked, an empty receipt title is reported before the address is checked, and
			// either empty field stops submission.
			if(receiptCheckBox.isChecked()){//选中
				type="1";
				receiptTitle=receiptTitleEdit.getText().toString();
				receiptAddress=receiptAddressEdit.getText().toString();
				if(TextUtils.isEmpty(receiptTitle)){
					Toast.makeText(
							getApplicationContext(), 
							"发票抬头不能为空", 
							Toast.LENGTH_SHORT).show();
					return;
				}
				else{
					if(TextUtils.isEmpty(receiptAddress)){
						Toast.makeText(
								getApplicationContext(), 
								"寄送地址不能为空", 
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
			else{//未选中
				// With no receipt, type 0 is sent and both receipt fields go out as empty strings.
				type="0";
				receiptTitle="";
				receiptAddress="";
			}
			// Name is checked before phone, and only one message shows per tap; a failed check
			// ends the handler without a request.
			if(TextUtils.isEmpty(nameEdit.getText().toString())){
				Toast.makeText(
						getApplicationContext(), 
						"旅客姓名不能为空", 
						Toast.LENGTH_SHORT).show();
			}
			else{
				if(TextUtils.isEmpty(phoneEdit.getText().toString())){
					Toast.makeText(
							getApplicationContext(), 
							"旅客手机号不能为空", 
							Toast.LENGTH_SHORT).show();
				}
				else{
					progressLayout.setVisibility(View.VISIBLE);
					//先进行网络可用性判断
					try {
						// Offline hides the overlay and returns; if the check throws, execution
						// continues and the order is still submitted.
						if(!AppUtils.isNetworkAvailable(getApplicationContext())){
							progressLayout.setVisibility(View.GONE);
							Toast.makeText(
									getApplicationContext(),
									getApplicationContext().getString(R.string.network_disconnect),
									Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (SocketException e1) {
						progressLayout.setVisibility(View.VISIBLE);
						e1.printStackTrace();
					}
					SharedPreferences sPreferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					String key=sPreferences.getString("key_from_server","");
					String timeStamp=sPreferences.getString("timeStamp", "");
					SharedPreferences sharedPreferences  = getSharedPreferences("user",MODE_PRIVATE);
					String uid=sharedPreferences.getString("id", "");
					// Free-text fields are URL-encoded with the single-argument encoder; ids and
					// times are inserted as they are. serverid and msg are always sent empty.
					// Unlike the home screen's sign, this one hashes uid, key and timeStamp with
					// no 0 between them.
					orderConfirmUrl="http://api.service.example/api/http/setOrder.aspx?"
							+"uid="+uid+"&carid="+carId+"&type="+businessType+"&cityid="+cityId
							+"&serverid="+"&msg="+"&begintime="+beginTime+"&endtime="+endTime
							+"&airdromeid="+airdromeId+"&address1="+URLEncoder.encode(getOnAddress)
							+"&address2="+URLEncoder.encode(getOffAddress)+"&flight="+URLEncoder.encode(flight)
							+"&zcrName="+URLEncoder.encode(nameEdit.getText().toString())+"&zcrPhone="
							+URLEncoder.encode(phoneEdit.getText().toString())+"&storeid="+storeId
							+"&receipt="+type+"&receipttitle="+URLEncoder.encode(receiptTitle)
							+"&receiptaddress="+URLEncoder.encode(receiptAddress)+"&timestamp="+timeStamp+
							"&sign="+Md5Util.md5(uid+key+timeStamp).toUpperCase();
					
					// The result goes to OrderConfirmResponseListener and failures to
					// OrderConfirmErrorListener, both built with this activity.
					com.android.volley.toolbox.StringRequest orderConfirmRequest=new com.android.volley.toolbox.StringRequest(orderConfirmUrl,
							new OrderConfirmResponseListener(this), new OrderConfirmErrorListener(this));
					requestQueue.add(orderConfirmRequest);
				}
			}
		}
		else if(v==backButton){
			finish();
		}
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue keeps a late order response from being delivered after the screen is
		// gone.
		requestQueue.stop();
	}
}
