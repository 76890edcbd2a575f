/*
 * Holds the aggregated ad delivery data as the server's strings: validity dates and daily times,
 * allowed weekdays, the screen-ad interval, and datalist with one entry per ad platform.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <b>融合广告投放数据</b>POJO类: the data at vernourl. Dates are yyyyMMddHHmmss, times HHmmss,
 * weekdays a comma list of 0 (Sunday) to 6, displaytime the screen ads' call interval in seconds.
 */
public class AggregationAdvertisingVo implements Serializable {

	private static final long serialVersionUID = 1L;
	String effdate;
	String expdate;
	String efftime;
	String exptime;
	String weekdays;
	/**
	 * Text, so it must be parsed to a number of seconds before use.
	 */
	String displaytime;
	List<AggregationAdvertisingvertisementVo> datalist;

	public String getEffdate() {
		return effdate;
	}

	public String getExpdate() {
		return expdate;
	}

	public String getEfftime() {
		return efftime;
	}

	public String getExptime() {
		return exptime;
	}

	public String getWeekdays() {
		return weekdays;
	}

	public String getDisplaytime() {
		return displaytime;
	}

	public List<AggregationAdvertisingvertisementVo> getDatalist() {
		return datalist;
	}
}
