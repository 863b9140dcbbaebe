// Stand-in for the image zoom library (served only as an AAR that needs its own resources).
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {
	public enum DisplayType {
		NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
	}

	public ImageViewTouchBase(Context context) {
		super(context);
	}
}
