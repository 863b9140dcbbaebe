package com.ZalnoVan.MengEnZhuChe;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 火车选取列表监听类
 */
final class TrainItemSelectListener implements AdapterView.OnItemSelectedListener{
	Train train;
	TrainItemSelectListener(Train parent) {
		this.train = parent;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner position indexes train.storeList directly, so the list must hold the same
		// rows, in the same order, as the adapter.
		HashMap<String,Object> map = (HashMap<String, Object>) train.storeList.get(position);
		train.storeId = (String) map.get("id");
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
	
};
