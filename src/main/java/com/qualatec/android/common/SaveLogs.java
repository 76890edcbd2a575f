/*
 * Keeps one JSON string of log data whose upload failed in a private SharedPreferences file, and
 * builds the AdLogsVo that carries the fixed SDK settings and device identifiers log submissions
 * need. addLogs stores the string, getLogs reads it back and removeLogs blanks it. All three use
 * the same file and key, so only the latest saved string survives.
 */
package com.qualatec.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualatec.game.AdConfig;
import com.qualatec.game.bean.AdLogsVo;
import com.qualatec.twgame.tools.ICCID;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

/**
 * 保存提交日志失败的日志！
 */
public class SaveLogs {
	public static String TW_AD_LOGS = "Tw_Ad_Logs";
	public static String TW_LOGS_JSON = "Tw_Logs_Json";

	/**
	 * @return json
	 */
	public static String getLogs(Context context) {
		// Starts empty, so a null context, a missing key or any thrown exception all give the
		// caller "".
		String LogsStr = "";
		try {
			if (context != null) {
				SharedPreferences sharedPreferences = context
						.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE);
				LogsStr = sharedPreferences.getString(TW_LOGS_JSON, "");
			}

		} catch (Exception e) {
		}
		return LogsStr;
	}

	/**
	 * 获取服务器必要信息
	 */
	public static AdLogsVo getAdLogsVo(Context context) {
		AdLogsVo mAdLogsVo = new AdLogsVo();
		mAdLogsVo.setSdkverno(AdConfig.sdkverno);
		mAdLogsVo.setType(AdConfig.type);
		mAdLogsVo.setTid(AdConfig.tid);
		mAdLogsVo.setAppid(AdConfig.appid);
		mAdLogsVo.setCid(AdConfig.cid);
		mAdLogsVo.setAreacode(Tools.getProvinceSign(context));
		mAdLogsVo.setMobileoper(Tools.getOperatorSign(context));
		// These three identifiers are always sent as empty strings; only the ICCID and IMEI are
		// read from the device.
		mAdLogsVo.setIdfa("");
		mAdLogsVo.setImac("");
		mAdLogsVo.setOpenudid("");
		ICCID iccid = new ICCID(context);
		mAdLogsVo.setIccid(iccid.getIccid());
		mAdLogsVo.setImei(Tools.getImei(context));
		return mAdLogsVo;
	}

	/**
	 * 添加提交失败的日志！
	 * 
	 * @param context
	 * @param json
	 */
	public static void addLogs(Context context, String json) {
		if (context != null) {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			// Replaces whatever string was stored before; nothing is appended.
			edit.putString(TW_LOGS_JSON, json);
			edit.commit();
			LogUtils.i("QualatecOfflineSDK", "提交失败保存日志在本地");
		}
	}

	public static void removeLogs(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		// Writes an empty string instead of deleting the key, which getLogs reports the same as
		// never having saved anything.
		edit.putString(TW_LOGS_JSON, "");
		edit.commit();
		LogUtils.i("QualatecOfflineSDK", "清空本地保存的失败日志!");
	}
}
