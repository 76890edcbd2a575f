package com.qualatec.game.listener;

/**
 * 开屏接口
 *
 */
public interface AdScreenListener {

	//成功显示广告
	public void onSuccessShow();

	//请求成功，但服务端返回没有广告
	public void onFailed(String info);
	//广告关闭
	public void onDismiss();

	//请求失败
	public void onFailedToRequest(Throwable t, int errorNo, String strMsg);
	//广告点击
	public void onClickAd();
	
}
