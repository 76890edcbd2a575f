/*
 * One ad platform's delivery entry, all text; adlocation and params still hold JSON that a caller
 * parses separately.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * <b>一个广告平台的投放数据</b>POJO类: its dsp id and weight, adlocation the JSON list of its ad
 * positions (AggregationAdListPositionData) as text, params the push ad's JSON as text.
 */
public class AggregationAdvertisingvertisementVo implements Serializable {

	private static final long serialVersionUID = 1L;
	String dspid;
	String levelnum;
	/**
	 * Public, unlike the other fields, so code can read or replace it without the getter.
	 */
	public String adlocation;
	String params;

	public String getDspid() {
		return dspid;
	}

	public String getLevelnum() {
		return levelnum;
	}

	public String getAdlocation() {
		return adlocation;
	}

	public String getParams() {
		return params;
	}
}
