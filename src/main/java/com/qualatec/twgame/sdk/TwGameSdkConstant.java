/*
 * Pairs each supported ad platform's dsp id with the class name of its adapter; ids run as strings
 * "1" to "20".
 */
package com.qualatec.twgame.sdk;

/**
 * 融合SDK支持的广告平台: each network's dsp id (the dspid of the server data, given to its adapter
 * as game type) and its adapter class (named in channelClass of assets/TwGameSetting.xml).
 */
public class TwGameSdkConstant {
	/**
	 * Ids are strings, so "01" and "1" are different values.
	 */
	public static final String TWGAME_ADVIEW = "1";
	/**
	 * Class names are plain strings the compiler does not check; moving or renaming an adapter
	 * class needs the matching string changed here too.
	 */
	public static final String TWGAME_ADVIEW_CLASS = "com.qualatec.twgame.adview.AdviewProxy";
	public static final String TWGAME_YUMI = "2";
	public static final String TWGAME_YUMI_CLASS = "com.qualatec.twgame.yumi.YumiProxy";
	public static final String TWGAME_TW = "3";
	public static final String TWGAME_TW_CLASS = "com.qualatec.twgame.tw.TWProxy";
	public static final String TWGAME_YODO1 = "4";
	public static final String TWGAME_YODO1_CLASS = "com.qualatec.twgame.yodo1.Yodo1Proxy";
	public static final String TWGAME_OPPO = "5";
	public static final String TWGAME_OPPO_CLASS = "com.qualatec.twgame.oppo.OppoProxy";
	public static final String TWGAME_VIVO = "6";
	public static final String TWGAME_VIVO_CLASS = "com.qualatec.twgame.vivo.VivoProxy";
	public static final String TWGAME_BD = "7";
	public static final String TWGAME_BD_CLASS = "com.qualatec.twgame.bd.BDProxy";
	public static final String TWGAME_XM = "8";
	public static final String TWGAME_XM_CLASS = "com.qualatec.twgame.xm.XMProxy";
	public static final String TWGAME_360 = "9";
	public static final String TWGAME_360_CLASS = "com.qualatec.twgame.qihoo.QihooProxy";
	public static final String TWGAME_UC = "10";
	public static final String TWGAME_UC_CLASS = "com.qualatec.twgame.uc.UCProxy";
	public static final String TWGAME_HEMEDIA = "11";
	public static final String TWGAME_HEMEDIA_CLASS = "com.qualatec.twgame.hemedia.HemediaProxy";
	public static final String TWGAME_ANZHI = "12";
	public static final String TWGAME_ANZHI_CLASS = "com.qualatec.twgame.anzhi.AnzhiProxy";
	public static final String TWGAME_JINSHANYUN = "13";
	public static final String TWGAME_JINSHANYUN_CLASS = "com.qualatec.twgame.jinshanyun.JinshanyunProxy";
	public static final String TWGAME_MTG = "14";
	public static final String TWGAME_MTG_CLASS = "com.qualatec.twgame.mtg.MtgProxy";
	/**
	 * A separate platform from TWGAME_ANZHI, with id 15 and its own adapter class.
	 */
	public static final String TWGAME_ANZHI_VEDIO = "15";
	public static final String TWGAME_ANZHI_VEDIO_CLASS = "com.qualatec.twgame.anzhivedio.AnzhiVedioProxy";
	public static final String TWGAME_DYDANDLM_VEDIO = "16";
	public static final String TWGAME_DYDANDLM_VEDIO_CLASS = "com.qualatec.twgame.dydandlm.DydAndLmProxy";
	/**
	 * Its class constant breaks the naming pattern: it is TWGAME_4399_VEDIO_CLASS, not
	 * TWGAME_4399_CLASS.
	 */
	public static final String TWGAME_4399 = "17";
	public static final String TWGAME_4399_VEDIO_CLASS = "com.qualatec.twgame.m4399.M4399Proxy";
	public static final String TWGAME_DOUYIN = "18";
	public static final String TWGAME_DOUYIN_CLASS = "com.qualatec.twgame.douyin.DouyinProxy";
	public static final String TWGAME_JINLI = "19";
	public static final String TWGAME_JINLI_CLASS = "com.qualatec.twgame.jinli.JinliProxy";
	public static final String TWGAME_HUAWEI = "20";
	public static final String TWGAME_HUAWEI_CLASS = "com.qualatec.twgame.huawei.HuaweiProxy";
	/** 初始化时直接启动的平台 */
	public static final String TWGAME_LEND_CLASS = "com.qualatec.twgame.lend.LendProxy";
}
