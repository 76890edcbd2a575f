/*
 * Serializable holder for the two strings verno and vernourl, set and read through plain accessors
 * with no checks; both start null until set.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * <b>获取投放数据的版本</b>POJO类
 */
public class QueryAggregationVersionOut implements Serializable {

	private static final long serialVersionUID = 5419321539577634174L;
    String verno;
    
    String vernourl;

	public String getVerno() {
		return verno;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}

	public String getVernourl() {
		return vernourl;
	}

	public void setVernourl(String vernourl) {
		this.vernourl = vernourl;
	}
}
