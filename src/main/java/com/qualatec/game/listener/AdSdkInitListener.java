package com.qualatec.game.listener;

/**
 * sdk初始化结果监听
 *
 */
public interface AdSdkInitListener {

	//SDK初始化成功
	public void onSuccess();

	//SDK初始化失败，具体失败请看resultCode错误码说明
	public void onFailedToResult(String resultCode,String resultDesc);

	//请求失败
	public void onFailedToRequest(Throwable t, int errorNo, String strMsg);
	
}
