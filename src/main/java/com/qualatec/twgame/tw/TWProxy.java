/*
 * Adapts the ad SDK behind the game SDK base class: init reads the app and channel ids from the
 * TwGameSetting.xml asset and starts the ad SDK with them, and showScreenView later shows a screen
 * ad and relays its events to a ScreenCallback. init must run first, because it stores the
 * Activity context that showScreenView checks for network access and casts back to an Activity.
 * Native ads, media and lifecycle hooks do nothing here beyond showMedia keeping its callback.
 */
package com.qualatec.twgame.tw;

import android.app.Activity;
import android.content.Context;

import com.qualatec.game.AdSdkManager;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.listener.AdSdkInitListener;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

public class TWProxy extends ITwGameSDKBase{
	private static Activity yumiActivity;
	private Context mContext;
	private static ScreenCallback screenCallback;
	private MediaCallback mediaCallback;
	private int delayTime = 10;
	private static boolean hasCallBack = false;
	
	/**
	 * 初始化SDK
	 */
	@Override
	public void init(Activity activity) {
		// Kept for showScreenView, which needs it to be an Activity; before init it is null.
		this.mContext = activity;
		System.out.println("TW Init Begin!");
		LogUtils.i("TW Init Begin!");
		// Both ids come from the same asset file and are passed unchanged to the ad SDK.
		String TwAppId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "TwAppId");
		String TwChannelId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "TwChannelId");
		
		// Every init outcome is ignored, so showScreenView is not held back until init succeeds.
		AdSdkManager.getInstance(activity).initAdSdk(new AdSdkInitListener(){

			@Override
			public void onSuccess() {
				
			}

			@Override
			public void onFailedToResult(String errorNo, String strMsg) {
				
			}

			@Override
			public void onFailedToRequest(Throwable throwable, int errorNo, String strMsg) {
				
			}}, TwAppId, TwChannelId);
	}

	@Override
	public void showScreenView(ScreenCallback callback) {
		// The one-argument form always uses position 0, which only the log line in the
		// two-argument form shows.
		showScreenView(callback, 0);
	}

	@Override
	public void showMedia(MediaCallback callback) {
		LogUtils.i("TW showMedia begin");
		// The callback is stored but nothing here plays media or invokes it.
		this.mediaCallback = callback;
	}

	@Override
	public void showNativeAD(NativeCallback callback) {
	}

	@Override
	public void onClickNativeAD() {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onDestory(Activity activity) {
		
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void flashNativeAD() {
		
	}

	@Override
	public void showScreenView(ScreenCallback callback, int screenViewPosition) {
		LogUtils.i("TW showScreenView begin, screenViewPosition:"+screenViewPosition);
		hasCallBack = false;
		// With no network the failure is reported at once, on the calling thread, and no ad is
		// requested.
		if(!Tools.haveInternet(mContext)){
			LogUtils.i("没有网络链接");
			callback.onScreenPreparedFailed("没有网络连接");
		}else{
			// The field is static, so a later call replaces it and events from an earlier ad then
			// reach the newer callback.
			screenCallback = callback;
			// The cast throws if the context given to init was not an Activity.
			AdSdkManager.getInstance(mContext).showAdScreen((Activity)mContext, new AdScreenListener() {
	
				@Override
				public void onSuccessShow() {
					screenCallback.onScreenExposure();
				}
	
				@Override
				public void onFailedToRequest(Throwable throwable, int errorNo, String strMsg) {
					// Both failure paths pass only the message on to the caller.
					screenCallback.onScreenPreparedFailed(strMsg);
				}
	
				@Override
				public void onFailed(String strMsg) {
					screenCallback.onScreenPreparedFailed(strMsg);
				}
	
				@Override
				public void onDismiss() {
					screenCallback.onScreenClosed();
				}
	
				@Override
				public void onClickAd() {
					screenCallback.onScreenClicked();
				}});
		}
	}

}
