package com.ZalnoVan.MengEnZhuChe;

import android.view.View;

/**
 * Each tap on the use-time field opens the date-time dialog.
 */
final class PlaneRefreshClickListener implements View.OnClickListener {
  final Plane plane;

    PlaneRefreshClickListener(final Plane plane) {
          super();
          this.plane = plane;
    }
      
    @Override
    public final void onClick(final View v) {
          Plane.showDateTimeDialog(plane);
      }

}
