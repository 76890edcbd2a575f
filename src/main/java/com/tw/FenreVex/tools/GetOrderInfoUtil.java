/*
 * Builds a JSON order request from the intent's payment extras plus the caller's channel user id,
 * user id and memo, then starts an HttpAsyncTask that reports its reply through the supplied
 * callback. If creating or starting the task throws, the callback receives null at once instead.
 */
package com.tw.FenreVex.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.rovio.fusion.pf.R;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.net.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:下订单的请求<br>
 * 所属包:com.tw.FenreVex.tools<br>
 */
public class GetOrderInfoUtil {

	@SuppressLint("NewApi")
	public static void getOrderInfo(Context context , Intent intent, String channelUserId,
			String userId,String memo, MyCallBack callBack) throws JSONException {
		
		String orderSerial = intent.getStringExtra(PayKey.OrderSerial);
		String goodsId = intent.getStringExtra(PayKey.GoodId);
		
		JSONObject object = new JSONObject();
		
		object.put("goodId", goodsId);
		object.put("channelUserId", channelUserId);
		object.put("userId", userId);
		object.put("appOrderCode", orderSerial);
		object.put("gameBak", intent.getStringExtra(PayKey.GameBak));
		object.put("memo", memo);
	
		try{
			HttpAsyncTask task = new HttpAsyncTask(context, callBack, object);
			// Build.VERSION.SDK is a string, so it is parsed first; executeOnExecutor only exists
			// from API 11, which is why the NewApi lint warning is suppressed.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				task.execute(R.layout.abc_action_bar_title_item);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						R.layout.abc_action_bar_title_item);
			}
		}catch (Exception e) {
			System.out.println("doRequest failed 2130903040");
			// A null result tells the caller the request never started, so it is not left waiting
			// for a response.
			callBack.responseData(null);
		}
	}
	
}
