/*
 * Declares two no-argument callbacks, one for returning to the game and one for quitting.
 */
package com.qualatec.game.listener;

/**
 * 退出游戏回调方法
 * 
 */
public interface TwQuitGameCallback {
	public void returnGame();

	public void quitGame();
}
