/*
 * Fills order_item rows from order JSON objects stored under the "jsonObject" key of each row map.
 * It shows the order number, the creation time formatted by AppUtils, and labels chosen from the
 * type and status codes. All fields are read with getString inside one try block. A missing key or
 * an unparsable time therefore stops filling the row, which is returned with only the fields set
 * so far.
 */
package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class OrderAdapter extends SimpleAdapter
{
	private List orders = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	
	public OrderAdapter(Context context, List data)
	{
		super(context, data, R.layout.order_item, null, null);
		this.orders = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final View getView(int i, View view, ViewGroup parent)
	{
		if (view == null)
			view = inflater.inflate(R.layout.order_item, parent, false);
		
		// The row map is cast to HashMap and read outside the try block, so a map of another class
		// fails here rather than being caught.
		JSONObject order = (JSONObject) ((HashMap) orders.get(i)).get("jsonObject");
		
		TextView orderNo = (TextView) view.findViewById(R.id.order_no_tv);
		TextView createTime = (TextView) view.findViewById(R.id.create_time_tv);
		TextView orderStatus = (TextView) view.findViewById(R.id.order_status_tv);
		TextView orderType = (TextView) view.findViewById(R.id.order_type_tv);
		
		// getString throws JSONException when any of these keys is absent, including those never
		// displayed, so every listed key must exist for the row to be filled.
		try {
			String no = order.getString("no");
			String addtime = order.getString("addtime");
			String brand = order.getString("brand");
			String model = order.getString("model");
			String type = order.getString("type");
			String paytime = order.getString("paytime");
			String price = order.getString("price");
			String storename = order.getString("storename");
			String name = order.getString("name");
			String phone = order.getString("phone");
			String car_no = order.getString("car_no");
			String begintime = order.getString("begintime");
			String endtime = order.getString("endtime");
			String status = order.getString("status");
			String address1 = order.getString("address1");
			String address2 = order.getString("address2");
			String cityid = order.getString("cityid");
			String city = order.getString("city");
			String airdromeid = order.getString("airdromeid");
			String airdrome = order.getString("airdrome");
			String flight = order.getString("flight");
			String storeid = order.getString("storeid");
			String store = order.getString("store");
			
			orderNo.setText(no);
			// Long.parseLong throws NumberFormatException for a non-numeric addtime, and the catch
			// below absorbs it.
			createTime.setText(AppUtils.formatTime(Long.parseLong(addtime), true));
			// Type codes "1" to "4" each pick a fixed label. Any other code leaves the type view
			// untouched, keeping a recycled row's previous text.
			if (type.equalsIgnoreCase("1")) 
			{
				orderType.setText("定制行程");
			}
			else if (type.equalsIgnoreCase("2")) 
			{
				orderType.setText("自驾");
			}
			else if (type.equalsIgnoreCase("3")) 
			{
				orderType.setText("接送火车");
			}
			else if (type.equalsIgnoreCase("4")) 
			{
				orderType.setText("接送飞机");
			}
			
			// Status codes from "-1" to "4" each pick a fixed label, running from cancelled
			// through the confirmed dispatch and payment stages to completed. Other codes leave
			// the status view unchanged.
			if (status.equalsIgnoreCase("-1"))
				orderStatus.setText("订单已取消");
			else if (status.equalsIgnoreCase("0"))
				orderStatus.setText("订单已确认，待派车，未付款");
			else if (status.equalsIgnoreCase("1"))
				orderStatus.setText("订单已确认，待派车，已付款");
			else if (status.equalsIgnoreCase("2"))
				orderStatus.setText("订单已确认，已派车，已付款");
			else if (status.equalsIgnoreCase("3"))
				orderStatus.setText("订单已确认，路单已开，已付款");
			else if (status.equalsIgnoreCase("4"))
				orderStatus.setText("订单完成");
		} catch (Exception e) {
			// Errors are only logged, and the partly filled row is still returned for display.
			e.printStackTrace();
		}
		
		return view;
	}
}
