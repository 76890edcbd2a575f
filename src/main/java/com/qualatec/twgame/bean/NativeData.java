/*
 * Native ad data for the game, carrying only a numeric code set through its setter.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * <b>回调给游戏的原生广告数据</b>POJO类
 */
public class NativeData implements Serializable {

	private static final long serialVersionUID = 1L;
	int code;

	public void setCode(int code) {
		this.code = code;
	}
}
