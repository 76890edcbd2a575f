/*
 * Read-only answer carrying a list of NoticeBean; the list stays null until it is filled.
 */
package com.qualatec.game.bean.json;

import com.qualatec.game.bean.NoticeBean;

import java.util.List;

/**
 * getpushad.do的应答: the notice ads.
 */
public class NoticeJson extends BaseJson {
	private List<NoticeBean> datalist;

	public List<NoticeBean> getDatalist() {
		return datalist;
	}
}
