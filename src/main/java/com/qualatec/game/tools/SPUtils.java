/*
 * Stores string values in a named SharedPreferences file opened in private mode, so only this app
 * can read it.
 */
package com.qualatec.game.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储
 */
public class SPUtils {

	public static SharedPreferences getSharedPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String name, String key, String value) {
		// commit writes to disk before it returns, so put blocks the calling thread; the success
		// flag it returns is dropped.
		getSharedPreferences(context, name).edit().putString(key, value).commit();
	}
}
