/*
 * Opens AdScreenActivity with the ad JSON that ScreenVersionMannege cached, or reports failure to
 * the listener when nothing is cached.
 */
package com.qualatec.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.ui.AdScreenActivity;

/**
 * 展示广告页面。
 */
public class ShowScreen {
	private static Context mContext;

	/**
	 * 读取本地保存的广告Json数据并打开广告页面
	 */
	public static void getAdShowJson(Activity context,
			AdScreenListener mAdScreenListener) {
		// readScreenJson reads through this static field, so it must be assigned before either
		// lookup below.
		mContext = context;
		if (!readScreenJson().equals("")) {
			AdScreenActivity.setData(mAdScreenListener, context,
					readScreenJson());
			Intent mIntent = new Intent(context, AdScreenActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mIntent);
		} else {
			// readScreenJson returns an empty string both for a missing key and for a blanked
			// value.
			mAdScreenListener.onFailed("没有获取到广告数据!");
		}

	}

	// 读取屏展示需要的数据
	private static String readScreenJson() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				ScreenVersionMannege.ADSCREENFILE, Context.MODE_PRIVATE);

		String mRawJsonStr = sharedPreferences.getString(
				ScreenVersionMannege.VERSION_JSON_STR, "");
		return mRawJsonStr;
	}

}
