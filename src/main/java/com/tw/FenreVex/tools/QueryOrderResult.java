/*
 * Sends a query for an order's result, carrying only the order serial as appOrderCode, through an
 * HttpAsyncTask whose reply goes to the callback; if the task cannot be started, the callback gets
 * null.
 */
package com.tw.FenreVex.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.rovio.fusion.pf.R;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.net.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:查询订单结果的请求<br>
 * 所属包:com.tw.FenreVex.tools<br>
 */
public class QueryOrderResult {

	@SuppressLint("NewApi")
	public static void getOrderInfo(Context context ,String orderSerial, String price, MyCallBack callBack) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("appOrderCode", orderSerial);
		try{
			HttpAsyncTask task = new HttpAsyncTask(context, callBack, object);
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				// Below API 11 plain execute is used because executeOnExecutor is not available
				// there.
				task.execute(R.anim.abc_fade_in);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						R.anim.abc_fade_in);
			}
		}catch (Exception e) {
			System.out.println("doRequest failed 2130968576");
			callBack.responseData(null);
		}
	}
	
}
