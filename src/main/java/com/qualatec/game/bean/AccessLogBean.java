/*
 * A FinalDb row for one access log event: FinalDb makes one column per field, and save fills iid
 * from the row key.
 */
package com.qualatec.game.bean;

/**
 * 访问日志, kept by FinalDb until it is posted (isPost 1).
 */
public class AccessLogBean {
	/**
	 * Has no setter; only FinalDb writes it, by reflection.
	 */
	private int iid;
	private String adid;
	private String adpid;
	private String eventtype;
	private int isPost;
	private String jobid;
	private String logtime;
	private String verno;

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	public void setIsPost(int isPost) {
		this.isPost = isPost;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}
}
