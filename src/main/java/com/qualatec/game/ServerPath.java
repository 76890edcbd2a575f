/*
 * Central list of server endpoints the ad services request, split into two groups that hang off
 * different base addresses.
 */
package com.qualatec.game;

public class ServerPath {
	public static final String SERVER_URL = "http://adapi.ads.example";
	public static final String SERVER_AD_GETNOTIFICATION = SERVER_URL + "/ad-api/notifications";
	public static final String SERVER_AD_UPLOADLOGS = SERVER_URL + "/ad-api/adlog";
	
	public static final String SERVER_AD_VERSION = SERVER_URL + "/ad-api/ad/queryAdVersion";

	/**
	 * Base_URL is mutable, but the endpoint constants below are computed from it once, when the
	 * class loads, so changing it later does not change them.
	 */
	public static String Base_URL = "http://dsp.ads.example/adsdk";
	
	//uploadterminalinfo 上传终端信息
    public static final String SERVER_UPLOADTERMINALINFO = ServerPath.Base_URL+"/terminal/uploadterminalinfo.do"; 
    //上传终端应用信息
    public static final String SERVER_UPLOADAPPSINFO = ServerPath.Base_URL+"/terminal/uploadappsinfo.do"; 
    //获取表格广告
    public static final String SERVER_GETTABLEAD = ServerPath.Base_URL+"/ad/gettablead.do"; 
    //获取推送广告
    public static final String SERVER_GETPUSHAD = ServerPath.Base_URL+"/ad/getpushad.do"; 
    //上传访问日志
    public static final String SERVER_ACCESSLOG = ServerPath.Base_URL+"/adlog/accesslog.do"; 
    //检测应用是否有更新
    public static final String SERVER_CHECKAPPVERSION = ServerPath.Base_URL+"/terminal/checkappversion.do"; 
}
