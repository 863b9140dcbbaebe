package com.ZalnoVan.User;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageListener extends SimpleImageLoadingListener {

	/**
	 * The list is static, so the fade runs once per URL across instances. A null bitmap
	 * records nothing.
	 */
	static final List cachedUrls = Collections
			.synchronizedList(new LinkedList());

	@Override
	public final void onLoadingComplete(String url, View v, Bitmap bitmap) {
		if (bitmap != null) {
			ImageView img = (ImageView) v;
			boolean isFirst = !FadeInImageListener.cachedUrls.contains(url);
			if (isFirst) {
				FadeInBitmapDisplayer.animate(img, 500);
				FadeInImageListener.cachedUrls.add(url);
			}
		}
	}
}
