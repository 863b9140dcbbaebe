package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Handles fetching an image from a URL as well as the life-cycle of the
 * associated request.
 */
public class NetworkImageView extends ImageView {
    /** The URL of the network image to load */
    private String imageUrl;

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    int defaultImageResId;

    int errorImageResId;

    /** Local copy of the image loader. */
    private l imageLoader;

    /** Current request container. (either in-flight or finished) */
    private r imageContainer;

    public NetworkImageView(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }

    /**
     * Falls back to a cleared bitmap when no placeholder resource is set, so a reused view never
     * keeps an earlier image.
     */
    private void showDefaultImage() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws after a state change such as pressed or focused, so the new drawable state shows
        // at once.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.a();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int wdith = this.getWidth();
        int height = this.getHeight();
        boolean wrapWdith = false, wrapHeight = false;
        // Layout params can be null before the view has a parent; both wrap flags then stay false.
        if (this.getLayoutParams() != null) {
            wrapWdith = this.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Update the image request if the ImageView's bounds aren't empty.
        // If both width and height are WRAP_CONTENT, we still need to use the default image
        if ((wdith == 0 && height == 0) && !(wrapWdith && wrapHeight))
        	return;

        // if the URL to be loaded in this view is empty, cancel any old requests and set the
        // DEFAULT image.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.a();
                imageContainer = null;
            }
            showDefaultImage();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.c() != null) {
            // URLs are compared by string equality, so a request for the same URL is kept rather
            // than restarted.
            if (imageContainer.c().equals(imageUrl)) {
            	// If the request is for the same URL, simply return, because the wanted image is being retrieved already
                return;
            } else {
            	// The URL has changed, cancel the request
                imageContainer.a();
                // The placeholder shows while the request for the new URL runs.
                showDefaultImage();
            }
        }

		// imageLoader must be set before the first layout with a non-empty URL, or this throws
		// NullPointerException. The new container always replaces the old one.
		imageContainer = this.imageLoader.a(this.imageUrl, new u(this));
    }

}
