package com.common.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades an image in over 500 ms the first time its URL is shown in this process. Later displays
 * appear at once.
 */
final class FadeInDisplayListener extends com.e.a.b.f.c
{	
	static final List displayedUrls = Collections.synchronizedList(new LinkedList());
	
	@Override
	public final void a(String uri, View view, Bitmap bitmap)
	{
		if (bitmap == null)
			return;
		
		ImageView imageView = (ImageView) view;
		boolean firstDisplay = !displayedUrls.contains(uri);
		
		// Fade in only the first time an image is shown
		if (firstDisplay)
		{
			com.e.a.b.c.b.a(imageView, 500);
			displayedUrls.add(uri);
		}
	}
}
