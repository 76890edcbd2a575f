/*
 * Serialized by Gson; userId is the id from getDeviceId.
 */
package com.qualatec.twOfflineSdk.bean;

/** TwOfflineSDK.login's answer: 3000 with the user id. */
public class LoginResultBean {
    public int code;
    public String userId;
}
