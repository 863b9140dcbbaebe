/*
 * Image-loader callback for ZoomImageViewActivity: when a load completes with a bitmap, the bitmap
 * goes into the activity's imageView, not the view passed in. A null bitmap changes nothing, and
 * other loading events keep SimpleImageLoadingListener's empty defaults.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * zoomIamgeView页面,加载监听
 */
final class ZoomImageLoadListener extends SimpleImageLoadingListener {
	ZoomImageViewActivity zoomImageViewActivity;

	ZoomImageLoadListener(ZoomImageViewActivity zoomImageViewActivity) {
		this.zoomImageViewActivity = zoomImageViewActivity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null){
            zoomImageViewActivity.imageView.setImageBitmap(loadedImage);
		}
	}
}
