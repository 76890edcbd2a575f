/*
 * Holds one ad platform's position list as parsed JSON; with no setter, adlocation is filled by a
 * parser or by code in this package.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <b>广告平台的广告位列表</b>POJO类
 */
public class AggregationAdListPosition implements Serializable {

	private static final long serialVersionUID = 1L;
	List<AggregationAdListPositionData> adlocation;

	public List<AggregationAdListPositionData> getAdlocation() {
		return adlocation;
	}
}
