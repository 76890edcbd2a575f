/*
 * Holds four game settings as text, each set through its own setter with no parsing or checks.
 */
package com.qualatec.twgame.Param;

/**
 * 游戏配置参数
 */
public class GameSetting {
	private String screenSwitch;
	private String videoSwitch;
	private String screenOrder;
	private String screenChance;

	public void setScreenSwitch(String screenSwitch) {
		this.screenSwitch = screenSwitch;
	}

	public void setVideoSwitch(String videoSwitch) {
		this.videoSwitch = videoSwitch;
	}

	public void setScreenOrder(String screenOrder) {
		this.screenOrder = screenOrder;
	}

	public void setScreenChance(String screenChance) {
		this.screenChance = screenChance;
	}
}
