package com.dm.sortlistview;

import android.util.Log;
import android.view.View;

import com.android.volley.aa;
import com.android.volley.u;

final class CityErrorListener implements u{

	final Shift_city activity;
	CityErrorListener(Shift_city aActivity)
	{
		this.activity = aActivity;
	}
	@Override
	public final void a(aa error) {
		// This only logs. The user sees no message, just the progress layer going away.
		Log.e("TAG", error.getMessage(), error);
		activity.progressLayout.setVisibility(View.GONE);
	}

}
