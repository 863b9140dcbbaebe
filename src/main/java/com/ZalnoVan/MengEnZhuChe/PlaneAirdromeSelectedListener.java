/*
 * Spinner listener that copies the chosen airport entry of a Plane screen into that screen's
 * airdromeId and flightName.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PlaneAirdromeSelectedListener implements AdapterView.OnItemSelectedListener {

  final Plane plane;

      PlaneAirdromeSelectedListener(final Plane plane) {
          super();
          this.plane = plane;
      }
      
      @Override
      public final void onItemSelected(final AdapterView adapterView, final View view,
      final int position, final long id) {
          // position indexes airdromeList directly, so the spinner's adapter must wrap that same
          // list in the same order.
          HashMap<String, String> airdrome = (HashMap<String, String>) plane.airdromeList.get(position);
          // A missing "id" key stores null here rather than throwing.
          plane.airdromeId = airdrome.get("id");
          // flightName takes the entry's "address", the text shown in the spinner.
          plane.flightName = airdrome.get("address");
      }
      
      /**
       * Deselection keeps the previous airdromeId and flightName.
       */
      @Override
      public final void onNothingSelected(final AdapterView parent){
          
      }
}
