package com.common.login;

import android.util.Log;
import android.view.View;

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
		// Any other ret is ignored: no callback runs and the loading view keeps its state.
		if (values.optString("ret").endsWith("0"))
		{
			qqLogin.loadingView.setVisibility(View.GONE);
			// The response carries the access token, so only the result code is logged
			Log.i("info", "values==" + values.optString("ret"));
			qqLogin.userInfo.openId = values.optString("openid", null);
			qqLogin.userInfo.accessToken = values.optString("access_token", null);
			if (qqLogin.successHandler != null)
			{
				Boolean.valueOf(true);
	    		qqLogin.successHandler.onCancel();
			}
			
			// Passes on the open id stored above, so the profile request only follows a successful
			// login.
			qqLogin.fetchUserInfo(qqLogin.userInfo.openId);
		}
	}
}
