/*
 * Resolves the ad SDK's resource ids by name at run time through the getters of the parent
 * Resource class, with one method per layout, view id, style or drawable. A name missing from the
 * app's resources is handled the way the parent's getters handle it.
 */
package com.qualatec.game.tools;

import android.content.Context;

/**
 * 广告SDK的资源: its layouts, ids, styles and drawables by their own getters, beside the shared
 * getters by name.
 */
public class Resource extends com.qualatec.twgame.tools.Resource {

	/**
	 * Renaming a resource in the app means changing the string here too, because nothing checks
	 * these names at build time.
	 */
	public static int getLayout_screen_dialog(Context context) {
		return getLayout(context, "tw_ad_screen_dialog_layout");
	}

	public static int getLayout_tw_ad_screen_item_layout(Context context) {
		return getLayout(context, "tw_ad_screen_item_layout");
	}

	public static int getLayout_quitgame_dialog(Context context) {
		return getLayout(context, "tw_ad_quitgame_dialog_layout");
	}

	public static int getId_screen_down(Context context) {
		return getId(context, "tw_ad_screen_down_btn");
	}

	public static int getId_screen_next(Context context) {
		return getId(context, "tw_ad_screen_next_btn");
	}

	public static int getId_tw_ad_screen_close_btn(Context context) {
		return getId(context, "tw_ad_screen_close_btn");
	}

	public static int getId_tw_ad_scrren_image(Context context) {
		return getId(context, "tw_ad_scrren_image");
	}

	public static int getId_tw_ad_scrren_viewpager(Context context) {
		return getId(context, "tw_ad_scrren_viewpager");
	}

	public static int getId_tw_ad_quitgame_cancel_btn(Context context) {
		return getId(context, "tw_ad_quitgame_cancel_btn");
	}

	public static int getId_tw_ad_quitgame_confirm_btn(Context context) {
		return getId(context, "tw_ad_quitgame_confirm_btn");
	}

	public static int getStyle_tw_ad_BaseDialog(Context context) {
		return getStyle(context, "tw_ad_BaseDialog");
	}

	public static int getDrawable_tw_ad_default_logo(Context context) {
		return getDrawable(context, "tw_ad_default_logo");
	}

	/**
	 * Looks up ic_launcher by name among the app's drawables, unlike Utils.getAppIcon, which reads
	 * the icon set in the application info.
	 */
	public static int getDrawable_ic_launcher(Context context) {
		return getDrawable(context, "ic_launcher");
	}
}
