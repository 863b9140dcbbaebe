/*
 * Volley error callback for the city list request: it logs the failure and hides the progress
 * overlay, leaving the list empty and the adapter unset.
 */
package com.dm.sortlistview;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class CityErrorListener implements Response.ErrorListener {

	final Shift_city activity;
	CityErrorListener(Shift_city aActivity)
	{
		this.activity = aActivity;
	}
	@Override
	public final void onErrorResponse(VolleyError error) {
		Log.e("TAG", error.getMessage(), error);
		activity.progressLayout.setVisibility(View.GONE);
	}

}
