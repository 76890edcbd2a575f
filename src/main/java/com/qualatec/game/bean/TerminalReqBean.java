/*
 * Adds the device's hardware and system details to the shared request fields; all of them are
 * strings set through write-only setters.
 */
package com.qualatec.game.bean;

/**
 * 上传终端信息的请求
 */
public class TerminalReqBean extends BaseReqBean {
	private String imei;
	private String iccid;
	/**
	 * The maker, model and system fields keep the text exactly as the setter receives it; nothing
	 * here checks or trims it.
	 */
	private String manufacturer;
	private String tname;
	private String tsysname;
	private String tsysversion;
	private String modelno;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public void setTsysname(String tsysname) {
		this.tsysname = tsysname;
	}

	public void setTsysversion(String tsysversion) {
		this.tsysversion = tsysversion;
	}

	public void setModelno(String modelno) {
		this.modelno = modelno;
	}
}
