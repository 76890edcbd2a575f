/*
 * Serialized by Gson as the answer to exit, event 4.
 */
package com.qualatec.twOfflineSdk.bean;

/** TwOfflineSDK.destory's answer: 5000 exited. */
public class ExitResultBean {
    public int code;
}
