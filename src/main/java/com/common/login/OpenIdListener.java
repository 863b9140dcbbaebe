package com.common.login;

import android.util.Log;
import android.view.View;

import com.ZalnoVan.util.SharePlatform;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class OpenIdListener extends BaseUiListener
{
	final QqLogin qqLogin;
	
	OpenIdListener(QqLogin qqLogin)
	{
		this.qqLogin = qqLogin;
	}
	
	@Override
	public final void onError(UiError e) 
	{
		qqLogin.loadingView.setVisibility(View.GONE);
	}
	
	@Override
	public final void onCancel() 
	{
		qqLogin.loadingView.setVisibility(View.GONE);
	}
	
	@Override
	protected final void onComplete(JSONObject values) 
	{
		// Only ret 0 is a login; any other hides the loading view and reports a failed login.
		if (values.optString("ret").equals("0"))
		{
			qqLogin.loadingView.setVisibility(View.GONE);
			// The response carries the access token, so only the result code is logged
			Log.i("info", "values==" + values.optString("ret"));
			qqLogin.userInfo.openId = values.optString("openid", null);
			qqLogin.userInfo.accessToken = values.optString("access_token", null);
			if (qqLogin.successHandler != null)
			{
	    		qqLogin.successHandler.onCancel();
			}
			
			// Passes on the open id stored above, so the profile request only follows a successful
			// login.
			qqLogin.fetchUserInfo(qqLogin.userInfo.openId);
		}
		else
		{
			qqLogin.loadingView.setVisibility(View.GONE);
			if (qqLogin.loginCallback != null)
				qqLogin.loginCallback.onLoginResult(false, SharePlatform.qq, null, null, null, null);
		}
	}
}
