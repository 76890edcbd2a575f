package com.qualatec.game.listener;

/**
 * 初始化开屏接口
 *
 */
public interface AdInitScreenListener {

	//接收到广告
	public void onReceiveAd();

	//请求成功，但服务端返回没有广告
	public void onFailedToReceiveAd(String resultCode,String resultDesc);

	//请求失败
	public void onFailedToRequest(Throwable t, int errorNo, String strMsg);
	
}
