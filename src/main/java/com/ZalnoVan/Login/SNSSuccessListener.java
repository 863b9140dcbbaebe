/*
 * Handles the registration reply: casts the body to String, logs it, lets
 * SNSRegisterDetails.processResponse act on it, then hides the progress layout on every reply.
 */
package com.ZalnoVan.Login;

import android.util.Log;
import android.view.View;

final class SNSSuccessListener implements com.android.volley.Response.Listener{
	final SNSRegisterDetails owner;
	
	SNSSuccessListener(SNSRegisterDetails owner)
	{
		this.owner=owner;
	}
	
	@Override
	public void onResponse(Object o){
		String response = (String) o;
		Log.d("TAG", response);
		owner.processResponse(response);
		owner.progressLayout.setVisibility(View.GONE);
	}
}
