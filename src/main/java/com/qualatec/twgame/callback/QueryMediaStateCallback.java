/*
 * Answers whether an ad position has an ad ready to show.
 */
package com.qualatec.twgame.callback;

/**
 * 广告位是否有广告可展示
 */
public interface QueryMediaStateCallback {
	public void isMedialState(boolean state);
}
