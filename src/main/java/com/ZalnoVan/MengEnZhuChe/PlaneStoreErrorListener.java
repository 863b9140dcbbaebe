/*
 * Volley error callback for a Plane screen's store request.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On network failure this logs and hides the progress indicator. The user sees no message, and
 * storeList is unchanged.
 */
final class PlaneStoreErrorListener implements Response.ErrorListener {
  final Plane plane;

      PlaneStoreErrorListener(final Plane plane) {
          super();
          this.plane = plane;
      }

      @Override
      public final void onErrorResponse(final VolleyError volleyError) {
          Log.e("TAG", volleyError.getMessage(), volleyError);
          // PlaneStoreResponseListener hides the same progressLayout, so either callback clears
          // the overlay.
          plane.progressLayout.setVisibility(ProgressBar.GONE);
      }
}
