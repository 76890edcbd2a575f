/*
 * Thin wrappers over android.util.Log; every level uses the tag twgame except i(tag, msg), which
 * takes the caller's tag.
 */
package com.qualatec.twgame.tools;

import android.util.Log;

/**
 * 日志工具类, shared by the ad, aggregation and offline pay SDKs.
 */
public class LogUtils {
	private static final String TAG = "twgame";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
