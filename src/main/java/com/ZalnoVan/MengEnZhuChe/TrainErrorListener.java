package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any Volley error for the Train screen's address request, logs the message and stack trace and
 * hides the progress layout; the user gets no toast, and trainSpinner keeps its current adapter.
 */
final class TrainErrorListener implements Response.ErrorListener {
        final Train train;

        
            TrainErrorListener(final Train train) {
                super();
                this.train = train;
            }
            
            @Override
            public final void onErrorResponse(final VolleyError volleyError) {
                Log.e("TAG", volleyError.getMessage(), volleyError);
                train.progressLayout.setVisibility(ProgressBar.GONE);
            }

}
