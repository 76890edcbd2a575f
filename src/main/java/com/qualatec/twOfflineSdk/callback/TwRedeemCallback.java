/*
 * Gets the redeemed product, or an error code, which is -1 for local failures.
 */
package com.qualatec.twOfflineSdk.callback;

/** Answer of TwOfflineSDK.redeemCode, on the main thread. */
public interface TwRedeemCallback {
    String onSuccess(String code, String product);

    String onError(int errorCode, String errorMsg);
}
