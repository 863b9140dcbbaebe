/*
 * Handles any Volley error on the Plane screen's request by logging it with its stack trace and
 * hiding the progress layout. No toast is shown, and the spinner keeps whatever adapter it had.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PlaneErrorListener implements Response.ErrorListener {

  final Plane plane;

      PlaneErrorListener(final Plane plane) {
          super();
          this.plane = plane;
      }
  
      @Override
      public final void onErrorResponse(final VolleyError volleyError) {
          Log.e("TAG", volleyError.getMessage(), volleyError);
          plane.progressLayout.setVisibility(ProgressBar.GONE);
      }

}
