/*
 * Serialized by Gson as a single code for event 6.
 */
package com.qualatec.twOfflineSdk.bean;

/** TwOfflineSDK.queryOrder's answer: 0 paid, 1 not paid, 2 not initialised, 4 unknown pay code. */
public class QueryOrderResultBean {
    public int code;
}
