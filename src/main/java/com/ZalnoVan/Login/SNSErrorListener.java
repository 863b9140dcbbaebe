/*
 * Handles a failed registration request: logs the error, prints the requestFailed text to standard
 * output and hides the SNSRegisterDetails progress layout, with no message to the user.
 */
package com.ZalnoVan.Login;

import android.util.Log;
import android.view.View;

import com.ZalnoVan.MengEnZhuChe.R;

final class SNSErrorListener implements com.android.volley.Response.ErrorListener{
	final SNSRegisterDetails owner;
	
	SNSErrorListener(SNSRegisterDetails owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error){
		Log.e("TAG", error.getMessage(), error);
		System.out.println(owner.getResources().getString(R.string.requestFailed));
		owner.progressLayout.setVisibility(View.GONE);
	}
}
