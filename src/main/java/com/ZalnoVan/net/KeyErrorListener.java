/*
 * Handles Volley errors for the key request. It shows the request-failure toast and calls
 * onFailure if a callback is set; no key or timestamp is stored on this path.
 */
package com.ZalnoVan.net;

import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.android.volley.VolleyError;
import com.android.volley.Response;

final class KeyErrorListener implements Response.ErrorListener {
	final KeyRequest presenter;

	KeyErrorListener(KeyRequest presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Toast.makeText(presenter.context, presenter.context.getString(R.string.request_fail),
				Toast.LENGTH_SHORT).show();
		if (presenter.callback != null) {
			presenter.callback.onFailure();
		}
	}

}
