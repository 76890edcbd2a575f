package com.duoku.platform.single.callback;

/** Stand-in (see DKPlatform): the SDK's answer, a JSON text. */
public interface IDKSDKCallBack {
    void onResponse(String response);
}
