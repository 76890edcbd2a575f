/*
 * One ad log record for upload, built through setters: rowno, dspid, adpid, eventtype and logtime,
 * all as text.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * <b>一条广告日志</b>POJO类
 */
public class AggregationLogsRecordVo implements Serializable {

	private static final long serialVersionUID = 1L;
	String rowno;
	String dspid;
	String adpid;
	String eventtype;
	String logtime;

	public void setRowno(String rowno) {
		this.rowno = rowno;
	}

	public void setDspid(String dspid) {
		this.dspid = dspid;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
}
