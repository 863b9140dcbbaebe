/*
 * Activity for editing the user's profile: avatar, nickname, signature, place, gender and
 * birthday. onCreate fills the form from the "user" preferences. The rows open slide-up panels, a
 * date dialog, or child activities (Sig, Select_place, gallery pick, camera, CropImage), and their
 * results return through onActivityResult by request code. Avatar images are always staged in the
 * single photoFile path: they are copied there from the gallery or written there by the camera,
 * then cropped, and the result is read back from the same path. Save posts all fields plus a
 * signed timestamp to the server, and ProfileUpdateHandler handles the reply.
 */
package com.ZalnoVan.User;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.cropImage.InternalStorageContentProvider;
import com.ZalnoVan.util.AppUtils;
import com.ZalnoVan.util.Md5Util;
import com.ZalnoVan.util.PicPaths;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Settings_my_information extends Activity implements
		View.OnClickListener {
	private Button cancelPicButton;
	private Button albumButton;
	private Button cameraButton;
	private LinearLayout selectPicLayout;
	private Button cancelGenderButton;
	private Button selectGirlButton;
	private Button selectBoyButton;
	private RelativeLayout avatarLayout;
	private RelativeLayout sigLayout;
	private RelativeLayout placeLayout;
	private RelativeLayout genderLayout;
	private RelativeLayout birthdayLayout;
	private RelativeLayout rootLayout;
	private LinearLayout selectGenderLayout;
	private Button cancelButton;
	private Button saveButton;
	private TextView sigText;
	private TextView placeText;
	private TextView genderText;
	TextView birthText;
	private EditText nameEt;
	private ImageView avatarView;
	private String logTag = "Settings_my_information";
	/**
	 * Request codes 1 to 3 are used as literals for gallery, camera and crop. These two cover the
	 * Sig and Select_place child activities and must stay distinct from those literals.
	 */
	private final int sigRequestCode = 5;
	private final int placeRequestCode = 6;
	private File photoFile;
	/**
	 * Set only when a crop returns and never reset. After one crop, every later save in this
	 * activity uploads photoFile again.
	 */
	private Boolean hasNewImage = false;
	private RequestQueue requestQueue;
	/**
	 * Null until Select_place returns. uploadUserInfo sends these fields. The stored values read
	 * in onCreate go into locals, so without a new pick, null is sent.
	 */
	String province = null;
	String city = null;
	private String nickname;
	private String sex;
	/**
	 * Seconds since the epoch as a decimal string. It is loaded from preferences and replaced by
	 * updateBirthday.
	 */
	String birthday;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener imageLoadListener;
	/**
	 * Date picker state. birthMonth is zero-based as in Calendar, so 0 is the first month.
	 */
	int birthYear;
	int birthMonth;
	int birthDay;
	/**
	 * Passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	private final int datePickerDialogId = 0;
	private DatePickerDialog.OnDateSetListener dateSetListener;
	LinearLayout progressLayout;

	/**
	 * The listeners are created in the constructor, before onCreate, so they exist before the date
	 * dialog or image loader first use them.
	 */
	public Settings_my_information(){
		imageLoadListener = new FadeInImageListener();
		dateSetListener = new BirthdayDateSetListener(this);
	}
	
	/**
	 * Asks CropImage to crop the staged photoFile to a 300 by 300 square with a 1:1 aspect and
	 * scaling allowed. The result comes back under request code 3. The gallery path and the camera
	 * path both end here.
	 */
	private void startCrop() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", photoFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		startActivityForResult(intent, 3); // PICK_CROP_PIC
	}

	// Shows the picked date and stores it as seconds since the epoch
	void updateBirthday() {
		// The month is shown one-based while birthMonth stays zero-based, and nothing is
		// zero-padded. For example, year 2001, month 0, day 5 shows as 2001-1-5.
		birthText.setText(new StringBuilder().append(birthYear).append("-")
				.append(birthMonth + 1).append("-").append(birthDay));
		// Calendar.getInstance starts at the current time, so hour, minute and second are cleared.
		// Milliseconds are left as they were, but the integer division by 1000 below discards
		// them.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, birthYear);
		calendar.set(Calendar.MONTH, birthMonth);
		calendar.set(Calendar.DAY_OF_MONTH, birthDay);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		birthday = String.valueOf(calendar.getTime().getTime() / 1000L);
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read.
	 * Neither stream is flushed or closed here; the caller owns both.
	 */
	private static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];

		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Builds and sends the profile update. path is attached only when hasNewImage is also true.
	 * province and city come from the fields, not the parameters. The signature is the uppercased
	 * Md5Util.md5 of uid + key_from_server + timeStamp, and that same timeStamp is sent as
	 * "timestamp".
	 */
	private void uploadUserInfo(String path, String nickname, String tag,
			String birthday, String sex) {
		progressLayout.setVisibility(View.VISIBLE);
		try {
			// With no network, the overlay is hidden, a toast is shown and nothing is sent. If the
			// check throws SocketException, the overlay is hidden but execution continues and the
			// request is still built and posted.
			if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
				// 网络不可用
				progressLayout.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(),
						getApplicationContext().getString(R.string.network_disconnect), Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} catch (SocketException e) {
			progressLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}
		AsyncHttpClient httpClient = new AsyncHttpClient();
		// uid comes from the private "user" file, while the key and timestamp come from the
		// default shared preferences. Any missing value falls back to an empty string.
		SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
		String uid = pref.getString("id", "");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String keyFromServer = prefs.getString("key_from_server", "");
		String timeStamp = prefs.getString("timeStamp", "");

		RequestParams requestParams = new RequestParams();
		if (hasNewImage) {
			if (path != null)
				try {
					// If the file is missing, the exception is logged and the rest of the profile
					// is still sent without an image.
					requestParams.put("image", new File(path));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
		}
		requestParams.put("birthday", birthday);
		requestParams.put("uid", uid);
		requestParams.put("nickname", nickname);
		requestParams.put("tag", tag);
		requestParams.put("sex", sex);
		requestParams.put("province", this.province);
		requestParams.put("city", this.city);
		requestParams.put("timestamp", timeStamp);
		requestParams.put("sign", Md5Util.md5(
				uid + keyFromServer + timeStamp).toUpperCase());
		// The reply arrives asynchronously in ProfileUpdateHandler, which is given the submitted
		// sex, nickname and tag. The overlay shown above is not hidden on this path.
		httpClient.post(
				"http://api.example/api/http/setUserInfo.aspx",
				requestParams, new ProfileUpdateHandler(this, sex, nickname, tag));
	}

	/**
	 * Hides the overlay 500 ms later through HideProgressRunnable. A no-argument Handler binds to
	 * the calling thread's Looper, so this must be called from a thread that has one, such as the
	 * main thread.
	 */
	void hideProgress() {
		new Handler().postDelayed(new HideProgressRunnable(this), 500L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK is handled. A cancelled picker, camera, crop or child screen leaves all
		// state as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: // Select from gallery
				// The gallery image is copied from its content Uri into photoFile, so CropImage
				// can work on a plain file path. Any failure during the copy is logged, and no
				// crop is started.
				try {
					// Uri is created from data response
					Uri uri = intent.getData();
					// Create an java.io.File to work with it
					File finalFile = null;
					finalFile = new File(photoFile.getPath());
					// Get InputStream for pickedImage Uri
					InputStream pictureInputStream = null;
					pictureInputStream = getContentResolver().openInputStream(
							uri);
					// InputStream and OutputStream to make a copy of file
					OutputStream finalFileOutputStream = new FileOutputStream(
							finalFile);
					try {
						copyStream(pictureInputStream, finalFileOutputStream);
					} finally {
						finalFileOutputStream.close();
						pictureInputStream.close();
					}
					startCrop();
				} catch (Exception e) {
					Log.e(logTag, "Error while creating temp file", e);
				}
				break;
			case 2: // Take a picture from camera
				// The camera was given an output Uri in onClick. The returned intent is not read;
				// cropping starts straight on photoFile.
				startCrop();
				break;
			case 3: // Return from crop activity
				// The extra only signals that a crop was produced. The bitmap is decoded from
				// photoFile's path, not from the returned value.
				if (intent.getStringExtra("image-path") != null) {
					String path = photoFile.getPath();
					Bitmap bm = BitmapFactory.decodeFile(path);
					avatarView.setImageBitmap(bm);
					hasNewImage = true;
				}
				break;

			case sigRequestCode:
				// The text from Sig is shown as-is and later sent as the "tag" parameter when
				// saving.
				String sig = intent.getStringExtra("sig");
				sigText.setText(sig);
				break;
			case placeRequestCode:
				// Kept in the fields for uploadUserInfo and shown with a space between them, while
				// onCreate shows the stored pair run together.
				this.province = intent.getStringExtra("province");
				this.city = intent.getStringExtra("city");
				placeText.setText(this.province+" "+this.city);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Routes every clickable view in the form by identity. The picture and gender panels slide
		// up into view and slide back down, each over 500 ms.
		if (v == avatarLayout) {
			selectPicLayout.setVisibility(View.VISIBLE);
			AnimationSet as = new AnimationSet(true);
			// Y goes from 1.0 to 0.0 of the panel's own height. The panel starts one full height
			// below its place and rises into it.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			ta.setDuration(500);
			as.addAnimation(ta);
			selectPicLayout.startAnimation(as);
		} else if (v == cancelPicButton) {
			AnimationSet as = new AnimationSet(true);
			// The reverse move, from 0.0 to 1.0 of the panel's height, slides it downward out of
			// place.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			ta.setDuration(500);
			as.addAnimation(ta);
			selectPicLayout.startAnimation(as);
			selectPicLayout.setVisibility(View.GONE);
		} else if (v == albumButton) {
			Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
			pickPhotoIntent.setType("image/*");
			startActivityForResult(pickPhotoIntent, 1);
			selectPicLayout.setVisibility(View.GONE);
		} else if (v == cameraButton) {
			Intent cameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				Uri mImageCaptureUri = null;
				// Camera output goes to photoFile when external storage is mounted, and otherwise
				// to InternalStorageContentProvider's Uri.
				String state = Environment.getExternalStorageState();
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					mImageCaptureUri = Uri.fromFile(photoFile);
				} else {
					mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
				}
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						mImageCaptureUri);
				cameraIntent.putExtra("return-data", true);
				startActivityForResult(cameraIntent, 2);
			} catch (ActivityNotFoundException e) {
				Log.d(logTag, "cannot take picture", e);
			}
			selectPicLayout.setVisibility(View.GONE);
		} else if (v == cancelButton)
			this.finish();
		else if (v == saveButton) {
			progressLayout.setVisibility(View.VISIBLE);
			// The image path is passed only after a crop has succeeded; otherwise null is passed
			// and no image is attached. The +"" turns a null birthday or sex into the text "null",
			// though onCreate loads both with an empty-string default.
			if (hasNewImage)
				uploadUserInfo(photoFile.getPath(), nameEt.getText().toString(), sigText.getText().toString(), this.birthday+"", this.sex+"");
			else
				uploadUserInfo(null, nameEt.getText().toString(), sigText.getText().toString(), this.birthday+"", this.sex+"");
		} else if (v == sigLayout) {
			// Sig opens with the current text and returns the edited text under the same "sig"
			// key.
			Intent intent = new Intent(this, Sig.class);
			intent.putExtra("sig", sigText.getText().toString());
			this.startActivityForResult(intent, sigRequestCode);
		} else if (v == placeLayout) {
			Intent intent = new Intent(this, Select_place.class);
			intent.putExtra("place", placeText.getText().toString());
			this.startActivityForResult(intent, placeRequestCode);
		} else if (v == birthdayLayout)
			showDialog(datePickerDialogId);
		else if (v == genderLayout) {
			selectGenderLayout.setVisibility(View.VISIBLE);
			AnimationSet as = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			ta.setDuration(500);
			as.addAnimation(ta);
			selectGenderLayout.startAnimation(as);
		} else if (v == selectBoyButton) {
			// "1" pairs with the male label and "0" with the female label, the same mapping
			// onCreate uses to show the stored sex.
			sex = "1";
			genderText.setText("男");
			selectGenderLayout.setVisibility(View.GONE);
		} else if (v == selectGirlButton) {
			sex = "0";
			genderText.setText("女");
			selectGenderLayout.setVisibility(View.GONE);
		} else if (v == cancelGenderButton) {
			AnimationSet as = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			ta.setDuration(500);
			as.addAnimation(ta);
			selectGenderLayout.startAnimation(as);
			selectGenderLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings_my_information);
		imageLoader = ImageLoader.getInstance();

		// Defaults the date picker to today. A stored birthday overwrites these values below.
		final Calendar c = Calendar.getInstance();
		birthYear = c.get(Calendar.YEAR);
		birthMonth = c.get(Calendar.MONTH);
		birthDay = c.get(Calendar.DAY_OF_MONTH);

		SharedPreferences pref = this.getSharedPreferences("user", MODE_PRIVATE);
		nickname = pref.getString("nickname", "");
		sex = pref.getString("sex", "");
		birthday = pref.getString("birthday", "");

		String logo = pref.getString("logo", "");
		// These locals shadow the province and city fields, so the fields stay null until
		// Select_place returns.
		String city = pref.getString("city", "");
		String province = pref.getString("province", "");
		String sig = pref.getString("tag", "");

		if (!TextUtils.isEmpty(birthday)) {
			Calendar birthCalendar = Calendar.getInstance();
			// The stored value is in seconds and is scaled to milliseconds, so "1000" becomes
			// 1000000 ms. A non-numeric value throws NumberFormatException, which is not caught
			// here.
			birthCalendar.setTimeInMillis(Long.parseLong(birthday) * 1000);
			birthYear = birthCalendar.get(Calendar.YEAR);
			birthMonth = birthCalendar.get(Calendar.MONTH);
			birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH);
		}
		// 选择图片
		cancelPicButton = (Button) this.findViewById(R.id.cancel_select_pic_btn);
		cancelPicButton.setOnClickListener(this);
		albumButton = (Button) this.findViewById(R.id.select_pic_from_album_btn);
		albumButton.setOnClickListener(this);
		cameraButton = (Button) this
				.findViewById(R.id.select_pic_from_camera_btn);
		cameraButton.setOnClickListener(this);
		selectPicLayout = (LinearLayout) this.findViewById(R.id.select_pic_ll);
		selectPicLayout.setOnTouchListener(new SettingsTouchListener(this));
		// 选择“男女”
		cancelGenderButton = (Button) this
				.findViewById(R.id.cancel_select_gender_btn);
		cancelGenderButton.setOnClickListener(this);
		selectGirlButton = (Button) this.findViewById(R.id.select_girl_btn);
		selectGirlButton.setOnClickListener(this);
		selectBoyButton = (Button) this.findViewById(R.id.select_boy_btn);
		selectBoyButton.setOnClickListener(this);
		selectGenderLayout = (LinearLayout) this.findViewById(R.id.select_gender_ll);
		genderLayout = (RelativeLayout) this.findViewById(R.id.baobao_gender_ll);
		genderLayout.setOnClickListener(this);
		genderText = (TextView) this.findViewById(R.id.gender_tv);

		// 生日对话框
		birthdayLayout = (RelativeLayout) this.findViewById(R.id.bbbirthday_rl);
		rootLayout = (RelativeLayout) this.findViewById(R.id.rl);

		placeLayout = (RelativeLayout) this.findViewById(R.id.place_rl);
		placeLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		sigLayout = (RelativeLayout) this.findViewById(R.id.sig_rl);
		sigLayout.setOnClickListener(this);
		birthText = (TextView) this.findViewById(R.id.birth_tv);
		placeText = (TextView) this.findViewById(R.id.place_tv);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		avatarView = (ImageView) this.findViewById(R.id.member_touXiang);
		nameEt = (EditText) this.findViewById(R.id.name_et);
		sigText = (TextView) this.findViewById(R.id.sig_et);
		nameEt.setText(nickname);
		// The same seconds value is formatted as yyyy-MM-dd. An empty or non-numeric value throws,
		// the exception is swallowed, and the label keeps its layout text.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			this.birthText.setText(sdf.format(new Date(Long
					.parseLong(this.birthday) * 1000)));
		} catch (Exception e) {
		}
		// Only "0" and "1" set the label. Any other stored value, including empty, leaves the
		// label as laid out.
		if (sex.equals("0"))
			genderText.setText("女");
		else if (sex.equals("1"))
			genderText.setText("男");
		placeText.setText(province + city);
		cancelButton = (Button) this.findViewById(R.id.cancel);
		saveButton = (Button) this.findViewById(R.id.save);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		avatarLayout = (RelativeLayout) this
				.findViewById(R.id.she_zhi_tou_xiang_ll);
		avatarLayout.setOnClickListener(this);
		// The single staging file for gallery copies, camera output and the crop result, under
		// PicPaths.appDir on external storage.
		photoFile = new File(Environment.getExternalStorageDirectory() + "/"
				+ PicPaths.appDir + "/" + PicPaths.tempPicName);

		progressLayout = (LinearLayout)this.findViewById(R.id.progress_ll);
		progressLayout.setOnTouchListener(new SettingsProgressTouchListener(this));
		sigText.setText(sig);
		// An empty logo leaves the avatar as laid out. Otherwise the image loader fetches it and
		// reports to imageLoadListener.
		if (!TextUtils.isEmpty(logo))
			imageLoader.displayImage(logo, avatarView, displayOptions,
					imageLoadListener);
		requestQueue = Volley.newRequestQueue(this.getApplicationContext());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case datePickerDialogId:
			return new DatePickerDialog(this, dateSetListener, birthYear,
					birthMonth, birthDay);
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
