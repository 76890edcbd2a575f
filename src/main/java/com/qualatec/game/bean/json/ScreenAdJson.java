/*
 * Read-only answer holding the screen ads and the verno sent with them; the list stays null until
 * it is filled.
 */
package com.qualatec.game.bean.json;

import com.qualatec.game.bean.ScreenBean;

import java.util.List;

/**
 * gettablead.do的应答: the screen ads.
 */
public class ScreenAdJson extends BaseJson {
	private String verno;
	private List<ScreenBean> datalist;

	public String getVerno() {
		return verno;
	}

	public List<ScreenBean> getDatalist() {
		return datalist;
	}
}
