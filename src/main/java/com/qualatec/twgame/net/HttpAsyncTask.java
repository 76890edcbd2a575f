/*
 * Runs one network request off the UI thread and hands the server's reply to an HttpTaskCallback.
 * The request kind is the first Integer passed to execute, matched against RequestConstant codes
 * in doInBackground, which calls the matching RequestHelper method with the string given to the
 * constructor. onPostExecute then passes the result, which may be null or empty on failure, to
 * callback.responseData on the UI thread.
 */
package com.qualatec.twgame.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.qualatec.twgame.tools.LogUtils;

import java.util.Map;

/**
 * 讯玩网络访问异步任务
 */
@SuppressLint("NewApi")
public class HttpAsyncTask extends AsyncTask<Integer, Integer, String> {
	/**
	 * Depending on the request type chosen in doInBackground, this is used as a query string, a
	 * file version code, a full URL or a JSON body.
	 */
	private String param; // 参数
	private HttpTaskCallback callback; // 回调接口
	private Map<String, String> mapParam;

	/**
	 * Http异步访问
	 * 
	 * @param param
	 * @param callback
	 */
	public HttpAsyncTask(String param, HttpTaskCallback callback) {
		this.param = param;
		this.callback = callback;
	}

	/**
	 * Http异步访问
	 * 
	 * @param param
	 * @param callback
	 */
	public HttpAsyncTask(Map<String, String> param, HttpTaskCallback callback) {
		this.mapParam = param;
		this.callback = callback;
	}

	/**
	 * 处理流程：
	 * 
	 * 根据传入的type选择请求方式
	 * 
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected String doInBackground(Integer... types) {
		// 根据不同过类型来选择请求方式
		LogUtils.i("HttpAsyncTask is doInBackground:" + types[0]);
		String rev = null;
		// Only the first Integer is read, so execute must be called with at least one or types[0]
		// throws; UPLOAD_RECORD has no case here and falls to default.
		switch (types[0]) {
		case RequestConstant.GET_TWGAME_VERSION:
			rev = RequestHelper.getTwgameVersion(param); // 获取版本号
			break;
		case RequestConstant.GET_TWGAME_FILE:
			rev = RequestHelper.getTwgameFile(param); // 获取具体数据文件
			break;
		case RequestConstant.GET_TWGAME_DATA:
			rev = RequestHelper.sendGetRequest(param);
			break;
		case RequestConstant.UPLOAD_TWGAME_LOGS:
			rev = RequestHelper.postJson(RequestUrl.UPLOAD_TWGAME_LOGS, param); // 上传log
			break;
		case RequestConstant.UPLOAD_TWGAME_APPINFO:
			rev = RequestHelper.postJson(RequestUrl.UPLOAD_TWGAME_UPLOADAPPINDO,
					param); // 上传已经安装的app
			break;
		// An unknown type leaves rev null, so the callback still fires, with null.
		default:
			LogUtils.w("没有此请求！");
			break;
		}
		return rev;
	}

	/**
	 * 处理流程：
	 * 
	 * 回调接口回传服务器返回值
	 * 
	 * 
	 * @see android.os.AsyncTask#onPostExecute(Object)
	 */
	@Override
	protected void onPostExecute(String returnObject) {
		// 回调接口处理
		callback.responseData(returnObject);
	}

}
