/*
 * Server answer reduced to resultcode, kept as text so the leading zeros of 0000 survive.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * <b>服务器的应答</b>POJO类: resultcode 0000 is success
 */
public class ApiRespone implements Serializable {

	private static final long serialVersionUID = 1L;
	String resultcode;

	public String getResultcode() {
		return resultcode;
	}
}
