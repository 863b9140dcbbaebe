package com.ZalnoVan.Login;

import android.util.Log;
import android.view.View;

final class RegisterSuccessListener implements com.android.volley.v{
	final RegisterDetails owner;
	
	RegisterSuccessListener(RegisterDetails owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void a(Object o){
		String response = (String) o;
		Log.d("TAG", response);
		owner.processeResponse(response);
		owner.progressLayout.setVisibility(View.GONE);
	}
}
