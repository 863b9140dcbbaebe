/*
 * Reacts to a city choice by storing the city spinner's position and label on the Select_place
 * activity and writing "province city" into its place text. It reaches the activity through the
 * ProvinceSelectedListener that created it, which must already have set provinceName.
 */
package com.ZalnoVan.User;

import android.view.View;
import android.widget.AdapterView;

final class CitySelectedListener implements AdapterView.OnItemSelectedListener {
	final ProvinceSelectedListener provinceListener;

	CitySelectedListener(ProvinceSelectedListener listener) {
		this.provinceListener = listener;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		provinceListener.selectPlaceActivity.cityIndex = provinceListener.selectPlaceActivity.citySpinner
				.getSelectedItemPosition();
		provinceListener.selectPlaceActivity.cityName = provinceListener.selectPlaceActivity.citySpinner
				.getSelectedItem().toString();
		provinceListener.selectPlaceActivity.placeText
				.setText(provinceListener.selectPlaceActivity.provinceName + " "
						+ provinceListener.selectPlaceActivity.cityName);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
