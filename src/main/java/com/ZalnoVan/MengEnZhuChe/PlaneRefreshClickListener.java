package com.ZalnoVan.MengEnZhuChe;

import android.view.View;

/**
 * Each tap reruns initStoreList to reload the store list.
 */
final class PlaneRefreshClickListener implements View.OnClickListener {
  final Plane plane;

    PlaneRefreshClickListener(final Plane plane) {
          super();
          this.plane = plane;
    }
      
    @Override
    public final void onClick(final View v) {
          plane.initStoreList();
      }

}
