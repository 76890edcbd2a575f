/*
 * Banner ad events: click, show, failure with a message, and close.
 */
package com.qualatec.twgame.callback;

/**
 * 横幅广告回调
 */
public interface BannerCallback {
	public void onAdclick();

	public void onAdShow();

	public void onAdFailed(String erroMsg);

	public void onAdClose();
}
