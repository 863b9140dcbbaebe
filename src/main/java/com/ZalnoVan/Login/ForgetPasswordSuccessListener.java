/*
 * Handles a Volley reply for ForgetPassword: the body is cast to String, logged and passed to
 * ForgetPassword.handleResetResponse, and owner.onFailure() runs after it on every reply.
 */
package com.ZalnoVan.Login;

import android.util.Log;

final class ForgetPasswordSuccessListener implements com.android.volley.Response.Listener{
	final ForgetPassword owner;
	
	ForgetPasswordSuccessListener(ForgetPassword owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onResponse(Object o){
		String response = (String) o;
		Log.d("TAG", response);
		ForgetPassword.handleResetResponse(owner, response);
		owner.onFailure();
	}
}
