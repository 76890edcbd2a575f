/*
 * Serialized by Gson; on 6001 checkOrderMap stays null and is left out of the JSON.
 */
package com.qualatec.twOfflineSdk.bean;

import java.util.Map;

/** TwOfflineSDK.checkOrder's answer: 6000 with the paid orders keyed by order time, 6001 none. */
public class CheckOrderResultBean {
    public int code;
    public Map<String, CheckOrderResult> checkOrderMap;
}
