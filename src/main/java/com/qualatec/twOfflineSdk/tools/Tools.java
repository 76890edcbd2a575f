/*
 * Adds Gson conversion and dialog inflation to the shared tools, so the SDK reaches all of them
 * through one class.
 */
package com.qualatec.twOfflineSdk.tools;

import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;

/**
 * The offline pay SDK's helpers: the result beans as JSON and the pay dialog's view. The rest
 * (assets, device, key-value store) is the shared com.qualatec.twgame.tools.Tools.
 */
public class Tools extends com.qualatec.twgame.tools.Tools {
	/**
	 * One Gson instance serves every call.
	 */
	private static final Gson gson = new Gson();

	public static String ToJson(Object object) {
		return gson.toJson(object);
	}

	public static Object ToObject(String json, Class<?> type) {
		// Returns Object, so the caller casts it to the class it passed.
		return gson.fromJson(json, type);
	}

	/** Inflates the landscape layout on a landscape screen, else the portrait one. */
	public static View setSDKDialogScreen(boolean isLandScape, LayoutInflater inflater, int portLayout, int landLayout) {
		// Inflated with no parent, so the root's layout_ attributes are not applied, and the
		// caller attaches the view.
		return inflater.inflate(isLandScape ? landLayout : portLayout, null);
	}
}
