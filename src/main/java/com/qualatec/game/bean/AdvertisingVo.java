/*
 * Holds the screen ad schedule and its ads. effdate and expdate bound the period, efftime and
 * exptime the time of day, weekdays the days, and displaytime how long an ad stays. All values are
 * strings in the documented formats and are read through getters, except verno and recordnum,
 * which can only be set.
 */
package com.qualatec.game.bean;

import java.util.List;

/**
 * 启屏广告数据 (the adScreenFile preferences): when and how long its ads show, and the ads.
 * Dates are yyyyMMddHHmmss, times HHmmss, weekdays "" or a list such as "1,2,3".
 */
public class AdvertisingVo {
	private String verno;
	private String displaytime;
	private String effdate;
	private String expdate;
	/**
	 * For example, 080000 to 200000 bounds the day from eight in the morning to eight in the
	 * evening.
	 */
	private String efftime;
	private String exptime;
	private String weekdays;
	private String recordnum;
	private List<AdvertisingAdvertisementVo> datalist;

	public void setVerno(String verno) {
		this.verno = verno;
	}

	public String getDisplaytime() {
		return displaytime;
	}

	public void setDisplaytime(String displaytime) {
		this.displaytime = displaytime;
	}

	public String getEffdate() {
		return effdate;
	}

	public void setEffdate(String effdate) {
		this.effdate = effdate;
	}

	public String getExpdate() {
		return expdate;
	}

	public void setExpdate(String expdate) {
		this.expdate = expdate;
	}

	public String getEfftime() {
		return efftime;
	}

	public void setEfftime(String efftime) {
		this.efftime = efftime;
	}

	public String getExptime() {
		return exptime;
	}

	public void setExptime(String exptime) {
		this.exptime = exptime;
	}

	public String getWeekdays() {
		return weekdays;
	}

	public void setWeekdays(String weekdays) {
		this.weekdays = weekdays;
	}

	public void setRecordnum(String recordnum) {
		this.recordnum = recordnum;
	}

	public List<AdvertisingAdvertisementVo> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<AdvertisingAdvertisementVo> datalist) {
		this.datalist = datalist;
	}
}
