/*
 * Volley string request built with the URL-and-listeners constructor, so it is a GET; it also
 * holds the RegisterDetails that created it.
 */
package com.ZalnoVan.Login;

final class RegisterRequest extends com.android.volley.toolbox.StringRequest{
	final RegisterDetails owner;
	
	RegisterRequest(RegisterDetails owner, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener)
	{
		super(url, listener, errorListener);
		this.owner = owner;
	}
}
