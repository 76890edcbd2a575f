/*
 * Keeps static pay and exit callbacks, which TwOfflineSDK sets before each pay and exit, and
 * answers through them with JSON beans. A pay result of 9999 is also added to the paid stores
 * before the game hears of it.
 */
package com.qualatec.twOfflineSdk.callback;

import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Hands the platform's pay and exit results to the game's callbacks, and keeps the paid orders
 * (order time -> pay code, order id) and paid pay codes that checkOrder and queryOrder report.
 */
public class CallbackManager {
    private static TwOfflineCallback payCallback;
    /**
     * The pay code of the latest pay call; every pay result is credited to it.
     */
    private static String payCode;
    private static TwOfflineCallback exitCallback;

    /**
     * checkOrder empties this map; paidPayCodes is never cleared and lasts as long as the process.
     */
    public static final Map<String, CheckOrderResult> paidOrders = new LinkedHashMap<String, CheckOrderResult>();
    public static final Set<String> paidPayCodes = new HashSet<String>();

    public static void setPayCallback(TwOfflineCallback callback, String code) {
        payCallback = callback;
        payCode = code;
    }

    public static void setExitCallback(TwOfflineCallback callback) {
        exitCallback = callback;
    }

    public static void onPayCallBack(int code, String msg, String orderId, String cpOrderId, String price) {
        if (code == 9999) {
            // Keyed by the current time in milliseconds as text, and stored with cpOrderId, while
            // the game's answer carries orderId.
            paidOrders.put(String.valueOf(System.currentTimeMillis()), new CheckOrderResult(payCode, cpOrderId));
            paidPayCodes.add(payCode);
        }
        PayResultBean payResultBean = new PayResultBean();
        payResultBean.code = code;
        payResultBean.msg = msg;
        payResultBean.orderId = orderId;
        // Needs setPayCallback first; TwOfflineSDK.pay sets it before opening the dialog.
        payCallback.onResponse(3, Tools.ToJson(payResultBean));
    }

    public static void onExitCallBack(int code) {
        ExitResultBean exitResultBean = new ExitResultBean();
        exitResultBean.code = code;
        exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
    }
}
