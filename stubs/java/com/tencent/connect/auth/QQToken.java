// Stand-in for the QQ sign-in SDK's session token.
package com.tencent.connect.auth;

public class QQToken {
	final String openId;

	public QQToken(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
