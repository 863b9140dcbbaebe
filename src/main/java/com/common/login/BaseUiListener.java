/*
 * Adapts the QQ SDK listener so subclasses receive a completed response as a JSONObject; cancel
 * and error do nothing unless overridden.
 */
package com.common.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BaseUiListener implements IUiListener 
{
	
	@Override
	public void onCancel() 
	{

	}

	protected void onComplete(JSONObject values) {

	}

	@Override
	public final void onComplete(Object response)
	{
		// The SDK response must be a JSONObject, or this cast throws ClassCastException.
		onComplete((JSONObject) response);
	}

	@Override
	public void onError(UiError e) 
	{

	}
}
