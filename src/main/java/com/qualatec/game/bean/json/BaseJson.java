/*
 * Read-only parent of the JSON answers; subclasses add their lists and ids, and resultcode says
 * whether those can be used.
 */
package com.qualatec.game.bean.json;

/**
 * 应答的公共部分: resultcode "0000" is success.
 */
public class BaseJson {
	private String resultcode;
	private String resultmsg;

	public String getResultcode() {
		return resultcode;
	}

	public String getResultmsg() {
		return resultmsg;
	}
}
