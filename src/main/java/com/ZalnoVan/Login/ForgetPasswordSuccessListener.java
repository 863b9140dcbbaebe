package com.ZalnoVan.Login;

import android.util.Log;

final class ForgetPasswordSuccessListener implements com.android.volley.v{
	final ForgetPassword owner;
	
	ForgetPasswordSuccessListener(ForgetPassword owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void a(Object o){
		String response = (String) o;
		Log.d("TAG", response);
		owner.processResponse(response);
		owner.onFailure();
	}
}
