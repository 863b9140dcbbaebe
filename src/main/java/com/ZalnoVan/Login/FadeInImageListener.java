/*
 * Runs a 500 ms fade-in when the image loader completes, but only on the first successful load of
 * each URI in this process.
 */
package com.ZalnoVan.Login;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// fades an image in the first time its uri is displayed
final class FadeInImageListener extends SimpleImageLoadingListener {
	/**
	 * Static and only ever grows; the synchronized wrapper guards each single call, and contains()
	 * scans every URI recorded so far.
	 */
	static final List displayedUrls = Collections
			.synchronizedList(new LinkedList());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedUrls.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUrls.add(imageUri);
			}
		}
	}
}
