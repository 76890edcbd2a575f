/*
 * Interstitial ad events: preparation failure with its error, exposure, close and click.
 */
package com.qualatec.twgame.callback;

/**
 * 插屏广告回调
 */
public interface ScreenCallback {
	public void onScreenPreparedFailed(String error);

	public void onScreenExposure();

	public void onScreenClosed();

	public void onScreenClicked();
}
