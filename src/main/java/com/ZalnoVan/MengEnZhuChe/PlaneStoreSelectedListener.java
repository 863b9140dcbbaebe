/*
 * Spinner listener that stores the id of a Plane screen's chosen store in its storeId.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PlaneStoreSelectedListener implements AdapterView.OnItemSelectedListener {
  
  final Plane plane;

      PlaneStoreSelectedListener(final Plane plane) {
          super();
          this.plane = plane;
      }
      

      @Override
      public final void onItemSelected(final AdapterView adapterView, final View view,
              final int position, final long id) {
          // position indexes storeList directly, which is valid only while storeSpinner's adapter
          // wraps that list. Only the "id" is kept.
          HashMap<String, String> store = (HashMap<String, String>) plane.storeList.get(position);
          // Entries built by PlaneStoreResponseListener always hold an "id", because it is read
          // with getString.
          plane.storeId = store.get("id");
      }

      /**
       * Deselection keeps the last storeId.
       */
      @Override
      public final void onNothingSelected(final AdapterView parent) {
          
      }
}
