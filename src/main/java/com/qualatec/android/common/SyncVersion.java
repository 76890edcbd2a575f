/*
 * Asks the ad service for the current version descriptor, decrypts it and hands it to
 * ScreenVersionMannege, which refreshes the cached ad-screen JSON when needed. The context, the
 * service and the retry counter are static, so every call shares them.
 */
package com.qualatec.android.common;

import android.content.Context;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.listener.SyncVersionCallback;
import com.qualatec.game.service.AdService;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringEncryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取版本信息
 *
 */
public class SyncVersion {
	public static Context mContext;
	public static AdService mAdService;

	/**
	 * Attempt counter shared across calls. It is reset to 1 on success and after the third
	 * failure, so the next getVersion starts a fresh round of up to three tries.
	 */
	public static int FailNum = 1;

	public static void getVersion(Context context) {
		mContext = context;
		mAdService = AdService.getInstance(mContext);
		LogUtils.i("QualatecOfflineSDK", "第" + FailNum + "获取版本号数据");
		mAdService.getAdVersion(mContext, "http://adapi.example/ad-api/ad/queryAdVersion",
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						System.out.println("postAdVersion:" + t);
						FailNum = 1;
						LogUtils.i("QualatecOfflineSDK", t);
						try {
							JSONObject mJsonObject = new JSONObject(t);
							// Only resultcode 0000 leads to decryption; any other code is dropped
							// without a retry.
							if (mJsonObject.getString("resultcode").equals(
									"0000")) {

								String encryStr = StringEncryptUtil
										.decryptStr(mJsonObject
												.getString("data"),
												"12345678123456781234567812345678");

								LogUtils.i("QualatecOfflineSDK", "解密后数据:" + encryStr);

								ScreenVersionMannege mVersionMannege = new ScreenVersionMannege(
										context, encryStr,
										new SyncVersionCallback() {

											@Override
											public void syncFinished() {
											}
										});
								// Chooses between downloading and keeping the cache; the callback
								// given here does nothing when the sync finishes.
								mVersionMannege.readJsonStr();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtils.i("QualatecOfflineSDK",
									"Json解析失败" + e.getMessage());
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						FailNum++;
						if (FailNum <= 3) {
							getVersion(mContext);
						} else {
							FailNum = 1;
							LogUtils.i("QualatecOfflineSDK", "获取版本号信息,失败超过3次,不在获取!");
						}
					}

				});
	}
}
