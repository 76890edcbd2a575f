/*
 * Read-only holder of a push-ad configuration; time is text, so a value such as 24 has to be
 * parsed before it can be used as hours.
 */
package com.qualatec.game.bean;

import java.util.ArrayList;

/**
 * 推送广告的配置 (the params of the aggregation data): time, the hours between pushes; areacode,
 * the provinces it is pushed to ("00": all); adlist, the ads one is picked from.
 */
public class AdvertisingContent {
	private String time;
	private String areacode;
	private ArrayList<AdvertisingAdvertisementVo> adlist;

	public String getTime() {
		return time;
	}

	public String getAreacode() {
		return areacode;
	}

	public ArrayList<AdvertisingAdvertisementVo> getAdlist() {
		return adlist;
	}
}
