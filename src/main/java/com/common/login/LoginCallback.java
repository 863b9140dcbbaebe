/*
 * Receives the outcome of a third-party login; on failure every user field is passed as null.
 */
package com.common.login;

import com.ZalnoVan.util.SharePlatform;

public interface LoginCallback 
{
	public void onLoginResult(Boolean success, SharePlatform sharePlatform, String userName, String thirdUid, String gender, String figureUrl);
}
