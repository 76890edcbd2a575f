/*
 * Static bridge between the payment proxy and the DKPlatform SDK. init stores the activity and
 * callback in static fields and starts the SDK. When the SDK reply reports function_code 5001,
 * initAds runs bdgameInit and signals the stored callback. BaiDuPay opens the SDK pay center and
 * maps its function_status_code onto the proxy's result codes (9999 success, 2000 cancel, 1000
 * failure) through CallbackManager. init must run before initAds or BaiDuPay, because both read
 * the static activity and initAds also reads the callback.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

import org.json.JSONObject;

public class BaiduManager {

    /**
     * Set by init and read by initAds; it stays null until init has run.
     */
    public static BaiDuSdkCallBack mBaiDuSdkCallBack;

    /**
     * The activity init last received; initAds and BaiDuPay both pass it to the SDK, so a later
     * init replaces it for both.
     */
    public static Activity mContenxt;

    /**
     * Empty, but QualatecProxy.launch still calls it.
     */
    public static void doInit(Application application) {
    }

    /**
     * isPayOpened selects SDK_PAY instead of SDK_BASIC. Exceptions thrown while starting the SDK
     * are printed and swallowed, so the caller gets no failure signal; the callback fires only if
     * the SDK reports 5001 and the ad setup replies.
     */
    public static void init(Activity context, boolean isPayOpened,
                            BaiDuSdkCallBack baiduSdkCallBack) {
        mBaiDuSdkCallBack = baiduSdkCallBack;
        mContenxt = context;

        LogUtils.i("do baidu init");
        try {
            DKPlatformSettings.SdkMode mode;
            if (isPayOpened) {
                mode = DKPlatformSettings.SdkMode.SDK_PAY;
            } else {
                mode = DKPlatformSettings.SdkMode.SDK_BASIC;
            }
            // Replies arrive as JSON text; malformed JSON or a missing function_code throws inside
            // the inner try and is only printed, so initAds never runs for that reply.
            DKPlatform.getInstance().init(context, Tools.isLandScape(context), mode, new IDKSDKCallBack() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("GameMainActivity", response);
                            try {
                                JSONObject progressObj = new JSONObject(response);
                                int mStatusCode = progressObj.getInt("function_code");
                                switch (mStatusCode) {
                                    // SDK 初始化完成后再初始化广告
                                    case 5001:
                                        initAds();
                                        break;

                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("baidu Init faid----");
        }
    }

    /**
     * Calls Init(true) whatever the reply contains, since arg0 is never inspected;
     * mBaiDuSdkCallBack must already be set by init or this throws NullPointerException.
     */
    public static void initAds() {
        DKPlatform.getInstance().bdgameInit(mContenxt,
                new IDKSDKCallBack() {
                    @Override
                    public void onResponse(String arg0) {
                        mBaiDuSdkCallBack.Init(true);
                        Log.i("BaiduPayer", "bggameInit success");
                    }
                });

    }

    /**
     * The order number is not sent to the SDK, because GamePropsInfo gets chargingID, price, goods
     * and an empty fourth field. It is only echoed back, as both order arguments of every
     * CallbackManager pay result.
     */
    public static void BaiDuPay(String chargingID, String price, String goods, String orderNume) {

        LogUtils.i("chargingID-" + chargingID + ",price"
                + price + ",goodsName-" + goods + ",orderNum-" + orderNume);
        GamePropsInfo propsThird = new GamePropsInfo(chargingID, price,
                goods, "");
        try {
            DKPlatform.getInstance().invokePayCenterActivity(mContenxt,
                    propsThird,
                    null, null,
                    new IDKSDKCallBack() {

                        @Override
                        public void onResponse(String response) {
                            Log.d("GamePropsActivity", response);
                            try {
                                JSONObject progressObj = new JSONObject(response);
                                int mStatusCode = progressObj.getInt("function_status_code");
                                // Status 3010 becomes 9999; 3014 and 3012 become cancel 2000;
                                // 3015, 3011, 3013 and any other status become 1000. For example,
                                // a reply {"function_status_code":3012} yields onPayCallBack(2000,
                                // ...).
                                if (mStatusCode == 3010) {
                                    LogUtils.i("支付成功");
                                    CallbackManager.onPayCallBack(9999, "支付成功", orderNume, orderNume, price);
                                } else if (mStatusCode == 3015) {
                                    System.out.println("用户透传数据不合法-----");
                                    LogUtils.i("用户透传数据不合法,支付失败");
                                    CallbackManager.onPayCallBack(1000, "支付失败", orderNume, orderNume, price);
                                } else if (mStatusCode == 3014) {
                                    LogUtils.i("支付取消");
                                    CallbackManager.onPayCallBack(2000, "支付取消", orderNume, orderNume, price);
                                } else if (mStatusCode == 3011) {
                                    LogUtils.i("支付失败:");
                                    CallbackManager.onPayCallBack(1000, "支付失败", orderNume, orderNume, price);
                                } else if (mStatusCode == 3013) {
                                    LogUtils.i("支付失败:");
                                    CallbackManager.onPayCallBack(1000, "支付失败", orderNume, orderNume, price);
                                } else if (mStatusCode == 3012) {
                                    LogUtils.i("支付取消");
                                    CallbackManager.onPayCallBack(2000, "支付取消", orderNume, orderNume, price);
                                } else {
                                    LogUtils.i("支付失败:");
                                    CallbackManager.onPayCallBack(1000, "支付失败", orderNume, orderNume, price);
                                }
                            } catch (Exception e) {
                                // A reply that cannot be parsed, or that lacks
                                // function_status_code, is also reported as 1000, so each SDK
                                // response produces exactly one pay result.
                                e.printStackTrace();
                                LogUtils.i("支付失败:" + e.getMessage());
                                CallbackManager.onPayCallBack(1000, "支付失败", orderNume, orderNume, price);
                            }
                        }
                    });
        } catch (Exception e) {
            // If opening the pay center throws, failure 1000 is reported at once, with no SDK
            // reply involved.
            LogUtils.i("支付失败:" + e.getMessage());
            CallbackManager.onPayCallBack(1000, "支付失败", orderNume, orderNume, price);
        }

    }

    public static void baiduExit(final Activity context) throws ClassNotFoundException {
        LogUtils.i("百度退出");
        // If the SDK class is absent, forName throws ClassNotFoundException; QualatecProxy.exit
        // catches it and falls back to the base exit.
        Class<?> cs = Class
                .forName("com.duoku.platform.single.DKPlatform");
        if (cs != null) {
            // On the SDK's exit reply, the activity is finished first and then code 5000 goes to
            // CallbackManager; the reply text is not examined.
            DKPlatform.getInstance().bdgameExit(context, new IDKSDKCallBack() {
                @Override
                public void onResponse(String arg0) {
                    context.finish();
                    ExitResultBean exitResultBean = new ExitResultBean();
                    exitResultBean.code = 5000;
                    CallbackManager.onExitCallBack(exitResultBean.code);
                }
            });
        }
    }

    public static void onPause(Context context) {
        // QualatecProxy calls this from onPause, and resumeBaiduMobileStatistic from onResume,
        // keeping SDK statistics in step with the activity lifecycle.
        DKPlatform.getInstance().pauseBaiduMobileStatistic(context);
    }

    public static void onResume(Context context) {
        DKPlatform.getInstance().resumeBaiduMobileStatistic(context);
    }



}
