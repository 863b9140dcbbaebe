/*
 * Handles the server reply to an order confirmation. The raw response string is parsed as JSON.
 * When its "ret" field equals "1", ignoring case, the "price" and "no" fields and the screen's
 * businessType are passed to Order_succ; otherwise the server's "msg" text is toasted. The
 * progress overlay is hidden on every path.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderConfirmResponseListener implements com.android.volley.Response.Listener {

	final Order_confirm orderConfirm;

	OrderConfirmResponseListener(Order_confirm order_confirm) {
		orderConfirm = order_confirm;
	}

	@Override
	public final void onResponse(Object obj)
	{
		Log.d("TAG", (String)obj);
		orderConfirm.progressLayout.setVisibility(View.GONE);
		JSONObject jsonobject;
		try
		{
			// A body that is not valid JSON shows the parser_json_fail toast and returns early, so
			// none of the fields below are read.
			jsonobject = new JSONObject((String)obj);
		}
		catch(JSONException e)
		{
			orderConfirm.progressLayout.setVisibility(View.GONE);
			Toast.makeText(
					orderConfirm.getApplicationContext(),
					orderConfirm
							.getApplicationContext()
							.getString(R.string.parser_json_fail), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Both "ret" and "msg" are read before branching. A reply missing either one throws,
			// so neither outcome runs and only the overlay is hidden.
			String ret = jsonobject.getString("ret");
			String msg = jsonobject.getString("msg");
			if(ret.equalsIgnoreCase("1"))
			{
				String price = jsonobject.getString("price");
				String orderNo = jsonobject.getString("no");
				Intent intent = new Intent(orderConfirm,
						Order_succ.class);
				intent.putExtra("price", price);
				intent.putExtra("no", orderNo);
				intent.putExtra("businessType",
						orderConfirm.businessType);
				orderConfirm.startActivity(intent);
			} else
			{
				Toast.makeText(orderConfirm.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e)
		{
			orderConfirm.progressLayout.setVisibility(View.GONE);
		}
		orderConfirm.progressLayout.setVisibility(View.GONE);
	}
}
