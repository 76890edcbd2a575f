/*
 * Write-only holder of one record in the datalist of AdLogsVo. It has setters only, and every
 * field, including the type and event codes, is a String, so 1 and 2 go out as text.
 */
package com.qualatec.game.bean;

/**
 * 一条广告日志: logtype 1 screen, 2 notice; eventtype 1 show, 2 click.
 */
public class AdLogsRecordVo {
	private String rowno;
	private String logtype;
	private String adid;
	private String adpid;
	private String notiCode;
	private String eventtype;
	private String logtime;

	public void setRowno(String rowno) {
		this.rowno = rowno;
	}

	public void setLogtype(String logtype) {
		this.logtype = logtype;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setNotiCode(String notiCode) {
		this.notiCode = notiCode;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
}
