/*
 * Connects a host game Activity to the UC game SDK and the UC pay SDK through static methods only.
 * init registers two SDK callbacks, one keyed 1 for pay-result responses and one keyed 0 for init
 * status, then initialises the SDK with the game id and key and reports the create lifecycle
 * event. The on* methods relay later Activity lifecycle events. pay turns the SDK outcome into
 * Handler messages through RequestHelper: code 0 with a success string, or code 1000 with error
 * text. ucExit maps the SDK exit status onto an ExitResultBean code and reports it through the
 * offline callback with type 4.
 */
package com.qualatec.securitypay.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class UcManager {
	/**
	 * TAG for debug infos.
	 */
	private static final String TAG = "H5GameActivity";

	/**
	 * show error dialog.
	 */
	private static final int HANDLER_SHOW_ERRORDIALOG = 2;

	private static final int HANDLER_FINISH_GAME = 12;
	/**
	 * callback sdk.
	 */
	public static final int HANDLER_SDK_CALLBACK = 14;
	public static final int HANDLER_LOADING_STEP = 18;

	/*hide loadingLayout*/
	public static final int HANDLER_HIDE_LOADING = 19;

	private RelativeLayout loadingLayout;
	private TextView textView;

	public static void init(Activity context,String uc_game_id,String uc_api_key){
		System.out.println("UC SDK init ");
		// Response type 100 is ignored. Type 101 overwrites the message with "00" and parses the
		// order result carried in the response data.
		UCGameSdk.defaultSdk().setCallback(1,
				new SDKCallbackListener() {
					@Override
					public void onSuccessful(int arg0, Response response) {
						switch (response.getType()) {
							case 100:
								break;
							case 101:
								response.setMessage("00");

								// 订单结果
								JSONObject json;
								try {
									json = new JSONObject(response.getData());
									// getString throws JSONException when a key is absent, so any
									// missing one of these seven fields ends in the catch.
									// EXT_INFO and ATTACH_INFO use optString and may be absent
									// without error.
									json.getString("CP_ORDER_ID");
									json.getString("TRADE_ID");
									json.getString("PAY_MONEY");
									json.getString("PAY_TYPE");
									json.getString("ORDER_STATUS");
									json.getString("ORDER_FINISH_TIME");
									json.getString("PRO_NAME");
									json.optString("EXT_INFO");
									json.optString("ATTACH_INFO");
								} catch (JSONException e) {
									e.printStackTrace();
								}

								break;

						}
					}

					@Override
					public void onErrorResponse(SDKError msg) {
						String tip = msg.getMessage();
						// A null or empty SDK message is replaced with a fixed fallback before
						// logging, so the log line never ends blank.
						if ((tip == null) || tip.equals("")) {
							tip = "SDK occur error!";
						}
						System.out.println("UC SDK occur error! "+tip);
					}
				});

		UCGameSdk.defaultSdk().setCallback(0,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String msg) {
						// Only status 0 counts as success. Any other status is an error, and an
						// empty msg gets the fallback text.
						switch (statuscode) {
							case 0:
								// 初始化成功
								break;
							default:
								if (TextUtils.isEmpty(msg))
									msg = "SDK occur error!";

								// 错误信息
								break;
						}
					}
				});

		// Exceptions from init are caught and printed, so the caller never sees a failure. The
		// create lifecycle event is reported only if init returns normally.
		try {
			Bundle gsInfo = new Bundle(); // 创建 Bundle 对象来传入相关参数

			gsInfo.putString("app_id", uc_game_id); // 为Bundle对象设置 APP_ID，即游戏 ID。

			gsInfo.putString("app_key", uc_api_key); // 为Bundle对象设置 API_KEY
			UCGameSdk.defaultSdk()
					.init(context, gsInfo); // 初始化 SDK

			UCGameSdk.defaultSdk().lifeCycle(context,
					ActivityLifeCycle.LIFE_ON_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void onDestroy(Activity context){
		// The pay SDK is exited before the destroy event is reported to the game SDK.
		SDKCore.exitSDK(context);
		UCGameSdk.defaultSdk().lifeCycle(context,
				ActivityLifeCycle.LIFE_ON_DESTROY);
	}

	/**
	 * All order fields travel as string extras. The result arrives later on the given Handler, not
	 * as a return value.
	 */
	public static void pay(final Activity activity,final String cpOrderId,final String appName,final String productName,final String orderAmount,final String payCode,final Handler callback){
		System.out.println("do uc pay");
		Intent intent = new Intent();
		intent.putExtra("cp_order_id", cpOrderId);//自己应用对应的订单id
		intent.putExtra("app_name", appName);//应用的名称
		intent.putExtra("product_name", productName);//产品名称
		intent.putExtra("order_amount", orderAmount);//产品的价格
		intent.putExtra("pay_code", payCode);//支付代码
		try {
			SDKCore.pay(activity, intent, new SDKCallbackListener(){
				@Override
				public void onSuccessful(int statuscode, Response response) {
					//支付成功
					RequestHelper.sendMessage(callback,0,Resource.getString(activity,"tw_paying_success"));
				}

				@Override
				public void onErrorResponse(SDKError sdkError) {
					// A null SDKError sends nothing, so the Handler gets no message for that
					// outcome.
					if(sdkError != null){
						System.out.println(sdkError.getErrorCode());
						System.out.println(sdkError.getMessage());
						RequestHelper.sendMessage(callback,1000,sdkError.getMessage());
					}
				}

			});
		} catch (Exception ex) {
			ex.printStackTrace();
			// A synchronous exception from SDKCore.pay is reported with the same code 1000 as an
			// SDK error, but with the network-error string instead of SDK text.
			RequestHelper.sendMessage(callback,1000,Resource.getString(activity,"tw_err_network"));
		}

	}

	/**
	 * Like the forwarders below, this relays one Activity lifecycle event to the UC SDK. Nothing
	 * here checks that init has run.
	 */
	public static void onStop(Activity context){
		UCGameSdk.defaultSdk().lifeCycle(context,
				ActivityLifeCycle.LIFE_ON_STOP);
	}

	public static void onPause(Activity context){
		UCGameSdk.defaultSdk().lifeCycle(context,
				ActivityLifeCycle.LIFE_ON_PAUSE);
	}

	public static void onResume(Activity context){
		UCGameSdk.defaultSdk().lifeCycle(context,
				ActivityLifeCycle.LIFE_ON_RESUME);
	}

	public static void onNewIntent(Activity context){
		UCGameSdk.defaultSdk().lifeCycle(context,
				ActivityLifeCycle.LIFE_ON_NEW_INTENT);
	}

	public static void onRestart(Activity context){
		UCGameSdk.defaultSdk().lifeCycle(context,
				ActivityLifeCycle.LIFE_ON_RESTART);
	}

	public static void onStart(Activity context){
		UCGameSdk.defaultSdk().lifeCycle(context,
				ActivityLifeCycle.LIFE_ON_START);
	}

	/**
	 * The bean passed in is mutated, then serialised. Status 10 becomes code 5000, and any other
	 * status, such as 0, becomes 5001. Both are sent with callback type 4.
	 */
	public static void ucExit(final Activity activity,final ExitResultBean exitResultBean,final TwOfflineCallback exitCallback) {
		UCGameSdk.defaultSdk().exit(activity, new UCCallbackListener<String>() {
			@Override
			public void callback(int statuscode, final String data) {
				switch (statuscode) {
					case 10:
						exitResultBean.code = 5000;
						exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
						break;
					default:
						exitResultBean.code = 5001;
						exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
						break;
				}
			}
		});

	}

	}
