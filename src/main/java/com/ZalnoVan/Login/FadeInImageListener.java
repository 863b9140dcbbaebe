package com.ZalnoVan.Login;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// fades an image in the first time its uri is displayed
final class FadeInImageListener extends com.e.a.b.f.c {
	static final List displayedUrls = Collections
			.synchronizedList(new LinkedList());

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedUrls.contains(imageUri);
			if (firstDisplay) {
				com.e.a.b.c.b.a(imageView, 500);
				displayedUrls.add(imageUri);
			}
		}
	}
}
