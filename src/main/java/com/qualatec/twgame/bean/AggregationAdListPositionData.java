/*
 * One ad position id with its levelnum weight, both kept as the server's text, so a caller must
 * parse levelnum before weighing.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * <b>一个广告位及其权重</b>POJO类
 */
public class AggregationAdListPositionData implements Serializable {

	private static final long serialVersionUID = 1L;
	String positionid;
	String levelnum;

	public String getPositionid() {
		return positionid;
	}

	public String getLevelnum() {
		return levelnum;
	}
}
