/*
 * Activity for changing the account password. On save it checks that the new password and its
 * repetition match, shows a progress overlay, and hands the old and new passwords to
 * PasswordRequest. PasswordRequest reports back through onChecked, because this activity is its
 * CheckCallback. A true result toasts and closes the screen; a false one only hides the overlay.
 * The Volley queue made in onCreate is stopped in onDestroy.
 */
package com.ZalnoVan.User;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.ZalnoVan.callback.CheckCallback;
import com.ZalnoVan.net.PasswordRequest;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Change_password extends Activity implements View.OnClickListener,
		CheckCallback {
	private RequestQueue requestQueue;
	private ScrollView scrollView;
	private EditText oldPasswordEt;
	private EditText newPasswordEt;
	private EditText repeatPasswordEt;
	private String shortPasswordMessage = "密码太短了!";
	private String longPasswordMessage = "密码太长了!";
	private Button cancelButton;
	private Button saveButton;
	private LinearLayout progressLayout;
	
	@Override
	public final void onChecked(Boolean result) {
		if (result){
			Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
			this.finish();
		} else {
			progressLayout.setVisibility(View.GONE);
		}
			
	}

	@Override
	public void onClick(View v) {
		if(v == cancelButton)
			this.finish();
		else if(v == saveButton){
			String newPassword = newPasswordEt.getText().toString();
			String repeatPassword = repeatPasswordEt.getText().toString();
			// The request is sent only when both new-password fields match exactly, character for
			// character, including case and whitespace.
			if(!newPassword.equals(repeatPassword))
				Toast.makeText(Change_password.this, "两次输入的密码不一样!", Toast.LENGTH_SHORT).show();
			else{
				progressLayout.setVisibility(View.VISIBLE);
				// A new PasswordRequest is built on each save but uses the activity's single
				// request queue. The callback is set before changePassword is called, so the reply
				// can reach onChecked.
				PasswordRequest pr = new PasswordRequest(this.getApplicationContext(),requestQueue);
				pr.setCallback(this);
				pr.changePassword(oldPasswordEt.getText().toString(), newPasswordEt.getText().toString());
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_password);
		requestQueue = Volley.newRequestQueue(this.getApplicationContext());
		scrollView = (ScrollView)findViewById(R.id.sv);
		oldPasswordEt = (EditText)findViewById(R.id.old_password_et);
		newPasswordEt = (EditText)findViewById(R.id.new_password_et);
		repeatPasswordEt = (EditText)findViewById(R.id.repeat_new_password_et);
		cancelButton = (Button)findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		saveButton = (Button)findViewById(R.id.save);
		saveButton.setOnClickListener(this);
		progressLayout = (LinearLayout)findViewById(R.id.progress_ll);
		progressLayout.setOnTouchListener(new ChangePasswordTouchListener(this));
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
	protected void onDestroy() {
		super.onDestroy();
		// Stops the cache and network dispatchers of the queue that onCreate created.
		requestQueue.stop();
	}
}
