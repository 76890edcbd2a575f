/*
 * Channel proxy that adapts BaseProxy's hooks to BaiduManager. init reads BdPaySupport from
 * twOfflinePay.xml in assets to choose pay or basic SDK mode. channelPay hands the fee code, real
 * price, current goods name and order id to BaiDuPay, and exit tries the SDK exit before falling
 * back to the base exit. Pause and resume feed the SDK statistics; the other lifecycle hooks do
 * nothing here.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.twOfflineSdk.tools.Tools;

public class QualatecProxy extends BaseProxy {

    private Activity mActivity;

    @Override
    public int getPayIconByType(Context mContext, String payType) {
        // The same drawable is returned whatever payType is passed.
        return Resource.getDrawable(mContext, "tw_bdzf");
    }

    @Override
    public void channelPay(PayWay payWay, String orderId, Activity activity) {
        LogUtils.i("进行渠道支付");
        // Results come back asynchronously through CallbackManager, not as a return value of this
        // call.
        String price = payWay.getRealPrice();
        BaiduManager.BaiDuPay(payWay.getFeeCode(), price, getCurPayGood().getGoodsName(), orderId);
    }




    @Override
    public void init(Activity context, final String cpid) {
        // Base setup runs before the SDK starts.
        super.init(context,cpid);
        try {
            // Pay mode is on only when the asset value equals "true" exactly, case-sensitive. Any
            // exception here is only printed, and the SDK is then left uninitialized.
            BaiduManager.init(context, Tools.getChannelFromAssets(context, "twOfflinePay.xml", "BdPaySupport").equals("true"), new BaiDuSdkCallBack() {

                @Override
                public void Init(Boolean blInit) {
                    super.Init(blInit);

                }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void launch(Application application) {
        super.launch(application);
        BaiduManager.doInit(application);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity context) {

    }

    @Override
    public void onDestroy(Activity context) {

    }


    @Override
    public void exit(Activity context) {
        try {
            BaiduManager.baiduExit(context);
        } catch (Exception e) {
            LogUtils.i("百度退出异常："+e.getMessage());
            super.exit(context);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Activity context) {
        BaiduManager.onPause(context);
    }

    @Override
    public void onRestart(Activity context) {

    }

    @Override
    public void onResume(Activity context) {

        BaiduManager.onResume(context);
    }

    @Override
    public void onStart(Activity context) {
    }

    @Override
    public void onStop(Activity context) {
    }


}
