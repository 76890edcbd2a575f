/*
 * Serializable screen-ad row with getters for display and setters for adid, img1_v, isDefault and
 * isSelect; downappurl can only be read. FinalDb stores isDefault and isSelect as 0 or 1 columns.
 */
package com.qualatec.game.bean;

import java.io.Serializable;

/**
 * 启屏广告, as gettablead.do sends it; kept by FinalDb. isDefault marks the placeholder shown when
 * none is kept, whose img1_v is a drawable id.
 */
public class ScreenBean implements Serializable {
	private int iid;
	private String adid;
	private String img1_v;
	private String downappurl;
	private boolean isDefault;
	/**
	 * Stored with the row, so a selection saved with the bean comes back from findAll.
	 */
	private boolean isSelect;

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getImg1_v() {
		return img1_v;
	}

	public void setImg1_v(String img1_v) {
		this.img1_v = img1_v;
	}

	public String getDownappurl() {
		return downappurl;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
