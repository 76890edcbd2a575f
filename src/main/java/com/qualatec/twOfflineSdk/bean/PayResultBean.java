/*
 * Gson writes code, msg and orderId for event 3, leaving out any field that is null.
 */
package com.qualatec.twOfflineSdk.bean;

/** A pay's answer: 9999 paid, 1000 failed, 2000 canceled. */
public class PayResultBean {
    public int code;
    public String msg;
    public String orderId;
}
