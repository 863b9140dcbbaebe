/*
 * Handles a failed Volley request for an Order_confirm screen by logging the error with its stack
 * trace under the tag "TAG" and hiding the screen's progress overlay.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.view.View;

final class OrderConfirmErrorListener implements com.android.volley.Response.ErrorListener
{

	final Order_confirm orderConfirm;

	OrderConfirmErrorListener(Order_confirm order_confirm) {
		orderConfirm = order_confirm;
	}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError volleyerror)
	{
		Log.e("TAG", volleyerror.getMessage(), volleyerror);
		orderConfirm.progressLayout.setVisibility(View.GONE);	
	}
}
