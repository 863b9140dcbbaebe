package com.ZalnoVan.Login;

final class SNSRegisterRequest extends com.android.volley.toolbox.x{
	final SNSRegisterDetails owner;
	
	SNSRegisterRequest(SNSRegisterDetails owner, String url, com.android.volley.v listener, com.android.volley.u errorListener)
	{
		super(url, listener, errorListener, (byte) 0);
		this.owner = owner;
	}
}
