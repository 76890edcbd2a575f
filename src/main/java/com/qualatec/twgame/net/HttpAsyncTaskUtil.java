/*
 * Builds a fresh HttpAsyncTask per call and starts it with the request type.
 */
package com.qualatec.twgame.net;

/**
 * 发起网络请求
 */
public class HttpAsyncTaskUtil {

	/**
	 * @param type 请求类型, RequestConstant
	 * @param param 请求参数
	 * @param callback 回调
	 */
	public static void doRequest(int type, String param, HttpTaskCallback callback) {
		new HttpAsyncTask(param, callback).execute(type);
	}
}
