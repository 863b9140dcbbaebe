// Stand-in for the image zoom library's view: a plain ImageView that shows the bitmap, fitted.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageViewTouch extends ImageViewTouchBase {
	public ImageViewTouch(Context context) {
		super(context);
	}

	public void setDisplayType(DisplayType type) {
		setScaleType(type == DisplayType.NONE ? ScaleType.CENTER : ScaleType.FIT_CENTER);
	}

	/**
	 * The matrix and zoom limits are ignored; the library view applies them.
	 */
	public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
		setImageBitmap(bitmap);
	}
}
