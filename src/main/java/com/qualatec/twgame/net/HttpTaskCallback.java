/*
 * Single callback receiving a request's answer as raw text.
 */
package com.qualatec.twgame.net;

/**
 * 网络请求的回调: the server's answer, null or "" when the request failed
 */
public interface HttpTaskCallback {
	public void responseData(String returnObject);
}
