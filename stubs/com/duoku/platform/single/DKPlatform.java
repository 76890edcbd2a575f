package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game platform's SDK (outside code, not to be had here), with the calls
 * BaiduManager makes. Init answers {"function_code":5001}; the pay center takes no payment and
 * answers unpaid (function_status_code 3011) unless a test's own call sets the status; the exit
 * answers as a confirmed exit; the statistics calls are recorded.
 */
public class DKPlatform {
    private static final DKPlatform instance = new DKPlatform();

    private int payStatus = 3011;

    /** "pause" or "resume", one per statistics call. */
    public final List<String> statistics = new ArrayList<String>();

    public static DKPlatform getInstance() {
        return instance;
    }

    /** For a test: the function_status_code the pay center answers from now on. */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void init(Context context, boolean isLandScape, DKPlatformSettings.SdkMode mode, IDKSDKCallBack callBack) {
        callBack.onResponse("{\"function_code\":5001}");
    }

    public void bdgameInit(Context context, IDKSDKCallBack callBack) {
        callBack.onResponse("{\"function_code\":5001}");
    }

    public void invokePayCenterActivity(Context context, GamePropsInfo props, String userInfo, String extInfo, IDKSDKCallBack callBack) {
        callBack.onResponse("{\"function_status_code\":" + payStatus + "}");
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callBack) {
        callBack.onResponse("{\"exit\":\"confirmed\"}");
    }

    public void pauseBaiduMobileStatistic(Context context) {
        statistics.add("pause");
    }

    public void resumeBaiduMobileStatistic(Context context) {
        statistics.add("resume");
    }
}
