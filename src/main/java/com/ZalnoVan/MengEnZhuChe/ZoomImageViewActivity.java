/*
 * Full-screen image viewer that builds its layout in code: a black, fit-to-screen ImageViewTouch
 * fills a RelativeLayout. The image named by the "imageurl" intent extra is loaded asynchronously
 * through the shared ImageLoader. The bitmap reaches the view only through the inner listener's
 * onLoadingComplete. A failed or cancelled load leaves only the black background.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ZoomImageViewActivity extends Activity {
    ImageViewTouch imageView;
    private String imageUrl;
    private RelativeLayout layout;
    /**
     * Created together with the activity, before onCreate assigns imageView; the listener reads
     * that field only when a load completes.
     */
    private ImageLoadingListener imageLoadListener = new ZoomImageLoadListener(); 

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must run before setContentView, because Android rejects window feature requests once
			// content has been set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			imageUrl = getIntent().getStringExtra("imageurl");
			
			layout = new RelativeLayout(this);
			imageView = new ImageViewTouch(this);
			imageView.setBackgroundColor(Color.BLACK);
		    imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		    layout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		    setContentView(layout);
		    // Started last, so imageView already exists when the completion callback fires.
		    ImageLoader.getInstance().loadImage(imageUrl, imageLoadListener);
		}
		
		@Override
		protected void onPause() {
			super.onPause();
		}
		
		@Override
		protected void onResume() {
			super.onResume();
		}
		
     /**
      * Inner class, so its callbacks can reach the outer activity's imageView directly.
      */
     private class ZoomImageLoadListener implements ImageLoadingListener {
       
        @Override
        public void onLoadingStarted(String imageUri, View view) {  
        }
   
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        
        }
   
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		    // Passes no initial matrix, plus the values -1 and 4 as the zoom bounds, straight to
		    // ImageViewTouch along with the loaded bitmap.
		    imageView.setImageBitmap(loadedImage, null, -1, 4);
            
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
           
        }
    }
}
