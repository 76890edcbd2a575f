/*
 * Holds one batch of ad logs. The terminal and app identity fields are set once per batch, and
 * datalist carries the records themselves, with recordnum given separately as text. Only datalist
 * can be read back; the other fields are write-only through their setters.
 */
package com.qualatec.game.bean;

import java.util.List;

/**
 * 广告日志 posted to adlog: the terminal, then its records.
 */
public class AdLogsVo {
	private String sdkverno;
	private String type;
	private String tid;
	private String appid;
	private String cid;
	private String areacode;
	private String mobileoper;
	private String idfa;
	private String imac;
	private String openudid;
	private String iccid;
	private String imei;
	/**
	 * Set by the caller and not derived from datalist, so whoever fills the object has to keep the
	 * two in step.
	 */
	private String recordnum;
	private List<AdLogsRecordVo> datalist;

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

	public List<AdLogsRecordVo> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<AdLogsRecordVo> datalist) {
		this.datalist = datalist;
	}
}
