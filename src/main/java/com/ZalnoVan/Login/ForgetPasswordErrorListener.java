/*
 * Handles a failed Volley request for ForgetPassword: logs the error, prints the requestFailed
 * text to standard output, then calls owner.onFailure().
 */
package com.ZalnoVan.Login;

import android.util.Log;

import com.ZalnoVan.MengEnZhuChe.R;

final class ForgetPasswordErrorListener implements com.android.volley.Response.ErrorListener{
	final ForgetPassword owner;
	
	ForgetPasswordErrorListener(ForgetPassword owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error){
		Log.e("TAG", error.getMessage(), error);
		System.out.println(owner.getResources().getString(R.string.requestFailed));
		owner.onFailure();
	}
}
