/*
 * Hands the configured ad type to the caller as an int.
 */
package com.qualatec.twgame.callback;

/**
 * 配置的广告类型
 */
public interface ADTypeCallback {
	public void resultAdType(int adType);
}
