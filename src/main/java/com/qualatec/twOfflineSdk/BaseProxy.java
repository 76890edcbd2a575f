/*
 * Defines what a pay channel must do. TwOfflineSDK creates one proxy, calls launch and onCreate,
 * and forwards the activity's lifecycle to it. It also goes through the proxy for init, for the
 * icon and pay of each pay type, and for exit. The proxy holds the pay point of the current order.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;

/**
 * A pay channel of the offline pay SDK: TwOfflineSDK hands it the init, the pay of the current
 * good, the exit and the activity's lifecycle.
 */
public abstract class BaseProxy {

    /**
     * Set by TwOfflineSDK.pay before each pay dialog, so it holds the latest order's pay point.
     */
    private PayWay curPayGood;

    public PayWay getCurPayGood() {
        return curPayGood;
    }

    public void setCurPayGood(PayWay curPayGood) {
        this.curPayGood = curPayGood;
    }

    public abstract int getPayIconByType(Context mContext, String payType);

    public abstract void channelPay(PayWay payWay, String orderId, Activity activity);

    /**
     * The default init and launch do nothing; a channel overrides them when it needs setup.
     */
    public void init(Activity context, String cpid) {
    }

    public void launch(Application application) {
    }

    /**
     * The exit without a channel: finishes the activity and answers 5000.
     */
    public void exit(Activity context) {
        // The exit callback must already be set, as TwOfflineSDK.destory does before calling this,
        // because onExitCallBack answers through it.
        context.finish();
        CallbackManager.onExitCallBack(5000);
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity context);

    public abstract void onDestroy(Activity context);

    public abstract void onNewIntent(Intent intent);

    public abstract void onPause(Activity context);

    public abstract void onRestart(Activity context);

    public abstract void onResume(Activity context);

    public abstract void onStart(Activity context);

    public abstract void onStop(Activity context);
}
