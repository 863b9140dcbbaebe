// Stand-in for the QQ sign-in SDK (a sign-in service). Nobody is signed in and a login ends in
// onCancel, unless a test's own call to signIn gives an identity; then login answers as the
// service does (ret 0, openid, access_token) and the session stays valid until logout.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	static String openId, accessToken;
	/** The signed-in identity's profile, as the user info call answers it. */
	public static JSONObject profile;
	private static boolean session;

	/** A test's own call: the identity that the next login signs in. */
	public static void signIn(String openId, String accessToken, String nickname, String gender, String figureUrl) {
		try {
			Tencent.openId = openId;
			Tencent.accessToken = accessToken;
			profile = new JSONObject().put("ret", 0).put("nickname", nickname).put("gender", gender)
					.put("figureurl_qq_2", figureUrl);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return session;
	}

	/**
	 * Answers at once and shows no sign-in screen; the QQ SDK sends the user to QQ or a web page
	 * and reports the result later.
	 */
	public void login(Activity activity, String scope, IUiListener listener) {
		if (openId == null) {
			listener.onCancel();
			return;
		}
		session = true;
		try {
			listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId).put("access_token", accessToken));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
	}

	public String getOpenId() {
		return session ? openId : null;
	}

	public QQToken getQQToken() {
		return new QQToken(getOpenId());
	}

	public void logout(Context context) {
		session = false;
	}
}
