/*
 * Runs a QQ login. loginToServer first requests a key through KeyRequest, and its success callback
 * either starts a QQ login through OpenIdListener or, with a still-valid session, goes straight to
 * fetching the profile. UserInfoListener then fills userInfo and reports to loginCallback. The
 * loading view is shown at each step and hidden by whichever callback ends the flow.
 */
package com.common.login;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ZalnoVan.callback.ActionCallback;
import com.ZalnoVan.callback.CancelCallback;
import com.ZalnoVan.net.KeyRequest;
import com.android.volley.RequestQueue;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

public final class QqLogin implements ActionCallback 
{
	/**
	 * These fields are package-private so the listeners can hide the view and read the callbacks
	 * and userInfo directly.
	 */
	LinearLayout loadingView;
	LoginCallback loginCallback;
	CancelCallback successHandler;
	private RequestQueue requestQueue;
	Activity activity;
	private Tencent qqApi;
	private UserInfo userInfoApi;
	
	/**
	 * One record is reused across attempts, and each successful step overwrites its fields.
	 */
	QqUserInfo userInfo = new QqUserInfo();
	
	public QqLogin(Activity activity, RequestQueue requestQueue, LinearLayout loadingView)
	{
		this.requestQueue = requestQueue;
		this.activity = activity;
		this.loadingView = loadingView;
		qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
	}
	
	public final void setLoginCallback(LoginCallback loginCallback) 
	{
		this.loginCallback = loginCallback;
	}
	
	public final void setSuccessHandler(CancelCallback successHandler) 
	{
		this.successHandler = successHandler;
	}
	
	public final void fetchUserInfo(String openId)
	{
		// Uses the token the SDK holds from the login or the still-valid session, and builds a new
		// UserInfo on each call.
		userInfoApi = new UserInfo(activity, qqApi.getQQToken());
		UserInfoListener userInfoListener = new UserInfoListener(this, openId);
		userInfoApi.getUserInfo(userInfoListener);
	}
	
	public final void loginToServer() 
	{
		loadingView.setVisibility(View.VISIBLE);
		KeyRequest keyRequest = new KeyRequest(activity, requestQueue);
		keyRequest.setCallback(this);
		keyRequest.requestKey();
	}
	
	@Override
	public final void onSuccess() 
	{
		loadingView.setVisibility(View.GONE);
		// Without a valid session the SDK login screen is needed; otherwise the stored open id is
		// enough to fetch the profile. Both branches re-show the loading view until a listener
		// hides it.
		if (!qqApi.isSessionValid()) 
		{
	    	OpenIdListener listener = new OpenIdListener(this);
	    	loadingView.setVisibility(View.VISIBLE);
	    	qqApi.login(activity, "all", listener);
	    } 
		else 
	    {
	    	loadingView.setVisibility(View.VISIBLE);
	    	String openId = qqApi.getOpenId();
	    	fetchUserInfo(openId);
	    }
	}
	
	@Override
	public final void onFailure() 
	{
		// A failed key request ends the flow without calling loginCallback.
		loadingView.setVisibility(View.GONE);
	}
}
