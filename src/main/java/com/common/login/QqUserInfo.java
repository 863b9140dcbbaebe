/*
 * Holds the QQ session values set by OpenIdListener and the profile fields set by
 * UserInfoListener.
 */
package com.common.login;

public final class QqUserInfo
{
	public String nickname;
	public String figureUrl;
	public String gender;
	
	public String openId;
	public String accessToken;
}
