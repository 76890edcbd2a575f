/*
 * Holds the key constants for server requests: the int keys select the task branch in
 * HttpAsyncTask, and the String keys are field names.
 */
package com.tw.FenreVex;

import com.rovio.fusion.pf.R;

public class PayKey {
	/**
	 * The int keys reuse ids from the generated R class, so they are compile-time constants usable
	 * as switch case labels; they must stay distinct.
	 */
	public static final int GetOrderKey=R.layout.abc_action_bar_title_item;
	public static final int QueryResultrKey=R.anim.abc_fade_in;
	public static String OrderKey="OrderKey";
	public static String OrderSerial="OrderSerial";
	public static String GoodId="goodId";
	public static String GameBak="gameBak";
	public static String GoodAmount="goodAmount";
	public static String GoodPrice="goodPrice";
	public static String GoodDescribe="goodDescribe";
	public static String GoodName="GoodName";
	public static String GameRoleId="gameRoleId";
	public static String ActivityId="activityId";
	public static String ActivityCode="activityCode";
	public static final int SendLoginKey=R.attr.drawerArrowStyle;
	public static final int SendUserInfoKey=R.drawable.abc_ab_share_pack_mtrl_alpha;
}
