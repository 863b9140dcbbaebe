/*
 * Activity for editing the signature text. It opens with the incoming "sig" extra in an input
 * field and keeps the soft keyboard always visible. The back button returns the edited text to the
 * caller that started this screen for a result.
 */
package com.ZalnoVan.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ZalnoVan.MengEnZhuChe.R;

public class Sig extends Activity implements View.OnClickListener{
	private Button backButton;
	private EditText sigEt;
	private LinearLayout progressLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sig);
		progressLayout = (LinearLayout)findViewById(R.id.progress_ll);
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		sigEt = (EditText)findViewById(R.id.input_et);
		sigEt.setText(getIntent().getStringExtra("sig"));
		findViewById(R.id.rl);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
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
	@Override
	public void onClick(View v) {
		if(v==this.backButton){
			Intent result = new Intent();
			result.putExtra("sig", sigEt.getText().toString());
			// -1 equals Activity.RESULT_OK, which Settings_my_information requires before reading
			// "sig". Leaving any other way finishes without setResult, so the caller gets
			// RESULT_CANCELED and keeps its old text.
			setResult(-1, result);
			this.finish();
		}
	}

}
