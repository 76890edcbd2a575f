/*
 * Abstract base for SDK implementations that adds position- and view-aware overloads for media,
 * native and banner ads, each with an empty body, so a subclass overrides only the ones it
 * supports and calls to the rest do nothing. The methods declared in ITwGameSDK stay abstract and
 * must still be implemented by every subclass. gameType is a plain string property with no checks,
 * and it holds "0" until setGameType is called.
 */
package com.qualatec.twgame.sdk;

import android.view.View;

import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;

/**
 * 讯玩产品提供SDK必须是实现该接口 该接口提供SDK参数隔离，可供实现类进行编译隔离
 * 
 */
public abstract class ITwGameSDKBase implements ITwGameSDK {

	private String gameType = "0";

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	/**
	 * 显示视频
	 * 
	 * @param richMediaCall
	 * @param vedioPosition
	 */
	public void showMedia(MediaCallback richMediaCall, int vedioPosition) {
	}

	/**
	 * 刷新视频
	 * 
	 * @param callback
	 * @param vedioPosition
	 */
	public void flashNativeAD(MediaCallback callback, int vedioPosition) {

	}

	/**
	 * 展现原生
	 * 
	 * @param callback
	 * @param nativePostion
	 */
	public void showNativeAD(NativeCallback callback, int nativePostion) {

	}

	/**
	 * 曝光原生
	 * 
	 * @param view
	 */
	public void onExposuredNativeAD(View view) {
	}

	/**
	 * 点击原生
	 * 
	 * @param view
	 */
	public void onClickNativeAD(View view) {

	}

	/**
	 * 点击原生
	 * 
	 * @param view
	 * @param nativePosition
	 */
	public void onClickNativeAD(View view, int nativePosition) {
	}

	/**
	 * 展现Banner
	 * 
	 * @param callback
	 * @param bannerPosition
	 * @param gravity
	 * @param isCenterHorizontal
	 * @param marginLeft
	 */
	public void showBanner(BannerCallback callback, int bannerPosition,
			int gravity, boolean isCenterHorizontal, int marginLeft) {
	}

	/**
	 * 隐藏Banner
	 * 
	 * @param bannerPosition
	 */
	public void hideBanner(int bannerPosition) {
	}
}
