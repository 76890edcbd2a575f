/*
 * Pairs a pay code with the game's order id; Gson writes the public fields under their names.
 */
package com.qualatec.twOfflineSdk.bean;

/** One paid order that TwOfflineSDK.checkOrder hands on. */
public class CheckOrderResult {
    public String payCode;
    public String orderId;

    public CheckOrderResult(String payCode, String orderId) {
        this.payCode = payCode;
        this.orderId = orderId;
    }
}
