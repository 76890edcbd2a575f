/*
 * Broadcast receiver whose only visible effect on each delivery is writing a log line under the
 * AlarmReceiver tag.
 */
package com.qualatec.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualatec.twgame.tools.LogUtils;

public class AlarmReceiver extends BroadcastReceiver{
	private final static  String  TAG = "AlarmReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.i(TAG,"AlarmReceiver");
		"com.qualatec.game.ad.android.intent.ALARM_RECEIVED".equals(intent.getAction());
	}
	
}
