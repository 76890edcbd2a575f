package com.duoku.platform.single;

/** Stand-in (see DKPlatform): the SDK's modes. */
public class DKPlatformSettings {
    public enum SdkMode {
        SDK_BASIC, SDK_PAY
    }
}
