/*
 * Handles Volley errors for the car list request. It logs the error, prints the localized failure
 * text to standard output, and reports failure to the request's ListCallback as a null list with
 * false.
 */
package com.ZalnoVan.net;

import android.util.Log;

import com.ZalnoVan.MengEnZhuChe.R;
import com.android.volley.VolleyError;
import com.android.volley.Response;

final class CarListErrorListener implements Response.ErrorListener {
	final CarListRequest presenter;

	CarListErrorListener(CarListRequest presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		String tag="TAG";
		Log.e(tag, error.getMessage(), error);
		String txt =  presenter.context.getResources().getString(R.string.requestFailed);
		System.out.println(txt);
		if (presenter.callback != null) {
			presenter.callback.onResult(null, false);
		}
	}

}
