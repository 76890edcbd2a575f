/*
 * Upload body for ad logs: terminal fields set one by one, then datalist with the records; every
 * field is text, recordnum included.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <b>上传的广告日志</b>POJO类: the terminal's data and its log records
 */
public class AggregationLogsVo implements Serializable {

	private static final long serialVersionUID = 1L;
	String sdkverno;
	String type;
	String tid;
	String appid;
	String cid;
	String areacode;
	String mobileoper;
	String idfa;
	String imac;
	String openudid;
	String iccid;
	String imei;
	/**
	 * Text, not a number; nothing here ties it to datalist's size, so the caller must keep the two
	 * consistent.
	 */
	String recordnum;
	List<AggregationLogsRecordVo> datalist;

	public void setSdkverno(String sdkverno) {
		this.sdkverno = sdkverno;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setMobileoper(String mobileoper) {
		this.mobileoper = mobileoper;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}

	public void setImac(String imac) {
		this.imac = imac;
	}

	public void setOpenudid(String openudid) {
		this.openudid = openudid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setRecordnum(String recordnum) {
		this.recordnum = recordnum;
	}

	/**
	 * Returns the stored list itself, so adding to it changes what gets uploaded.
	 */
	public List<AggregationLogsRecordVo> getDatalist() {
		return datalist;
	}

	/**
	 * Stores the caller's list by reference; later changes by the caller show up here.
	 */
	public void setDatalist(List<AggregationLogsRecordVo> datalist) {
		this.datalist = datalist;
	}
}
