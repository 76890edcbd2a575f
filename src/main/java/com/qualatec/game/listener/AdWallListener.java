package com.qualatec.game.listener;

import android.app.Activity;

/**
 * 
 * 广告展示接口回调方法
 */

public interface AdWallListener {
	/**
	 * 错误代码
	 */
	public static final int ERRO_CODE = 0;

	/**
	 * 开启广告墙
	 */
	public void showAdWall(Activity act);

	/**
	 * 
	 * @param code
	 *            错误代码
	 * @param msg
	 *            错误信息
	 */
	public void onErro(int code, String msg);

}
