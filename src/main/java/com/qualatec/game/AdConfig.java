/*
 * Holds process-wide ad SDK settings: constant keys for shared preferences, asset config entries
 * and broadcast actions, plus mutable static fields. AdSdkManager fills the mutable fields during
 * initialisation, and request code reads them when building requests. They start as empty strings,
 * so any read before initAdSdk sees "".
 */
package com.qualatec.game;

import android.os.Environment;

public class AdConfig {
	public static final String CONFIG_NAME = "tw_ad_config";
	public static final String CONFIG_PUSH_NAME = "tw_ad_push_config";
	public static final String Config_tid = "tid";
	public static final String Config_PushAdAlarm = "PushAdAlarm";
	public static final String META_TWAD_APPID = "TWAD_APPID";
	public static final String META_TWAD_CID = "TWAD_CID";
	public static final String META_TWAD_DEVID = "TWAD_DEVID";
	// 启屏广告Meta_name
	public static final String META_TWAD_SCREEN_ADPID = "TWAD_SCREEN_ADPID";
	// 推送广告
	public static final String META_TWAD_PUSH_ADPID = "TWAD_PUSH_ADPID";
	// 退出游戏广告
	public static final String META_TWAD_EXIT_ADPID = "TWAD_EXIT_ADPID";

	public static final String ACTION_ALARM_BROADCAST = "com.qualatec.game.ad.android.intent.ALARM_RECEIVED";
	
	public static final String ACTION_AD_CLICK = "com.qualatec.game.ad.android.intent.AD_CLICK_RECEIVED";
	public static final String EXTRA_ADCLICK_DATA = "data";
	/**
	 * This is evaluated once, when the class loads, from the external storage directory at that
	 * moment.
	 */
	public static String TWAD_Path = Environment.getExternalStorageDirectory() + "/com/game/userMsg/twAd/";
	
	/**
	 * These fields are filled by AdSdkManager.initAdSdk and initData. adpid_screen is sent by
	 * getScreenAdJson and adpid_push by getNoticeBean.
	 */
	public static String type = "";
	public static String devid = "";
	public static String appid = "";
	public static String cid = "";
	public static String tid = "";
	public static String sdkverno="";
	public static String adpid_push = "";
	public static String adpid_exit = "";
	public static String adpid_screen = "";
	
	
	
	//接口版本号的存储键
	public static final String verno_uploadterminalinfo = "verno_uploadterminalinfo";
	public static final String verno_gettablead = "verno_gettablead";
	public static final String verno_getpushad = "verno_getpushad";
	public static final String verno_checkappversion = "verno_checkappversion";
	
	
	//数据库相关设置
	public static final String APP_DB_NAME = "AdDB";
	public static final int APP_DB_VERSION = 1;
	
	//广告数据上传相关常量
	public static final String AD_TYPE_CONDE = "1";	//广告展示
	/**
	 * Codes from different groups share values, for example AD_CLICK_CODE and EVENTTYPE_BROWSER
	 * are both "2", so a value alone does not identify its constant.
	 */
	public static final String EVENTTYPE_SHOW = "1";	//开屏广告展示
	public static final String EVENTTYPE_BROWSER = "2";	//点击详情
	public static final String AD_SHOW_CODE = "1"; //开屏广告
	public static final String AD_CLICK_CODE = "2";//点击广告
	public static final String EVENTTYPE_DOWN = "3";//下载应用
	public static final String AD_NOTIC_CODE = "2";//通知条广告
	
}
