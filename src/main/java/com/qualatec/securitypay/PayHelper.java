/*
 * Carries one order from TwOfflineSDK.pay to the pay dialog. It turns the configured paytype
 * entries into PayMethodType values, finds the entry for a chosen type and gives the price. Paying
 * hands the pay point and order id to the proxy's channelPay. It reads PaySettings, so it is only
 * built after init has stored a config.
 */
package com.qualatec.securitypay;

import android.app.Activity;

import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.twOfflineSdk.BaseProxy;
import com.qualatec.twOfflineSdk.bean.PayWay;

import java.util.List;

/** One order of the pay dialog: its pay point, the pay types to offer, and the pay through the channel. */
public class PayHelper {
	private BaseProxy proxy;
	private PayWay payWay;
	private String orderId;
	private Activity activity;

	public PayHelper(BaseProxy proxy, PayWay payWay, String orderId, Activity activity) {
		this.proxy = proxy;
		this.payWay = payWay;
		this.orderId = orderId;
		this.activity = activity;
	}

	public BaseProxy getProxy() {
		return proxy;
	}

	/** The configured pay types, in the order of twpay.xml. */
	public PayMethodType[] getPayMethodTypeList() {
		List<Paytype> paytypes = PaySettings.getInstance().getTwPayConfig().getPaytypes();
		PayMethodType[] types = new PayMethodType[paytypes.size()];
		for (int i = 0; i < types.length; i++) {
			// valueOf needs the exact constant name, so a paytype with any name other than
			// PHONEPAY throws IllegalArgumentException.
			types[i] = PayMethodType.valueOf(paytypes.get(i).getName());
		}
		return types;
	}

	public Paytype getPaytypeByPayMethodType(PayMethodType type) {
		// Scans in config order, so with duplicate names the first one wins; it returns null when
		// no name matches.
		for (Paytype paytype : PaySettings.getInstance().getTwPayConfig().getPaytypes()) {
			if (paytype.getName().equals(type.name())) {
				return paytype;
			}
		}
		return null;
	}

	public String getMoney() {
		// The price text exactly as twpay.xml gives it, with no parsing.
		return payWay.getRealPrice();
	}

	/** Every pay type pays through the channel of the proxy. */
	public void pay(PayMethodType type) {
		proxy.channelPay(payWay, orderId, activity);
	}
}
