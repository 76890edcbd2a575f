/*
 * Declares one no-argument callback, syncFinished, for signalling a finished sync.
 */
package com.qualatec.game.listener;

/**
 * 离线SDK版本更新回调
 * 
 */
public interface SyncVersionCallback {
	public void syncFinished();
}
