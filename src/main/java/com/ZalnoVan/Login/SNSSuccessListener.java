package com.ZalnoVan.Login;

import android.util.Log;
import android.view.View;

final class SNSSuccessListener implements com.android.volley.v{
	final SNSRegisterDetails owner;
	
	SNSSuccessListener(SNSRegisterDetails owner)
	{
		this.owner=owner;
	}
	
	@Override
	public void a(Object o){
		String response = (String) o;
		Log.d("TAG", response);
		owner.processResponse(response);
		owner.progressLayout.setVisibility(View.GONE);
	}
}
