/*
 * Handles the async HTTP reply to a profile update: onStart shows the settings progress layout,
 * onSuccess or onFailure reacts, and onFinish hides the progress again. A JSON reply whose "ret"
 * is "1" stores the profile in the "user" preferences and closes the activity, while any other ret
 * shows the server's msg. Sex, nickname and tag come from the constructor; birthday, city and
 * province are read from the activity at reply time, and logo from the reply.
 */
package com.ZalnoVan.User;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

final class ProfileUpdateHandler extends AsyncHttpResponseHandler {
	final Settings_my_information settingsActivity;
	private final String sex;
	private final String nickname;
	private final String tag;

	ProfileUpdateHandler(Settings_my_information info, String sex,
			String nickname, String tag) {
		this.settingsActivity = info;
		this.sex = sex;
		this.nickname = nickname;
		this.tag = tag;
	}

	@Override
	public final void onStart() {
		super.onStart();
		System.out.println("onStart");
		settingsActivity.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(settingsActivity.getApplicationContext(), "请求失败",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// An unsupported charset name or a null body throws into the catch below, which shows
			// the error text.
			String content = new String(responseBody, getCharset());
			JSONObject json = new JSONObject(content);
			String res = json.getString("ret");
			String msg = json.getString("msg");
			// These keys are the ones UserInformation.loadUserInfo reads on resume, so renaming
			// one blanks that field on the profile screen.
			if (res.equalsIgnoreCase("1")) {
				SharedPreferences preferences = settingsActivity
						.getSharedPreferences("user", Context.MODE_PRIVATE);
				// Read before any put, so a reply missing "logo" throws into the catch and nothing
				// is stored.
				String logo = json.getString("logo");
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("sex", sex);
				editor.putString("birthday", settingsActivity.birthday);
				editor.putString("nickname", nickname);
				editor.putString("tag", tag);
				editor.putString("logo", logo);
				editor.putString("city", settingsActivity.city);
				editor.putString("province", settingsActivity.province);
				editor.commit();

				Toast.makeText(settingsActivity, "更新资料成功",
						Toast.LENGTH_SHORT).show();
				settingsActivity.hideProgress();
				settingsActivity.finish();
			} else {
				Toast.makeText(settingsActivity, msg, Toast.LENGTH_SHORT)
						.show();
				settingsActivity.hideProgress();
			}
		} catch (Exception e) {
			Toast.makeText(settingsActivity, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			settingsActivity.hideProgress();
		}
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		System.out.println("onFinish");
		settingsActivity.hideProgress();
	}
}
