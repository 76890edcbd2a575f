/*
 * Gets the stored value, or the key with error code 1.
 */
package com.qualatec.twOfflineSdk.callback;

/** Answer of TwOfflineSDK.get. */
public interface TwStorageGetCallBack {
    String onSuccess(String key, String value);

    String onError(String key, int errorCode);
}
