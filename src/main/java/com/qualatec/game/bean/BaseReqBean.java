/*
 * Holds the identity fields that every request shares; the request beans extend it and add their
 * own fields. All fields are strings set through setters, and adpid is the only one with a getter.
 */
package com.qualatec.game.bean;

/**
 * 请求的公共部分, sent as JSON (ServiceUtils.comJson fills it).
 */
public class BaseReqBean {
	private String jobid;
	private String sdkverno;
	private String ttype;
	private String devid;
	private String appid;
	private String cid;
	private String tid;
	private String areacode;
	private String mobileoper;
	private String adpid;
	private String verno;
	private String appverno;

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public void setSdkverno(String sdkverno) {
		this.sdkverno = sdkverno;
	}

	public void setTtype(String ttype) {
		this.ttype = ttype;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setMobileoper(String mobileoper) {
		this.mobileoper = mobileoper;
	}

	public String getAdpid() {
		return adpid;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}

	public void setAppverno(String appverno) {
		this.appverno = appverno;
	}
}
