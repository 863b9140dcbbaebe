/*
 * Handles a Volley reply for RegisterDetails: the body is cast to String, logged and passed to
 * RegisterDetails.handleRegisterResponse, and the progress layout is hidden afterwards on every
 * reply.
 */
package com.ZalnoVan.Login;

import android.util.Log;
import android.view.View;

final class RegisterSuccessListener implements com.android.volley.Response.Listener{
	final RegisterDetails owner;
	
	RegisterSuccessListener(RegisterDetails owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onResponse(Object o){
		String response = (String) o;
		Log.d("TAG", response);
		RegisterDetails.handleRegisterResponse(owner, response);
		owner.progressLayout.setVisibility(View.GONE);
	}
}
