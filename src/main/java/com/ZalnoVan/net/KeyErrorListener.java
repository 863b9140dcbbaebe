package com.ZalnoVan.net;

import android.widget.Toast;

import com.ZalnoVan.MengEnZhuChe.R;
import com.android.volley.aa;
import com.android.volley.u;

final class KeyErrorListener implements u {
	final KeyRequest presenter;

	KeyErrorListener(KeyRequest presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void a(aa error) {
		Toast.makeText(presenter.context, presenter.context.getString(R.string.request_fail),
				Toast.LENGTH_SHORT).show();
		if (presenter.callback != null) {
			presenter.callback.onFailure();
		}
	}

}
