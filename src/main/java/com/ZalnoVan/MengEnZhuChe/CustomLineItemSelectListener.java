/*
 * Spinner selection handler for Custom_line that copies the chosen store's id into
 * customLine.storeId.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 定制租车页面,第一取车门店选取列表监听
 */
final class CustomLineItemSelectListener implements AdapterView.OnItemSelectedListener {
    Custom_line customLine;

    CustomLineItemSelectListener(Custom_line customLine) {
        this.customLine = customLine;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes customLine.items directly, which works because the spinner's
        // adapter is built over that same list.
        HashMap<String, Object> map = (HashMap<String, Object>) customLine.items.get(position);
        customLine.storeId = (String) map.get("id");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
