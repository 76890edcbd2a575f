/*
 * Has only getters, so its fields are set from outside the class without setters.
 */
package com.qualatec.game.bean;

/**
 * 广告接口的应答: resultcode "0000" is success.
 */
public class AdApiRespone {
	private String resultcode;
	private String data;

	public String getResultcode() {
		return resultcode;
	}

	public String getData() {
		return data;
	}
}
