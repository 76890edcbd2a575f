package com.qualatec.game.bean;

/**
 * 广告接口的应答: resultcode "0000" is success.
 */
public class AdApiRespone {
	private String resultcode;

	public String getResultcode() {
		return resultcode;
	}
}
