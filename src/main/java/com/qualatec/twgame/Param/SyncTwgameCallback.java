/*
 * Callback for the end of the ad data sync; it carries no result.
 */
package com.qualatec.twgame.Param;

/**
 * 广告数据同步结束的回调
 */
public interface SyncTwgameCallback {
	public void syncFinished();
}
