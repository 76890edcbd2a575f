package com.qualatec.game.listener;

/**
 * 初始化请求接口
 *
 */
public interface TwAdInitListener{
	/**
	 * @param result 是否初始化成功 true成功，false失败
	 */
	public void onResult(boolean result);
}
