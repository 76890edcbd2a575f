/*
 * Names the pay method types; a paytype name in twpay.xml must match one of these constants
 * exactly.
 */
package com.qualatec.securitypay;

/** The pay ways of the offline pay SDK. */
public class MobilePayerImpl {
	public enum PayMethodType {
		PHONEPAY
	}
}
