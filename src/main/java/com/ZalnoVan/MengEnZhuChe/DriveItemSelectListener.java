/*
 * Selection handler for the Drive_by_myself store spinners: it records the picked store's id and
 * title and moves both spinners to that position.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/** 
 * Drive_By_Myself页面,门店选取列表监听
 */
final class DriveItemSelectListener implements AdapterView.OnItemSelectedListener {
	Drive_by_myself driveByMyself;
	
	DriveItemSelectListener(Drive_by_myself driveByMyself) {
		this.driveByMyself = driveByMyself;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes driveByMyself.items, the list that both spinners' adapter is built
		// over.
		HashMap<String,Object> map = (HashMap<String, Object>) driveByMyself.items.get(position);

		driveByMyself.storeId = (String) map.get("id");
		driveByMyself.storeName = (String) map.get("title");
		// Setting both spinners keeps the pick-up and return store showing the same row.
		driveByMyself.getCarStoreSpinner.setSelection(position);
		driveByMyself.backCarStoreSpinner.setSelection(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
