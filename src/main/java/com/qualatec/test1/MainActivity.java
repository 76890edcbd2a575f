/*
 * Demo screen that wires each button to one TwOfflineSDK call: init, login, pay, checking for
 * unfinished orders, exit, querying a fee point, reading a stored value and redeeming a code. For
 * the first six, the SDK replies with a string. Tools.ToObject turns that string into a result
 * bean, and the bean's code field picks a Toast or log line. Storage and redeem replies come
 * instead through typed onSuccess/onError callbacks. TwOfflineSDK.onCreate runs before any
 * listener is attached, and permission results are forwarded to the SDK.
 */
package com.qualatec.test1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rovio.fusion.pf.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.bean.QueryOrderResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.Map;

/**
 * Keeps no state beyond view references; every result is reported through Toasts or stdout/stderr,
 * never stored in a field.
 */
public class MainActivity extends Activity {

    /**
     * View references are looked up once in onCreate and then only used to attach click listeners,
     * except key, whose text is read when getBtn is pressed.
     */
    private Button initBtn;
    private Button btnPay;


    private Button login;
    private Button declareBtn;
    private Button exitBtn;
    private Button setBtn;
    private Button getBtn;
    private Button redeem;

    private EditText key;
    private EditText value;


    /**
     * All wiring happens here; each listener captures MainActivity.this both as the context for
     * SDK calls and for its Toasts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_action_bar_title_item);
        // TwOfflineSDK.onCreate runs right after the layout is set and before any listener exists,
        // so every SDK call below can only happen after it.
        TwOfflineSDK.onCreate(this);
        // Each lookup casts straight to the widget type, and the listeners below dereference these
        // fields without null checks, so every id must resolve to a view of that type in the
        // inflated layout.
        initBtn = (Button) findViewById(R.style.Base_Widget_AppCompat_DrawerArrowToggle);

        btnPay = (Button) findViewById(R.style.Base_Theme_AppCompat_Light_DialogWhenLarge);
        login = (Button) findViewById(R.style.Base_Theme_AppCompat_DialogWhenLarge);

        declareBtn = (Button) findViewById(R.style.Base_TextAppearance_AppCompat_Inverse);

        exitBtn = (Button) findViewById(R.style.Base_TextAppearance_AppCompat_Large_Inverse);
        setBtn = (Button) findViewById(R.style.Base_TextAppearance_AppCompat_Subhead_Inverse);
        getBtn = (Button) findViewById(R.style.Base_TextAppearance_AppCompat_Title_Inverse);

        key = (EditText)findViewById(R.style.Base_TextAppearance_AppCompat_Medium_Inverse);
        value=(EditText)findViewById(R.style.Base_TextAppearance_AppCompat_Small_Inverse);
        redeem=(Button)findViewById(R.style.Base_Theme_AppCompat_Dialog);


        //游戏初始化
        initBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The init reply is asynchronous: code 4000 shows a success Toast, 4001 a failure
                // Toast, and any other code is silently ignored.
                TwOfflineSDK.init(MainActivity.this, "YOUR_APP_ID", new TwOfflineCallback() {
                    @Override
                    public void onResponse(int eventCode, String result) {
                        // The raw reply is printed before parsing, which is the only trace left
                        // when the code falls through to default.
                        System.out.println("onResponse result is " + result);
                        InitResultBean initResultBean = (InitResultBean) Tools.ToObject(result, InitResultBean.class);
                        switch (initResultBean.code) {
                            case 4000:
                                Toast.makeText(MainActivity.this, "Init game successful", Toast.LENGTH_LONG).show();
                                break;
                            case 4001:
                                Toast.makeText(MainActivity.this, "Init game failed ", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
        //游戏登录
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes 3000 and 3006 both mean success, but only 3000 also shows the userId read
                // from the bean; 3001 is failure and 3002 is the user backing out.
                TwOfflineSDK.login(MainActivity.this, new TwOfflineCallback() {
                    @Override
                    public void onResponse(int eventCode, String result) {
                        System.out.println("onResponse result is " + result);
                        LoginResultBean loginResultBean = (LoginResultBean) Tools.ToObject(result, LoginResultBean.class);
                        switch (loginResultBean.code) {
                            case 3000:
                                Toast.makeText(MainActivity.this, "login success--uid===" + loginResultBean.userId, Toast.LENGTH_SHORT).show();
                                break;
                            case 3001:
                                Toast.makeText(MainActivity.this, "login failed", Toast.LENGTH_SHORT).show();
                                break;
                            case 3002:
                                Toast.makeText(MainActivity.this, "login cancer", Toast.LENGTH_SHORT).show();
                                break;
                            case 3006:
                                Toast.makeText(MainActivity.this, "login success", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });


        //计费点申请
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TwOfflineSDK.getCarrierPayType().equals(CarrierManager.CarrierType.CU)) {
                }
                // The device id serves as the order number, so every press on the same device
                // sends the same order number with this fixed pay code.
                String payCode="40020404";
                String orderNumber = TwOfflineSDK.getDeviceId();
                // userInfo receives the pay code twice plus the order number, and it runs before
                // pay is started.
                TwOfflineSDK.userInfo(MainActivity.this, payCode, orderNumber, payCode);

                System.out.println("orderNumber is " + orderNumber);
                // Pay reply codes: 9999 shows the orderId as success, 2000 shows it as cancelled,
                // 1000 shows msg as failure, and any other code is shown exactly like 1000.
                TwOfflineSDK.pay(payCode, orderNumber, MainActivity.this, new TwOfflineCallback() {
                    @Override
                    public void onResponse(int eventCode, String result) {
                        System.out.println("onResponse result is " + result);
                        PayResultBean payResultBean = (PayResultBean) Tools.ToObject(result, PayResultBean.class);
                        switch (payResultBean.code) {
                            case 9999:
                                System.err.println("支付成功了----------------");
                                Toast.makeText(MainActivity.this, "successful orderNumber is " + payResultBean.orderId, Toast.LENGTH_LONG).show();
                                break;
                            case 1000:
                                Toast.makeText(MainActivity.this, "failed error msg is " + payResultBean.msg, Toast.LENGTH_LONG).show();
                                break;
                            case 2000:
                                Toast.makeText(MainActivity.this, "cancer orderNumber is " + payResultBean.orderId, Toast.LENGTH_LONG).show();
                                break;
                            default:
                                Toast.makeText(MainActivity.this, "failed error msg is " + payResultBean.msg, Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });
            }
        });

        declareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkOrder asks the SDK for unfinished orders: code 6000 means some exist, and
                // 6001 means none.
                TwOfflineSDK.checkOrder(MainActivity.this, new TwOfflineCallback() {
                    @Override
                    public void onResponse(int eventCode, String message) {
                        System.out.println("onResponse result is " + message);
                       CheckOrderResultBean checkOrderResultBean  = (CheckOrderResultBean) Tools.ToObject(message, CheckOrderResultBean.class);
                        switch (checkOrderResultBean.code){
                            case 6000:
                                System.out.println("存在未完成訂單----------------");
                                // On 6000 the map is keyed by order time with CheckOrderResult
                                // values; both the map and each value are dereferenced without
                                // null checks.
                                Map<String, CheckOrderResult> checkOrderMap = checkOrderResultBean.checkOrderMap;

                                // One Toast is queued per entry, so three unfinished orders give
                                // three long Toasts shown one after another.
                                for (Map.Entry<String,CheckOrderResult> entry : checkOrderMap.entrySet()) {
                                    System.out.println(entry+"   "+entry.getKey()+":"+String.valueOf(entry.getValue()));
                                    String orderTime = entry.getKey();
                                    String payCode = entry.getValue().payCode;
                                    Toast.makeText(MainActivity.this, "successful payCode is:"+payCode+" orderTime is:"+orderTime, Toast.LENGTH_LONG).show();


                                }

                                break;
                            case 6001:
                                System.out.println("不存在未完成訂單----------------");
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        });

        //退出游戏
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit reply code 5000 shows a Toast and ends the process with System.exit(0);
                // code 5001 means the user chose to stay, and the activity keeps running.
                TwOfflineSDK.destory(MainActivity.this, new TwOfflineCallback() {
                    @Override
                    public void onResponse(int eventCode, String result) {
                        System.out.println("onResponse result is " + result);
                        ExitResultBean exitResultBean = (ExitResultBean) Tools.ToObject(result, ExitResultBean.class);
                        switch (exitResultBean.code) {
                            case 5000:
                                Toast.makeText(MainActivity.this, "User exited games", Toast.LENGTH_LONG).show();
                                System.exit(0);
                                finish();
                                break;
                            case 5001:
                                Toast.makeText(MainActivity.this, "User canceled exit ", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });


        // setBtn triggers the fee point query rather than a storage write.
        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // queryOrder is called with two empty strings; every result is only logged to
                // stderr, and no Toast appears for any code.
                TwOfflineSDK.queryOrder("",  "",MainActivity.this, new TwOfflineCallback() {
                    @Override
                    public void onResponse(int eventCode, String message) {
                        QueryOrderResultBean queryResultBean = (QueryOrderResultBean) Tools.ToObject(message, QueryOrderResultBean.class);
                        switch (queryResultBean.code){
                            //已经订购
                            case 0:
                                System.err.println("已订购----------------");
                                break;
                            //未订计费点---可以申请订购
                            case 1:
                                System.err.println("未订购----------------");
                                break;
                            //初始化失败
                            case 2:
                                System.err.println("初始化失败----------------");
                                break;
                            //没有链接网络
                            case 3:
                                System.err.println("无网络连接----------------");
                                break;
                            //查询失败
                            case 4:
                                System.err.println("查询失败----------------");
                                break;

                            default:
                                break;
                        }

                    }
                });
            }
        });

        getBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read from the EditText at click time; inside the callback, the
                // parameters key and value shadow the activity fields of the same names.
                TwOfflineSDK.get(key.getText().toString(), new TwStorageGetCallBack() {
                    @Override
                    public String onSuccess(String key, String value) {
                        Toast.makeText(MainActivity.this, "onSuccess key is "+key+" value is "+value, 2).show();
                        return null;
                    }

                    @Override
                    public String onError(String key, int errorCode) {
                        Toast.makeText(MainActivity.this, "onError key is "+key+" errorCode is "+errorCode, 2).show();


                        return null;
                    }
                });
            }
        });


        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redeem code is a fixed literal; success reports the redeemed code and
                // product, while failure reports an int code plus message.
                TwOfflineSDK.redeemCode("0320859160573090", new TwRedeemCallback(){

                    @Override
                    public String onSuccess(String code, String product) {
                        Toast.makeText(MainActivity.this, "onSuccess code "+code+" product is "+product, 5).show();

                        return null;
                    }

                    @Override
                    public String onError(int errorCode, String errorMsg) {
                        Toast.makeText(MainActivity.this, "onError key is "+String.valueOf(MainActivity.this.key)+" errorCode is "+errorCode+" errorMsg:"+errorMsg, 5).show();

                        return null;
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the results on to TwOfflineSDK is the only way the SDK receives permission
        // answers delivered to this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TwOfflineSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
