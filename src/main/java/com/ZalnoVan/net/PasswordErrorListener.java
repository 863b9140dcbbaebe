package com.ZalnoVan.net;

import android.util.Log;

import com.ZalnoVan.MengEnZhuChe.R;
import com.android.volley.aa;
import com.android.volley.u;

final class PasswordErrorListener implements u {
	final PasswordRequest presenter;

	PasswordErrorListener(PasswordRequest presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void a(aa error) {
		String tag="TAG";
		Log.e(tag, error.getMessage(), error);
		String txt =  presenter.context.getResources().getString(R.string.requestFailed);
		System.out.println(txt);
		if (presenter.callback != null) {
			presenter.callback.onChecked(false);
		}
	}

}
