/*
 * Has no accessors, so its private fields can only be read and written by reflection.
 */
package com.qualatec.game.bean;

/**
 * 推送通知广告, as getpushad.do sends it; kept by FinalDb.
 */
public class NoticeBean {
	private int iid;
	private String adid;
	private String title;
	private String content;
}
