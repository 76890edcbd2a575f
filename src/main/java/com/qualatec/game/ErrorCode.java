/*
 * Maps SDK error numbers to localized messages; only ERROR_NO_TID has a string resource, and any
 * other number yields an empty string.
 */
package com.qualatec.game;

import android.content.Context;

import com.qualatec.game.tools.Resource;

public class ErrorCode {
	public static final String ERROR_NO_TID = "-1000";
	public static final String ERROR_SOCKET_ERR = "-1001";

	public static String getErrorMsg(Context context, String errorNo) {
		String strMsg = "";
		if (ERROR_NO_TID.equals(errorNo)) {
			strMsg = Resource.getString(context, "tw_ad_error_no_tid");
		}
		return strMsg;
	}
}
