/*
 * Holds one ad as plain string fields, readable and writable except id, which has only a getter.
 * Being Serializable, it can travel whole in an Intent or a Bundle. The click fields line up with
 * the url, openappurl and downappurl arguments that AdUtils.getAdClickAction chooses among.
 */
package com.qualatec.game.bean;

import java.io.Serializable;

/**
 * 一条广告: its image and what a click opens (url, openappurl: a package, downappurl: a file).
 * levelnum is its share of ten in the random pick.
 */
public class AdvertisingAdvertisementVo implements Serializable {
	private String id;
	private String adid;
	/**
	 * A number kept as text; as a share of ten, a value of 3 would be picked about three times in
	 * ten.
	 */
	private String levelnum;
	private String title;
	private String content;
	private String img;
	private String url;
	private String downappurl;
	private String openappurl;

	public String getId() {
		return id;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getLevelnum() {
		return levelnum;
	}

	public void setLevelnum(String levelnum) {
		this.levelnum = levelnum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDownappurl() {
		return downappurl;
	}

	public void setDownappurl(String downappurl) {
		this.downappurl = downappurl;
	}

	public String getOpenappurl() {
		return openappurl;
	}

	public void setOpenappurl(String openappurl) {
		this.openappurl = openappurl;
	}
}
