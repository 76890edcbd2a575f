/*
 * Receives native ad data as one JSON string.
 */
package com.qualatec.twgame.callback;

/**
 * 原生广告回调: the ad data as JSON
 */
public interface NativeCallback {
	public void resultData(String data);
}
