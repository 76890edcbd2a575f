/*
 * Gives the game its offline pay entry points, with static state shared by every call. onCreate
 * must run first: it makes the proxy and connects the activity's lifecycle to it. init then parses
 * twpay.xml into PaySettings and sets initSuccess, which pay and queryOrder check. pay looks up
 * the pay point, stores the callback in CallbackManager and opens the pay dialog. The channel's
 * result comes back through CallbackManager, which records paid orders for checkOrder and
 * queryOrder; login, get and the device helpers answer locally, and redeemCode asks the server.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.qualatec.android.FinalHttp;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PayHelper;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.util.TwOfflinePayUtil;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.QueryOrderResultBean;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twgame.tools.LogUtils;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * The offline pay SDK that a game calls. Each call answers its callback with an event code (init
 * 1, login 2, pay 3, exit 4, check 5, query 6) and its result bean as JSON. Payment and exit go
 * through the channel proxy, QualatecProxy.
 */
public class TwOfflineSDK {

    /** The SDK's server: redeemCode posts {"code":...} and gets {"errorCode":0,"product":...} or {"errorCode":n,"errorMsg":...}. */
    private static final String REDEEM_URL = "http://twoffline.example/redeem";

    /**
     * The activity last given to onCreate or init; get, getDeviceId and getCarrierPayType read it,
     * so they need one of those calls first.
     */
    private static Activity mActivity;
    /**
     * Made by onCreate; init, pay and destory all call through it.
     */
    private static BaseProxy proxy;
    /**
     * True only after init has parsed twpay.xml; until then pay answers 1000 and queryOrder
     * answers 2.
     */
    private static boolean initSuccess;

    public static void onCreate(final Activity activity) {
        mActivity = activity;
        // Also kept in a local variable, so the lifecycle listener stays on this proxy even if a
        // later onCreate replaces the static one.
        final BaseProxy activityProxy = new QualatecProxy();
        proxy = activityProxy;
        activityProxy.launch(activity.getApplication());
        activityProxy.onCreate(activity);
        // The activity's later lifecycle goes to its proxy.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                if (a == activity) activityProxy.onStart(a);
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) activityProxy.onResume(a);
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) activityProxy.onPause(a);
            }

            @Override
            public void onActivityStopped(Activity a) {
                if (a == activity) activityProxy.onStop(a);
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    activityProxy.onDestroy(a);
                    // Unregisters on destroy so the listener and the activity it holds are
                    // released; the next onCreate registers a new one.
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /** Inits the channel and reads the pay points of twpay.xml: 4000, or 4001 when they can't be read. */
    public static void init(Activity activity, String appId, TwOfflineCallback callback) {
        mActivity = activity;
        // The channel is set up before the config is read, and both steps run on every init call.
        proxy.init(activity, appId);
        TwPayConfig twPayConfig = readTwPayConfig(activity);
        PaySettings.getInstance().setTwPayConfig(twPayConfig);
        // For example, with no twpay.xml in the assets, open throws, readTwPayConfig returns null,
        // initSuccess is false and the game gets 4001.
        initSuccess = twPayConfig != null;
        InitResultBean initResultBean = new InitResultBean();
        initResultBean.code = initSuccess ? 4000 : 4001;
        callback.onResponse(1, Tools.ToJson(initResultBean));
    }

    /**
     * Walks the start tags of twpay.xml, taking application, paytype and paypoint by name wherever
     * they sit and skipping all other tags. A missing attribute comes back as null and is stored
     * that way. Any exception turns the whole read into null, so a partly parsed file leaves no
     * config.
     */
    private static TwPayConfig readTwPayConfig(Context context) {
        try {
            InputStream in = context.getAssets().open("twpay.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            TwPayConfig twPayConfig = new TwPayConfig();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("application")) {
                    twPayConfig.setApplicationName(parser.getAttributeValue(null, "name"));
                } else if (parser.getName().equals("paytype")) {
                    twPayConfig.getPaytypes().add(new Paytype(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "message")));
                } else if (parser.getName().equals("paypoint")) {
                    // Keyed by payCode; the goodsName, price and feeCode attributes become the
                    // PayWay.
                    twPayConfig.getPayPoints().put(parser.getAttributeValue(null, "payCode"),
                            new PayWay(parser.getAttributeValue(null, "goodsName"),
                                    parser.getAttributeValue(null, "price"), parser.getAttributeValue(null, "feeCode")));
                }
            }
            in.close();
            return twPayConfig;
        } catch (Exception e) {
            LogUtils.e("twpay.xml:" + e.getMessage());
            return null;
        }
    }

    /** Offline: the user is this device. */
    public static void login(Activity activity, TwOfflineCallback callback) {
        LoginResultBean loginResultBean = new LoginResultBean();
        // Always succeeds without a network call; the device id serves as the user id.
        loginResultBean.code = 3000;
        loginResultBean.userId = getDeviceId();
        callback.onResponse(2, Tools.ToJson(loginResultBean));
    }

    /** The IMEI, or where the device gives none, the SDK's own id kept on the SD card. */
    public static String getDeviceId() {
        String imei = Tools.getImei(mActivity);
        // Both null and empty count as having no IMEI.
        return TextUtils.isEmpty(imei) ? Tools.genarateUUID() : imei;
    }

    public static CarrierManager.CarrierType getCarrierPayType() {
        return CarrierManager.getCarrierType(mActivity);
    }

    public static void userInfo(Activity activity, String userId, String userName, String characterId) {
        Tools.storeData("userid", userId, activity);
        Tools.storeData("username", userName, activity);
        Tools.storeData("characterid", characterId, activity);
    }

    /** A value of the SDK's store; onError with 1 when it holds none under the key. */
    public static void get(String key, TwStorageGetCallBack callBack) {
        String value = Tools.getData(key, mActivity);
        // An empty stored value counts as missing, the same as no value at all.
        if (TextUtils.isEmpty(value)) {
            callBack.onError(key, 1);
        } else {
            callBack.onSuccess(key, value);
        }
    }

    /** Opens the pay dialog for a pay point of twpay.xml; an unknown one, or no init, answers 1000. */
    public static void pay(String payCode, String orderId, Activity activity, TwOfflineCallback callback) {
        // The lookup is skipped before a successful init, because the config is null then; that
        // case and an unknown payCode both take the 1000 branch.
        PayWay payWay = initSuccess ? PaySettings.getInstance().getTwPayConfig().getPayPoints().get(payCode) : null;
        if (payWay == null) {
            PayResultBean payResultBean = new PayResultBean();
            payResultBean.code = 1000;
            payResultBean.msg = "unknown payCode " + payCode;
            payResultBean.orderId = orderId;
            callback.onResponse(3, Tools.ToJson(payResultBean));
            return;
        }
        // The order of these steps matters: the channel's result reaches
        // CallbackManager.onPayCallBack, which answers with the callback and payCode stored here.
        // A second pay before the first one answers replaces them.
        proxy.setCurPayGood(payWay);
        CallbackManager.setPayCallback(callback, payCode);
        PayHelper payHelper = new PayHelper(proxy, payWay, orderId, activity);
        TwOfflinePayUtil twPayUtil = TwOfflinePayUtil.getTwPayUtil();
        twPayUtil.setContext(activity);
        // The type array is passed as a mutable copy, in twpay.xml order.
        twPayUtil.doPayDialog(payCode, orderId, callback, payHelper,
                new ArrayList<MobilePayerImpl.PayMethodType>(Arrays.asList(payHelper.getPayMethodTypeList())));
    }

    /** The paid orders since the last check: 6000 with them (then forgotten), or 6001. */
    public static void checkOrder(Activity activity, TwOfflineCallback callback) {
        CheckOrderResultBean checkOrderResultBean = new CheckOrderResultBean();
        // Each paid order is reported only once, because it is copied into the answer and then
        // cleared. For example, after two payments checkOrder answers 6000 with both orders, and a
        // second call answers 6001.
        if (CallbackManager.paidOrders.isEmpty()) {
            checkOrderResultBean.code = 6001;
        } else {
            checkOrderResultBean.code = 6000;
            // The LinkedHashMap copy keeps the payment order and is not affected by the clear that
            // follows.
            checkOrderResultBean.checkOrderMap = new LinkedHashMap<String, CheckOrderResult>(CallbackManager.paidOrders);
            CallbackManager.paidOrders.clear();
        }
        callback.onResponse(5, Tools.ToJson(checkOrderResultBean));
    }

    /** 0 paid, 1 a pay point not paid, 2 no init, 4 no such pay point. */
    public static void queryOrder(String payCode, String orderId, Activity activity, TwOfflineCallback callback) {
        QueryOrderResultBean queryOrderResultBean = new QueryOrderResultBean();
        // The checks run in this order and use only payCode; orderId plays no part. checkOrder
        // does not clear paidPayCodes, so a pay point paid earlier in this process still answers
        // 0.
        if (!initSuccess) {
            queryOrderResultBean.code = 2;
        } else if (CallbackManager.paidPayCodes.contains(payCode)) {
            queryOrderResultBean.code = 0;
        } else if (PaySettings.getInstance().getTwPayConfig().getPayPoints().containsKey(payCode)) {
            queryOrderResultBean.code = 1;
        } else {
            queryOrderResultBean.code = 4;
        }
        callback.onResponse(6, Tools.ToJson(queryOrderResultBean));
    }

    public static void destory(Activity activity, TwOfflineCallback callback) {
        // Set before exit because the proxy answers through CallbackManager.onExitCallBack, as
        // BaseProxy.exit does with 5000.
        CallbackManager.setExitCallback(callback);
        proxy.exit(activity);
    }

    /** Asks the SDK's server in the background; the answer comes on the main thread. */
    public static void redeemCode(final String code, final TwRedeemCallback callback) {
        try {
            // The outer catch covers building the body and starting the post; a failure in either
            // answers -1 with the exception text.
            new FinalHttp().post(REDEEM_URL, new JSONObject().put("code", code), new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    try {
                        JSONObject answer = new JSONObject(t);
                        // errorCode 0 gives the product, or an empty string when that field is
                        // absent; any other code goes to onError with errorMsg. A body that is not
                        // JSON, or has no errorCode, ends in the catch with -1.
                        if (answer.getInt("errorCode") == 0) {
                            callback.onSuccess(code, answer.optString("product"));
                        } else {
                            callback.onError(answer.getInt("errorCode"), answer.optString("errorMsg"));
                        }
                    } catch (Exception e) {
                        callback.onError(-1, e.toString());
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // The transport's error number is dropped; onError always gets -1 with the
                    // message.
                    callback.onError(-1, strMsg);
                }
            });
        } catch (Exception e) {
            callback.onError(-1, e.toString());
        }
    }

    /** Nothing to do: the app targets SDK 22, which asks no permission at run time. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
