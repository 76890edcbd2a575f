/*
 * Small static helpers that answer questions about the device and this app from its Context.
 */
package com.qualatec.android.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.qualatec.twgame.tools.Tools;

import java.util.List;

public class Utils {

	public static boolean isNetworkAvailable(Context context) {
		return Tools.haveInternet(context);
	}

	/** The app's icon. */
	public static int getAppIcon(Context context) {
		return context.getApplicationInfo().icon;
	}

	/** Whether this app's process is the one in the foreground. */
	public static boolean isRunningForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The list can be null, and then the app counts as not in the foreground.
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// A process matches by having the package name as its name, so only the app's main
				// process counts, and only at foreground importance.
				if (process.processName.equals(context.getPackageName())
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
}
