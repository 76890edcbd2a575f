/*
 * Shows the result of a FinalBitmap load; on failure, a failImage of 0 leaves the view unchanged,
 * so the loading image stays if one was set.
 */
package com.qualatec.android.bitmap.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 显示图片: puts the loaded bitmap, or the failure image, into the view.
 */
public class SimpleDisplayer {

	public void loadCompletedisplay(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	public void loadFailDisplay(ImageView imageView, int failImage) {
		if (failImage != 0) {
			imageView.setImageResource(failImage);
		}
	}
}
