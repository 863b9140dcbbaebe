/*
 * GET string request for the registration URL built in SNSRegisterDetails.onSuccess; it also holds
 * the activity that created it.
 */
package com.ZalnoVan.Login;

final class SNSRegisterRequest extends com.android.volley.toolbox.StringRequest{
	final SNSRegisterDetails owner;
	
	SNSRegisterRequest(SNSRegisterDetails owner, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener)
	{
		super(url, listener, errorListener);
		this.owner = owner;
	}
}
