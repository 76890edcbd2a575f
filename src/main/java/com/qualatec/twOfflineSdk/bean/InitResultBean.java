/*
 * Gson writes it as {"code":4000} or {"code":4001}.
 */
package com.qualatec.twOfflineSdk.bean;

/** TwOfflineSDK.init's answer: 4000 ready, 4001 the pay config can't be read. */
public class InitResultBean {
    public int code;
}
