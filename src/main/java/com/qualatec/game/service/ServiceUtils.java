/*
 * Helpers for the request and response envelope shared by the ad calls. comObject and comJson fill
 * the common identity fields, one into a JSONObject and one into a BaseReqBean, from AdConfig.
 * JsonToBean DES-decrypts a response and maps it with Gson, and handleSuccess checks the decoded
 * result code.
 */
package com.qualatec.game.service;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualatec.game.AdConfig;
import com.qualatec.game.bean.BaseReqBean;
import com.qualatec.game.bean.json.BaseJson;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.tools.MJDes;
import com.qualatec.twgame.tools.Tools;

import org.json.JSONObject;

public class ServiceUtils {

	private static final String TAG = "ServiceUtils";

	/**
	 * 说明： 公共部分json
	 * 
	 * @return JSONObject
	 */
	public static JSONObject comObject() {

		JSONObject object = new JSONObject();
		try {

			// The job id is the time since boot from SystemClock.uptimeMillis, so it is not
			// wall-clock time and restarts after a reboot.
			object.put("jobid", SystemClock.uptimeMillis());
			object.put("sdkverno", AdConfig.sdkverno);
			object.put("ttype", AdConfig.type);
			object.put("devid", AdConfig.devid);
			object.put("appid", AdConfig.appid);
			object.put("cid", AdConfig.cid);

			// tid is added only when it is non-empty. The null check coming second is harmless
			// because "".equals(null) is false.
			if (!"".equals(AdConfig.tid) && AdConfig.tid != null) {
				object.put("tid", AdConfig.tid);
			}

			// Unlike comJson, this form leaves areacode and mobileoper empty instead of asking
			// Tools for them.
			object.put("areacode", "");
			object.put("mobileoper", "");
			object.put("verno", "");
			object.put("eventtype", "");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

	/**
	 * 说明： 设置公共部分的值
	 * 
	 * @param context
	 * @param base
	 * @return <T> T
	 */
	public static <T> T comJson(Context context, BaseReqBean base) {

		base.setJobid(String.valueOf(SystemClock.uptimeMillis()));
		base.setSdkverno(AdConfig.sdkverno);
		base.setTtype(AdConfig.type);
		base.setDevid(AdConfig.devid);
		base.setAppid(AdConfig.appid);
		base.setCid(AdConfig.cid);

		if (!"".equals(AdConfig.tid) && AdConfig.tid != null) {
			base.setTid(AdConfig.tid);
		}

		base.setMobileoper(Tools.getOperatorSign(context));
		base.setAreacode(Tools.getProvinceSign(context));

		// The cast is unchecked, so if the caller's T is not the bean's actual type, the
		// ClassCastException is raised at the call site.
		return (T) base;
	}

	/**
	 * 说明： json解析
	 * 
	 * @param json
	 * @param clazz
	 * @return <T> T
	 */
	public static <T> T JsonToBean(String json, Class<T> clazz) {
		String message = "";

		try {
			// If decryption fails, message stays "". Gson then parses the empty text to null
			// rather than throwing.
			message = MJDes.decrypt(json);
			LogUtils.i(TAG, "receJsonStr:" + message);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new Gson().fromJson(message,
				TypeToken.get(clazz).getType());

	}

	/**
	 * 说明： 功能是否成功
	 * 
	 * @param context
	 * @param baseJson
	 * @return boolean
	 */
	public static boolean handleSuccess(Context context, BaseJson baseJson) {
		boolean isSuccess = false;

		try {
			if (baseJson != null) {
				// Only the result code "0000" counts as success. A null bean or a null result code
				// yields false.
				if (baseJson.getResultcode().equals("0000")) {
					isSuccess = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

}
