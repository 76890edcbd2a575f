/*
 * Measures the default display in pixels, filling a fresh DisplayMetrics on each call.
 */
package com.qualatec.game.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸, in pixels.
 */
public class ViewUtil {

	public static int getScreenWidth(Activity activity) {
		return getMetrics(activity).widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return getMetrics(activity).heightPixels;
	}

	private static DisplayMetrics getMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// The values follow the current rotation, so width and height swap when the screen turns.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
