/*
 * Fades a loaded bitmap in over 500 ms the first time its URI is displayed; later displays of the
 * same URI appear without animation.
 */
package com.common.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInDisplayListener extends SimpleImageLoadingListener
{	
	/**
	 * Static and synchronized, so every instance and loader thread share one record. It only
	 * grows, with one entry per distinct URI.
	 */
	static final List displayedUrls = Collections.synchronizedList(new LinkedList());
	
	@Override
	public final void onLoadingComplete(String uri, View view, Bitmap bitmap)
	{
		// A failed load is neither animated nor recorded, so a later successful load of that URI
		// still fades in.
		if (bitmap == null)
			return;
		
		ImageView imageView = (ImageView) view;
		boolean firstDisplay = !displayedUrls.contains(uri);
		
		// Fade in only the first time an image is shown
		if (firstDisplay)
		{
			FadeInBitmapDisplayer.animate(imageView, 500);
			displayedUrls.add(uri);
		}
	}
}
