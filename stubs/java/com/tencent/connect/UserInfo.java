// Stand-in for the QQ sign-in SDK's user info call: answers the signed-in identity's profile.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/**
	 * Answers at once on the caller's thread; the QQ SDK answers only after a network request.
	 */
	public void getUserInfo(IUiListener listener) {
		if (token.getOpenId() == null || Tencent.profile == null) {
			listener.onError(new UiError(100030, "not signed in", null));
			return;
		}
		listener.onComplete(Tencent.profile);
	}
}
