/*
 * Collects the content of twpay.xml as readTwPayConfig parses it. The collections are filled in
 * place through their getters.
 */
package com.qualatec.securitypay.bean;

import com.qualatec.twOfflineSdk.bean.PayWay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The content of twpay.xml: the application name, the pay types and the pay points by pay code. */
public class TwPayConfig {
	private String applicationName;
	/**
	 * Keeps document order, which is the order in which the pay dialog offers the types.
	 */
	private List<Paytype> paytypes = new ArrayList<Paytype>();
	/**
	 * Keyed by payCode; when a payCode repeats, the last paypoint read is kept.
	 */
	private Map<String, PayWay> payPoints = new HashMap<String, PayWay>();

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public List<Paytype> getPaytypes() {
		return paytypes;
	}

	public Map<String, PayWay> getPayPoints() {
		return payPoints;
	}
}
