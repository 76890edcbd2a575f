/*
 * Looks up the app's resources by name and type in the app's own package; a missing name yields id
 * 0.
 */
package com.qualatec.twgame.tools;

import android.content.Context;

/**
 * 按名字查找应用的资源, so the SDKs need no R class of their own.
 */
public class Resource {

	public static int getIdentifier(Context context, String name, String type) {
		// Uses getPackageName(), so the resources must be in the host app's package.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getStyle(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static String getString(Context context, String name) {
		// A missing string name gives id 0, and getString(0) throws Resources.NotFoundException
		// instead of returning a value.
		return context.getResources().getString(getIdentifier(context, name, "string"));
	}
}
