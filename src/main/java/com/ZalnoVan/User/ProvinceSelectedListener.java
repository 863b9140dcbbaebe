/*
 * Rebuilds the city spinner each time a province is picked on Select_place. It stores the province
 * position and label, fills the city spinner from cityArrays at that position, and attaches a
 * fresh CitySelectedListener that reads back through this listener to update the place text.
 */
package com.ZalnoVan.User;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.ZalnoVan.MengEnZhuChe.R;

final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final Select_place selectPlaceActivity;

	ProvinceSelectedListener(Select_place selectPlaceActivity) {
		this.selectPlaceActivity = selectPlaceActivity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> p, View v, int position,
			long id) {
		selectPlaceActivity.provinceIndex = selectPlaceActivity.provinceSpinner
				.getSelectedItemPosition();
		selectPlaceActivity.provinceName = selectPlaceActivity.provinceSpinner.getSelectedItem()
				.toString();
		selectPlaceActivity.citySpinner = (Spinner) selectPlaceActivity
				.findViewById(R.id.city_spinner);
		Log.v("test", "province: "
				+ selectPlaceActivity.provinceSpinner.getSelectedItem().toString()
				+ selectPlaceActivity.provinceIndex.toString());
		selectPlaceActivity.citySpinner = (Spinner) selectPlaceActivity
				.findViewById(R.id.city_spinner);
		selectPlaceActivity.citySpinner.setPrompt("请选择城市");
		// cityArrays must run parallel to the province list: picking position 3 loads
		// cityArrays[3], and an array shorter than the province list throws here.
		selectPlaceActivity.fillSpinner(selectPlaceActivity.citySpinner,
				selectPlaceActivity.cityArrays[selectPlaceActivity.provinceIndex.intValue()]);
		selectPlaceActivity.citySpinner
				.setOnItemSelectedListener(new CitySelectedListener(this));
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
