package com.ZalnoVan.MengEnZhuChe;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PlaneEndCitySelectedListener implements AdapterView.OnItemSelectedListener {
  
  final Plane plane;

      PlaneEndCitySelectedListener(final Plane plane) {
          super();
          this.plane = plane;
      }
      

      @Override
      public final void onItemSelected(final AdapterView adapterView, final View view,
              final int position, final long id) {
          // position indexes cityList directly, which is valid only while storeSpinner's adapter
          // wraps that list. Only the "id" is kept.
          HashMap<String, String> curGoods = (HashMap<String, String>) plane.cityList.get(position);
          plane.storeId = curGoods.get("id");
      }

      @Override
      public final void onNothingSelected(final AdapterView parent) {
          
      }
}
