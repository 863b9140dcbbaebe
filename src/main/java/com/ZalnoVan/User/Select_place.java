/*
 * Lets the user pick a province from R.array.provinces, and ProvinceSelectedListener reacts to
 * that choice. The back button is the only path here that returns a result: RESULT_OK, with
 * "province" and "city" extras holding provinceName and cityName.
 */
package com.ZalnoVan.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.ZalnoVan.MengEnZhuChe.R;

/**
 * 选择所在地：先选省份，再选该省的城市，返回时带回省份和城市
 */
public class Select_place extends Activity implements View.OnClickListener {
	Spinner provinceSpinner;
	Spinner citySpinner;
	Integer provinceIndex = 0;
	int cityIndex;
	/**
	 * Both names start empty, so a result returned before anything sets them carries empty
	 * strings.
	 */
	String provinceName = "";
	String cityName = "";
	TextView placeText;
	// 与省份列表顺序一致的城市列表
	final int[] cityArrays = { R.array.city_beijing, R.array.city_shanghai, R.array.city_guangdong,
			R.array.city_zhejiang, R.array.city_sichuan };
	private Button backButton;

	/**
	 * Builds an adapter from a string-array resource, using the platform's simple spinner layouts,
	 * and installs it on the spinner.
	 */
	final void fillSpinner(Spinner spinner, int arrayId) {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayId,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_place);
		placeText = (TextView) findViewById(R.id.place_tv);
		// The current place, passed in as the "place" extra, is shown in place_tv.
		placeText.setText(getIntent().getStringExtra("place"));
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		provinceSpinner.setPrompt("请选择省份");
		fillSpinner(provinceSpinner, R.array.provinces);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			Intent result = new Intent();
			result.putExtra("province", provinceName);
			result.putExtra("city", cityName);
			// The system back key does not come through here, so leaving that way ends the screen
			// without these extras.
			setResult(RESULT_OK, result);
			finish();
		}
	}
}
