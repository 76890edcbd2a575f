/*
 * Holds process-wide setting strings and ad position numbers as static fields. The setting strings
 * start empty and keep whatever value was last assigned.
 */
package com.qualatec.twgame.Param;

/**
 * 融合SDK的参数, read from assets/TwGameSetting.xml by TwGameSDKImpl.initData, and the ad
 * position ids the game and the server data share.
 */
public class GameConstant {
	/**
	 * These fields are public and mutable, so any code can assign them, and every reader sees the
	 * latest value.
	 */
	public static String SdkVerno = "";
	public static String TwVersionCode = "";
	public static String Type = "";
	public static String DevId = "";
	public static String TId = "";
	public static String AdpId = "";
	public static String AppId = "";
	public static String CId = "";
	public static String Mobileoper = "";
	public static String AreaCode = "";

	/** 下一次选中的广告要缓存下来供原生广告点击使用 */
	public static boolean IS_NATIVE = false;

	/** 视频广告位 */
	public static final int VIDOEPOSITION_AD = 1;
	/** 原生开屏广告位 */
	public static final int NATIVEVIEWPOSITION_FLASH = 2;
	/** 游戏中的原生广告位 */
	public static final int NATIVEVIEWPOSITION_GAME = 3;
	/** 原生开屏广告位(两个指定的位置) */
	public static final int FLASH_DAOYOUDAO = 4;
	public static final int FLASH_LANMEI = 5;

	/** 原生广告没有数据 */
	public static final int NATIVEDATA_CODE_FALSE = 0;
}
