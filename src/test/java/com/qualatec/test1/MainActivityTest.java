/*
 * Robolectric tests of the pay demo MainActivity. Each test presses buttons through Start.tap and
 * reads the answer from the latest toast, the open dialog, captured stdout, or a direct
 * TwOfflineSDK call. setUp builds a fresh activity, and most tests tap init first because pay,
 * check and query rely on it. payPaid switches the DKPlatform status to 3010 for one pay and
 * restores 3011 afterwards, so later pays in the same test go back to the other answer.
 */
package com.qualatec.test1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.duoku.platform.single.DKPlatform;
import com.qualatec.TestServer;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.QueryOrderResultBean;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twgame.tools.Resource;
import com.rovio.fusion.pf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static com.qualatec.test1.Start.tap;
import static com.qualatec.test1.Start.tapPayType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each job of the offline pay SDK, tapped on MainActivity as its user does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    /** MainActivity on a device whose assets can't be read. */
    public static class NoAssetsActivity extends MainActivity {
        /**
         * Null assets mean init cannot load its pay config and answers failed.
         */
        @Override
        public AssetManager getAssets() {
            return null;
        }
    }

    @Before
    public void setUp() {
        // A fresh, resumed activity for every test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void initAnswers4000Or4001WithoutThePayConfig() {
        tap(activity, "init");
        assertEquals("Init game successful", ShadowToast.getTextOfLatestToast());
        // The activity without assets gives the failure toast; the trailing space is part of the
        // expected text.
        tap(Robolectric.buildActivity(NoAssetsActivity.class).setup().get(), "init");
        assertEquals("Init game failed ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theActivitysPauseAndResumeReachThePlatform() {
        // DKPlatform.getInstance() is shared across tests, so its recorded statistics are cleared
        // before counting.
        DKPlatform.getInstance().statistics.clear();
        // setup resumes once, then pause and resume add the other two entries.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
        assertEquals("[resume, pause, resume]", DKPlatform.getInstance().statistics.toString());
    }

    @Test
    public void loginAnswers3000WithTheDevicesId() {
        // The shadow TelephonyManager supplies the device id that login echoes in its toast.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        tap(activity, "login");
        assertEquals("login success--uid===861234567890123", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payShowsTheDialogAndAnswersThePlatformsResult() {
        tap(activity, "init");
        tap(activity, "pay");
        // The order number in the later toasts is the device id.
        String orderId = TwOfflineSDK.getDeviceId();
        // Pay stores user id and character id as the pay code 40020404 and the user name as the
        // device id, checked here as one concatenation.
        assertEquals("40020404" + orderId + "40020404", Tools.getData("userid", activity)
                + Tools.getData("username", activity) + Tools.getData("characterid", activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("pf", text(dialog, "payAppName"));
        assertEquals("Amount: ¥6", text(dialog, "orderAmount"));
        assertEquals("Pay with your phone bill", text(dialog, "payPrompt"));
        // The pay dialog offers a single pay type.
        GridView grid = dialog.findViewById(Resource.getId(activity, "payGridView"));
        assertEquals(1, grid.getAdapter().getCount());
        // Without payPaid the platform answers a failure, and the dialog closes.
        tapPayType(0);
        assertFalse(dialog.isShowing());
        assertEquals("failed error msg is 支付失败", ShadowToast.getTextOfLatestToast());

        // With the paid status the same pay type succeeds and names the order.
        payPaid();
        assertEquals("successful orderNumber is " + orderId, ShadowToast.getTextOfLatestToast());

        // The close image cancels the pay.
        tap(activity, "pay");
        ShadowDialog.getLatestDialog().findViewById(Resource.getId(activity, "closeImg")).performClick();
        assertEquals("cancer orderNumber is " + orderId, ShadowToast.getTextOfLatestToast());
        // The back key cancels the same way.
        int toasts = ShadowToast.shownToastCount();
        tap(activity, "pay");
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("cancer orderNumber is " + orderId, ShadowToast.getTextOfLatestToast());

        String[] answer = new String[1];
        // An unknown pay code is answered with event code 3 and code 1000; answer is read right
        // after pay, so the listener must have run before pay returned.
        TwOfflineSDK.pay("123", "o1", activity, (eventCode, result) -> answer[0] = eventCode + result);
        assertEquals("3{\"code\":1000,\"msg\":\"unknown payCode 123\",\"orderId\":\"o1\"}", answer[0]);
    }

    @Test
    public void checkOrderAnswersThePaidOrdersOnce() {
        tap(activity, "init");
        // One paid order, then check reports its pay code and time.
        payPaid();
        tap(activity, "check");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("successful payCode is:40020404 orderTime is:"));
        // A second check prints code 6001 instead: a paid order is answered only once.
        assertTrue(printed(() -> tap(activity, "check")).contains("{\"code\":6001}"));
    }

    @Test
    public void exitAnswers5000ThenExits() {
        // With trapExit on, MainActivity's System.exit throws Exited instead of stopping the JVM;
        // finally turns it off even if the assertion fails.
        Start.trapExit(true);
        try {
            tap(activity, "exit");
            fail("no exit");
        } catch (Start.Exited e) {
            // The exit status must be 0.
            assertEquals(0, e.status);
        } finally {
            Start.trapExit(false);
        }
        // The toast and the finishing activity come before System.exit.
        assertEquals("User exited games", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void queryOrderTellsInitPaidKnownAndUnknown() {
        // A failed init on another activity makes query on this one report init failure, so the
        // init state outlives the activity it ran on.
        tap(Robolectric.buildActivity(NoAssetsActivity.class).setup().get(), "init");
        assertTrue(printed(() -> tap(activity, "query")).contains("初始化失败"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        tap(screen.get(), "init");
        // The screen turns: the new activity keeps the init.
        activity = screen.recreate().get();
        assertTrue(printed(() -> tap(activity, "query")).contains("查询失败"));
        // An unpaid pay code answers 1, a paid one 0.
        assertEquals(1, query("40020405"));
        payPaid();
        assertEquals(0, query("40020404"));
    }

    @Test
    public void getAnswersTheStoredValueOrAnError() throws Exception {
        // Pay stores characterid, which get then reads back.
        tap(activity, "pay");
        ((EditText) activity.findViewById(R.style.Base_TextAppearance_AppCompat_Medium_Inverse)).setText("characterid");
        // The key field holds characterid, so get answers with its stored value.
        tap(activity, "get");
        assertEquals("onSuccess key is characterid value is 40020404", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.style.Base_TextAppearance_AppCompat_Medium_Inverse)).setText("");
        // An empty key answers onError with errorCode 1.
        tap(activity, "get");
        assertEquals("onError key is  errorCode is 1", ShadowToast.getTextOfLatestToast());

        // The start command types -Dkey into the field before its taps.
        System.setProperty("key", "characterid");
        System.setProperty("taps", "get");
        try {
            new Start().start();
        } finally {
            System.clearProperty("key");
            System.clearProperty("taps");
        }
        assertEquals("onSuccess key is characterid value is 40020404", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemAsksTheServer() throws Exception {
        // The server answers /redeem with errorCode 0 and a product name.
        try (TestServer server = new TestServer().answer("/redeem", "{\"errorCode\":0,\"product\":\"100 coins\"}")) {
            redeem();
            assertEquals("onSuccess code 0320859160573090 product is 100 coins", ShadowToast.getTextOfLatestToast());
            // The request body carries the redeem code shown in the toast.
            assertEquals("/redeem {\"code\":\"0320859160573090\"}", server.requests.get(0));
        }
        // With the server closed, the connection fails and the toast reports errorCode -1 with the
        // exception.
        redeem();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("errorCode is -1 errorMsg:java.net.ConnectException"));
    }

    private void redeem() {
        // Redeem answers from a network request, so the toast is waited for, up to 15 seconds,
        // beyond the count taken before the tap.
        int toasts = ShadowToast.shownToastCount();
        tap(activity, "redeem");
        Start.waitForToast(toasts, 15000);
    }

    /** Pays the demo's pay point with the platform set to paid. */
    private void payPaid() {
        // Status 3010 makes the platform answer the pay as paid; finally restores 3011 even if the
        // tap throws.
        DKPlatform.getInstance().setPayStatus(3010);
        try {
            tap(activity, "pay");
            tapPayType(0);
        } finally {
            DKPlatform.getInstance().setPayStatus(3011);
        }
    }

    private int query(String payCode) {
        // A one-slot array lets the lambda hand back its result.
        QueryOrderResultBean[] answer = new QueryOrderResultBean[1];
        TwOfflineSDK.queryOrder(payCode, "", activity,
                (eventCode, result) -> answer[0] = (QueryOrderResultBean) Tools.ToObject(result, QueryOrderResultBean.class));
        // answer[0] is read right after queryOrder, so the listener must have run before
        // queryOrder returned; otherwise this throws NullPointerException.
        return answer[0].code;
    }

    private String text(Dialog dialog, String name) {
        // Looks the view up by resource name in the dialog and returns its text.
        return ((TextView) dialog.findViewById(Resource.getId(activity, name))).getText().toString();
    }

    /** What the code prints on stdout and stderr while it runs. */
    private static String printed(Runnable run) {
        // Both streams go to one autoflushing buffer, and finally restores them even if the run
        // throws.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        System.setErr(new PrintStream(buffer, true));
        try {
            run.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString();
    }
}
