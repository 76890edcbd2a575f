/*
 * Decides whether the locally cached ad-screen JSON is stale and, if so, downloads a new copy. The
 * constructor parses a version descriptor that holds the latest version number and a download URL.
 * readJsonStr compares that number with the one saved in the adScreenFile preferences and either
 * fetches a new copy or keeps the cache. A successful download is saved with its version by
 * writeJsonStr, where ShowScreen later reads it. Every outcome ends by calling syncFinished on the
 * supplied callback.
 */
package com.qualatec.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualatec.android.FinalHttp;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.HttpHandler;
import com.qualatec.game.listener.SyncVersionCallback;
import com.qualatec.twgame.tools.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenVersionMannege {
	public static final String ADSCREENFILE = "adScreenFile";// 文件名，用于保存广告Json数据的
	public static final String VERSION_CODE = "version_code";// 版本号
	public static final String VERSION_JSON_STR = "VERSION_JSON_STR";// Json数据

	private Context mContext;
	private int newVersionCode;
	private String newVersionUrl;
	private SyncVersionCallback mSyncVersionCallback;
	private HttpHandler mHttpHandler;

	public ScreenVersionMannege(Context context, String newJsonStr,
			SyncVersionCallback mSyncVersionCallback) {
		this.mContext = context;
		this.mSyncVersionCallback = mSyncVersionCallback;
		JSONObject mJsonObject = null;
		try {
			// If parsing fails, the fields keep their defaults, so newVersionCode stays 0 and
			// newVersionUrl stays null.
			mJsonObject = new JSONObject(newJsonStr);
			System.out.println("verscodre" + mJsonObject.getInt("verno"));
			newVersionCode = mJsonObject.getInt("verno");
			newVersionUrl = mJsonObject.getString("vernourl");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void onCallBack() {
		if (mSyncVersionCallback != null) {
			mSyncVersionCallback.syncFinished();
		}
	}

	/**
	 * 将最新的Json数据字符串、最新的版本号，保存起来
	 * 
	 * @param NewJsonStr
	 */
	private void writeJsonStr(String NewJsonStr) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				ADSCREENFILE, Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = sharedPreferences.edit();
		// Storing the version next to the JSON lets the next readJsonStr skip an unchanged
		// download.
		edit.putInt(VERSION_CODE, newVersionCode);
		edit.putString(VERSION_JSON_STR, NewJsonStr);
		edit.commit();
		LogUtils.i("QualatecOfflineSDK", "保存新广告数据");
		onCallBack();
	}

	public void readJsonStr() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				ADSCREENFILE, Context.MODE_PRIVATE);
		int version_code = sharedPreferences.getInt(VERSION_CODE, 0);
		// A stored 0 is the default when nothing has been saved yet. Otherwise, for example,
		// stored 3 with descriptor 5 downloads, while descriptor 3 or lower keeps the cache.
		if (version_code == 0) {// 第一次进入
			getNewVersionStr();
		} else {
			if (newVersionCode > version_code) {// 需要更新
				getNewVersionStr();
			} else {// 不需要更新
				LogUtils.i("QualatecOfflineSDK", "没有新版本数据,使用本地保存的数据!");
				onCallBack();
			}
		}
	}

	/**
	 * Counts attempts from 1, and each failure increments it: 1→2 retry, 2→3 retry, 3→4 give up,
	 * so at most three requests are made.
	 */
	public int FailNum = 1;

	private void getNewVersionStr() {
		FinalHttp down = new FinalHttp();
		LogUtils.i("QualatecOfflineSDK", "get第" + FailNum + "获取新版本数据" + ",newUrl:"
				+ newVersionUrl);
		down.get(newVersionUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				LogUtils.i("QualatecOfflineSDK", "新版本广告数据" + t);
				writeJsonStr(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				FailNum++;
				if (FailNum <= 3) {
					getNewVersionStr();// 请求失败重新发送
				} else {
					LogUtils.i("QualatecOfflineSDK", "获取新版本数据失败3次");
					onCallBack();
				}
			}
		});

	}

}
