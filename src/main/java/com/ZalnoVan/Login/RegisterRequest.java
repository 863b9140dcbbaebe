package com.ZalnoVan.Login;

final class RegisterRequest extends com.android.volley.toolbox.x{
	final RegisterDetails owner;
	
	RegisterRequest(RegisterDetails owner, String url, com.android.volley.v listener, com.android.volley.u errorListener)
	{
		super(url, listener, errorListener, (byte) 0);
		this.owner = owner;
	}
}
