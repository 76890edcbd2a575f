/*
 * Decides and carries out an ad click. getAdClickAction turns the three URLs into an action code,
 * and openBrowser or openApp start the matching activity with FLAG_ACTIVITY_NEW_TASK, so they also
 * work from a context that is not an activity.
 */
package com.qualatec.game.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 广告点击: what a click on an ad does, and the intents that do it.
 */
public class AdUtils {

	/**
	 * 2 when the app named by openappurl is installed, else 0 when there is a download url, else 1
	 * when there is a page url; -1 when there is nothing to do.
	 */
	public static int getAdClickAction(Context context, String url, String openappurl, String downappurl) {
		// Opening wins only when the package also has a launch intent: an openappurl that is not
		// installed, together with a downappurl, gives 0, and with only a url it gives 1.
		if (openappurl != null && !"".equals(openappurl)
				&& context.getPackageManager().getLaunchIntentForPackage(openappurl) != null) {
			return 2;
		} else if (downappurl != null && !"".equals(downappurl)) {
			return 0;
		} else if (url != null && !"".equals(url)) {
			return 1;
		}
		return -1;
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the app with that package name, when it has a launcher screen. */
	public static void openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
