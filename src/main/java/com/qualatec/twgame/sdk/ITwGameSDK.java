package com.qualatec.twgame.sdk;

import android.app.Activity;

import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;

/**
 * 讯玩产品提供SDK必须是实现该接口 该接口提供SDK所有接口
 * 
 * 
 */
public interface ITwGameSDK {
	/**
	 * 初始化
	 * 
	 * @param activity
	 *            入口Activity指针
	 */
	public void init(Activity activity);

	/**
	 * 显示视频
	 * 
	 * @param richMediaCall
	 */
	public void showMedia(MediaCallback richMediaCall);

	/**
	 * 大屏广告
	 * 
	 * @param callBack
	 */
	public void showScreenView(ScreenCallback callBack);

	/**
	 * 大屏广告（指定类型）
	 * 
	 * @param callBack
	 * @param screenType
	 */
	public void showScreenView(ScreenCallback callBack,int screenType);

	/**
	 * 展现原生广告调用该方法
	 * 
	 * @param callback
	 */
	public void showNativeAD(NativeCallback callback);

	/**
	 * 展现原生广告刷新调用该方法
	 */
	public void flashNativeAD();

	/**
	 * 点击原生广告调用该方法
	 */
	public void onClickNativeAD();

	/**
	 * 回调
	 * 
	 * @param activity
	 */
	public void onPause(Activity activity);

	/**
	 * 回调
	 * 
	 * @param activity
	 */
	public void onResume(Activity activity);

	/**
	 * 回调
	 * 
	 * @param activity
	 */
	public void onDestory(Activity activity);

	/**
	 * 按下返回键是必须调用该方法
	 */
	public void onBackPressed();
	

	
}
