/*
 * Holds one paytype entry as two immutable strings; an attribute missing from the XML leaves its
 * field null.
 */
package com.qualatec.securitypay.bean;

/** A pay type of twpay.xml: its name (a MobilePayerImpl.PayMethodType) and the prompt shown with it. */
public class Paytype {
	private String name;
	private String message;

	public Paytype(String name, String message) {
		this.name = name;
		this.message = message;
	}

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}
}
