/*
 * Shows the signed-in user's profile from the "user" shared preferences and routes taps to
 * password change, profile editing, logout or back. loadUserInfo runs in onCreate and again in
 * each onResume, so values written by the edit screen appear on return. The avatar loads through
 * the shared ImageLoader with caching, and tapping it opens a zoom view.
 */
package com.ZalnoVan.User;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalnoVan.MengEnZhuChe.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInformation extends Activity implements View.OnClickListener {
	public static ImageView member_touXiang;
	private Button back;
	private Button edit;
	private Button logout;
	private RelativeLayout modify_password_rl;
	private TextView name_tv;
	private TextView sig_tv;
	private TextView place_tv;
	private TextView birth_tv;
	private TextView gender_tv;

	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new UserInformationFadeInListener();
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; Android rejects window features requested after the content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wo_de);

		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk, EXIF orientation is applied, and
		// SimpleBitmapDisplayer sets the bitmap without its own animation.
		options = new Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		
		logout=(Button)findViewById(R.id.logout_btn);
		logout.setOnClickListener(this);
		member_touXiang = (ImageView) findViewById(R.id.member_touXiang);
		name_tv = (TextView) findViewById(R.id.name_tv);
		sig_tv = (TextView) findViewById(R.id.sig_tv);
		place_tv = (TextView) findViewById(R.id.place_tv);
		birth_tv = (TextView) findViewById(R.id.birth_tv);
		gender_tv = (TextView) findViewById(R.id.gender_tv);
		modify_password_rl = (RelativeLayout) findViewById(R.id.modify_password_rl);
		modify_password_rl.setOnClickListener(this);
		edit = (Button) findViewById(R.id.edit_btn);
		edit.setOnClickListener(this);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		loadUserInfo();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so the profile is read twice at start; this call is what
		// picks up edits made on Settings_my_information.
		loadUserInfo();

	}
	
	private void loadUserInfo() {
		SharedPreferences preferences = getSharedPreferences("user",
				MODE_PRIVATE);
		// Each missing key reads as an empty string, so its view simply shows blank.
		String nickname = preferences.getString("nickname", "");
		String sex = preferences.getString("sex", "");
		String birthday = preferences.getString("birthday", "");
		String logo = preferences.getString("logo", "");
		String city = preferences.getString("city", "");
		String province = preferences.getString("province", "");
		String tag = preferences.getString("tag", "");

		name_tv.setText(nickname);
		sig_tv.setText(tag);
		// Joined with no separator, unlike the "province city" text on the place picker.
		place_tv.setText(province + city);
		// Only "0" and "1" map to a label; any other value leaves gender_tv as it was.
		if (sex.equals("0"))
			gender_tv.setText("女");
		else if (sex.equals("1"))
			gender_tv.setText("男");
		try {

			// birthday holds seconds since the epoch as text, scaled to milliseconds: 86400
			// becomes 86,400,000 ms, one day in. An empty or non-numeric value throws and leaves
			// birth_tv unchanged.
			birth_tv.setText(new SimpleDateFormat("yyyy/MM/dd")
					.format(new Date(Long.parseLong(birthday) * 1000)));

		} catch (Exception e) {
		}
		// With no logo, no image request is made and the avatar gets no zoom listener.
		if (!TextUtils.isEmpty(logo)) {
			imageLoader.displayImage(logo, member_touXiang, options, animateFirstListener);
			member_touXiang.setOnClickListener(new ImageZoomClickListener(this, logo));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == modify_password_rl) {
			Intent intent = new Intent(UserInformation.this,
					Change_password.class);
			startActivity(intent);
		}
		else if(v == edit)
		{
			Intent intent = new Intent(UserInformation.this,
					Settings_my_information.class);
			startActivity(intent);
		}
		else if(v == logout)
		{
			com.tencent.tauth.Tencent mTencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this);
			if (mTencent != null) {
				// logout runs only when the session is valid. A null from createInstance skips both calls.
				if (mTencent.isSessionValid()) {
					mTencent.logout(this);
				}
			}
			// Only isNeedAutoLogin is cleared; the other profile keys stay in the preferences.
			SharedPreferences preferences = getSharedPreferences("user",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isNeedAutoLogin", false);
			editor.commit();
			
			// Receivers registered for this action hear of the logout before this screen finishes.
			sendBroadcast(new Intent("Back_To_Login_Activity"));
			finish();
		}
		else if(v == back)
			finish();

	}

}
