/*
 * Keeps one process-wide PaySettings, made on first use. TwOfflineSDK.init sets its config, and
 * PayHelper and pay read it.
 */
package com.qualatec.securitypay;

import com.qualatec.securitypay.bean.TwPayConfig;

/** Holds the pay config that TwOfflineSDK.init reads from twpay.xml. */
public class PaySettings {
	private static PaySettings instance;
	/**
	 * Null before init, and also after twpay.xml can't be read, since init stores whatever the
	 * read returns.
	 */
	private TwPayConfig twPayConfig;

	public static PaySettings getInstance() {
		if (instance == null) {
			instance = new PaySettings();
		}
		return instance;
	}

	public TwPayConfig getTwPayConfig() {
		return twPayConfig;
	}

	public void setTwPayConfig(TwPayConfig twPayConfig) {
		this.twPayConfig = twPayConfig;
	}
}
