/*
 * Opens Shift_city with startActivityForResult. Its result returns to Plane's onActivityResult
 * under request code 111, which that method has to match.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.content.Intent;
import android.view.View;

import com.dm.sortlistview.Shift_city;

final class PlaneShiftCityClickListener implements View.OnClickListener {
    
  final Plane plane;

      PlaneShiftCityClickListener(final Plane plane) {
          super();
          this.plane = plane;
      }
      
      @Override
      public final void onClick(final View v) {
          Intent intent = new Intent(plane, Shift_city.class);
          plane.startActivityForResult(intent, 111);
      }

}
