/*
 * Formats and reads the current time in the device's default time zone and locale.
 */
package com.qualatec.game.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/** Now, as yyyy-MM-dd HH:mm:ss. */
	public static String getSystemDate() {
		// A new formatter on each call, since SimpleDateFormat keeps internal state.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The hour of the day, 0 to 23. */
	public static int getHour(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
}
