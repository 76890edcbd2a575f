package com.qualatec.game.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/** Now, as yyyy-MM-dd HH:mm:ss. */
	public static String getSystemDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
