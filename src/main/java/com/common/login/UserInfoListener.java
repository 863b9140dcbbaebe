/*
 * Handles the QQ profile response. On ret "0" it stores nickname, gender and avatar URL in the
 * shared userInfo and reports success with them; otherwise it reports failure. In both cases it
 * hides the loading view last.
 */
package com.common.login;

import android.util.Log;
import android.view.View;

import com.ZalnoVan.util.SharePlatform;

import org.json.JSONObject;

final class UserInfoListener extends BaseUiListener
{
	final QqLogin login;
    private final String openId;
	
    UserInfoListener(QqLogin login, String openId)
    {
    	this.login = login;
    	// The open id is passed in because the valid-session path fetches the profile without ever
    	// writing userInfo.openId.
    	this.openId = openId;
	}
    
    @Override
    protected final void onComplete(JSONObject values) 
	{
		// A missing ret reads as "" and counts as failure. Only "0" counts as success.
		if (values.optString("ret").equals("0"))
		{
			Log.i("info", "values==" + values);
			login.userInfo.nickname = values.optString("nickname", null);
			login.userInfo.gender = values.optString("gender", null);
			// optString with a null default leaves a field null when its key is absent.
			login.userInfo.figureUrl = values.optString("figureurl_qq_2", null);
			
			if (login.loginCallback != null)
	    		login.loginCallback.onLoginResult(true, SharePlatform.qq, login.userInfo.nickname, openId, login.userInfo.gender, login.userInfo.figureUrl);
		}
		else
	    {
	    	if (login.loginCallback != null)
	    		login.loginCallback.onLoginResult(false, SharePlatform.qq, null, null, null, null);
	    }
		
		// Hidden only after the callback has run, on both success and failure.
		login.loadingView.setVisibility(View.GONE);
	}
    
}
