/*
 * Receives every answer from TwOfflineSDK and CallbackManager as an event code plus Gson JSON.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * Answer of a TwOfflineSDK call: the event code (init 1, login 2, pay 3, exit 4, check 5, query 6)
 * and the result bean as JSON.
 */
public interface TwOfflineCallback {
    void onResponse(int eventCode, String result);
}
