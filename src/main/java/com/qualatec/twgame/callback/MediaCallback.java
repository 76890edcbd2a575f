/*
 * Video ad events from preparation failure to exposure, reward, click and close; onChangeNativeAD
 * has an empty default.
 */
package com.qualatec.twgame.callback;

/**
 * 视频广告回调
 */
public interface MediaCallback {
	public void onMediaPreparedFailed(String erroCode);

	public void onMediaIncentived();

	public void onMediaExposure();

	public void onMediaClosed();

	public void onMediaClicked();

	/**
	 * 原生广告是否切换; an adapter that never switches need not answer.
	 */
	public default void onChangeNativeAD(boolean isChange) {
	}
}
