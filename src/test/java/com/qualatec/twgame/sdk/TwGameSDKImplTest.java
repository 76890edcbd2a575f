/*
 * Robolectric tests that drive TwGameSDKImpl's static entry points (initGame, the screen, media,
 * banner and native ad calls, and the lifecycle hooks) against a local TestServer and the
 * AdviewProxy stub, which records every call in a static list and fires its callbacks at once.
 * setUp resets the SDK's static fields and that list, so each test starts with no adapters, the
 * first-show flag set and a 10 s interval. Most tests call initGame first: it stores aggregation
 * data built by data() and waits until gameSdkList is set, which marks the end of the background
 * sync. Events turns every callback into a text entry, so a test can compare whole sequences with
 * one assertEquals.
 */
package com.qualatec.twgame.sdk;

import static com.qualatec.game.AdTestSupport.AD_DATA;
import static com.qualatec.game.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;

import com.qualatec.TestServer;
import com.qualatec.game.AdTestSupport;
import com.qualatec.game.ui.AdScreenActivity;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.Param.UploadLogs;
import com.qualatec.twgame.Param.VersionManager;
import com.qualatec.twgame.adview.AdviewProxy;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.tools.SDKConfig;
import com.qualatec.twgame.tools.Tools;

import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TwGameSDKImplTest {
    /**
     * Request paths the TestServer is told to answer and whose received requests the tests read
     * back through requestsTo.
     */
    static final String VERSION_PATH = "/ad-aggregation-api/ad/queryAdVersion";
    static final String LOG_PATH = "/ad-aggregation-api/adlog";
    private Activity game;
    /**
     * JUnit builds a new test instance per method, so this list starts empty in every test.
     */
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        // The SDK keeps its state in static fields, which keep their values from one test to the
        // next unless they are reset here.
        AdTestSupport.reset();
        TwGameSDKImpl.gameSdkList = null;
        TwGameSDKImpl.showScreen = false;
        TwGameSDKImpl.showMedio = false;
        TwGameSDKImpl.isFirstShowScreen = true;
        // The 10000 ms interval matches the 10 s the tests advance the main looper by before a
        // second show.
        TwGameSDKImpl.showScreenTime = 10000;
        VersionManager.requestVerNum = 1;
        VersionManager.newVerCode = 0;
        VersionManager.newVerUrl = null;
        // The stub's static call list is cleared, so init at the start of a test lands at index 0
        // and the assertions can slice from index 4 on.
        AdviewProxy.calls.clear();
        game = Robolectric.setupActivity(Activity.class);
    }

    /** Aggregation data: one network, weight ten, at the ad positions 1 to 8, shown from effdate on. */
    public static String data(String dspid, String params, String effdate) throws Exception {
        JSONArray positions = new JSONArray();
        // Only positions 1 to 8 are listed, so the tests use position 9 to reach a position the
        // data doesn't hold.
        for (int position = 1; position <= 8; position++) {
            positions.put(new JSONObject().put("positionid", "" + position).put("levelnum", "10"));
        }
        JSONObject network = new JSONObject().put("dspid", dspid).put("levelnum", "10")
                .put("adlocation", positions.toString()).put("params", params);
        return new JSONObject().put("effdate", effdate).put("expdate", "20991231235959").put("efftime", "000000")
                .put("exptime", "235959").put("weekdays", "").put("displaytime", "3")
                .put("datalist", new JSONArray().put(network)).toString();
    }

    /** initGame with this data stored and a server that has no newer version. */
    static void initGame(Activity game, TestServer server, String data) throws Exception {
        // The data is stored under version 2, and commit() writes it before initGame runs, so the
        // SDK reads it from preferences.
        game.getSharedPreferences("GameAdVersion", Context.MODE_PRIVATE).edit()
                .putInt("VersionCode", 2).putString("VersionData", data).commit();
        // A resultcode of 0001 means no newer version, so the sync finishes on the data stored
        // above.
        server.answer(VERSION_PATH, "{\"resultcode\":\"0001\"}");
        TwGameSDKImpl.initGame(game, "user1");
        // This only waits for a new sync when gameSdkList was null beforehand; a test that calls
        // initGame twice resets the field in between.
        await(() -> TwGameSDKImpl.gameSdkList != null);
    }

    @Test
    public void initGameFetchesTheNewDataAndStartsTheAdapters() throws Exception {
        // An effdate long past puts the data in effect at once.
        String data = data(TwGameSdkConstant.TWGAME_ADVIEW, "", "20000101000000");
        // The version answer holds AES-encrypted JSON naming verno 3 and a data URL whose path is
        // /3.data, so the SDK fetches the data from this server.
        String version = aes("{\"verno\":\"3\",\"vernourl\":\"http://filead.sdkvendor.example/3.data\"}");
        try (TestServer server = new TestServer()
                .answer(VERSION_PATH, "{\"resultcode\":\"0000\",\"data\":\"" + version + "\"}")
                .answer("/3.data", data)
                .answer("/ad-aggregation-api/applistlog", "{\"resultcode\":\"0000\"}")) {
            TwGameSDKImpl.initGame(game, "user1");
            // The app list upload comes after the sync, so the wait covers both before anything is
            // asserted.
            await(() -> TwGameSDKImpl.gameSdkList != null && server.requestsTo("/ad-aggregation-api/applistlog").size() == 1);

            assertEquals(data, TwGameSDKImpl.getAdData(game));
            String query = server.requestsTo(VERSION_PATH).get(0);
            // The query carries the appid, the adpid read from the settings and a mac parameter.
            assertTrue(query, query.contains("appid=10001") && query.contains("adpid=30001") && query.contains("mac="));
            // Two adapters: TWProxy and the network named in the data.
            assertEquals(2, TwGameSDKImpl.gameSdkList.size());
            // TWProxy, first in channelClass, starts the ad SDK; the network in the data is started too
            // and gets the flash natives.
            assertEquals("com.qualatec.game.service.AdPushService",
                    shadowOf(game.getApplication()).getNextStartedService().getComponent().getClassName());
            assertEquals(Arrays.asList("init", "flashNativeAD", "flashNativeAD 4", "flashNativeAD 5"), AdviewProxy.calls);
            assertTrue(server.requestsTo("/ad-aggregation-api/applistlog").get(0).contains("\"applist\":[{\"packagename\""));

            // A blank version: the sync still finishes, on the stored data.
            server.answer(VERSION_PATH, "{\"resultcode\":\"0000\",\"data\":\"" + aes("{\"verno\":\"\"}") + "\"}");
            // The field is cleared so that the await below waits for this sync instead of
            // returning at once.
            TwGameSDKImpl.gameSdkList = null;
            TwGameSDKImpl.initGame(game, "user1");
            await(() -> TwGameSDKImpl.gameSdkList != null);
            assertEquals(data, TwGameSDKImpl.getAdData(game));

            // resultcode 9002: the stored data is cleared.
            server.answer(VERSION_PATH, "{\"resultcode\":\"9002\"}");
            TwGameSDKImpl.gameSdkList = null;
            TwGameSDKImpl.initGame(game, "user1");
            await(() -> TwGameSDKImpl.gameSdkList != null);
            assertEquals("", TwGameSDKImpl.getAdData(game));
        }
    }

    @Test
    public void showScreenViewRelaysThePickedNetworkAndLogsItsEvents() throws Exception {
        // Every log upload gets status 500, so the uploads fail.
        try (TestServer server = new TestServer().answer(LOG_PATH, 500, "")) {
            initGame(game, server, data(TwGameSdkConstant.TWGAME_ADVIEW, "", "20000101000000"));

            // Without a position, the stub records screen type 0.
            TwGameSDKImpl.showScreenView(events);
            idle();
            assertEquals(Arrays.asList("exposure", "clicked", "closed"), events.list);
            assertTrue(AdviewProxy.calls.contains("showScreenView 0"));
            // Both logs fail and are kept.
            await(() -> ShadowLog.getLogsForTag("twgame").stream().filter(log -> log.msg.equals("融合sdk日志上传失败!")).count() == 2);
            assertTrue(UploadLogs.getLogs(game).contains("\"eventtype\":\"2\""));

            // Within the interval: refused; after it, shown again, and the kept log goes out with the new ones.
            TwGameSDKImpl.showScreenView(events);
            // A call within showScreenTime of the last show is refused through
            // onScreenPreparedFailed and never reaches the adapter.
            assertEquals("failed 调用间隔时间少于10秒", events.last());
            // idleFor moves the main looper's clock 10 s on, past the 10000 ms interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            server.answer(LOG_PATH, "{\"resultcode\":\"0000\"}");
            TwGameSDKImpl.showScreenView(events, 7);
            idle();
            assertEquals("closed", events.last());
            // The kept records are cleared once an upload succeeds.
            await(() -> UploadLogs.getLogs(game).equals(""));
            String sent = server.requestsTo(LOG_PATH).get(server.requestsTo(LOG_PATH).size() - 1);
            // The last upload holds recordnum 2 and dspid 1, the network that was picked.
            assertTrue(sent, sent.contains("\"recordnum\":\"2\"") && sent.contains("\"dspid\":\"1\""));
            // The position's displaytime (3 s) is the next interval.
            assertEquals(3000, TwGameSDKImpl.showScreenTime);
        }
    }

    @Test
    public void showScreenViewAnswersWhenNothingCanBeShown() throws Exception {
        TwGameSDKImpl.showScreenView(events);
        // Before any initGame, setUp has left gameSdkList null, and the failure text says so.
        assertEquals("failed gameSdkList is null", events.last());
        try (TestServer server = new TestServer()) {
            initGame(game, server, "");
            TwGameSDKImpl.showScreenView(events);
            assertEquals("failed 融合SDK广告数据为空!", events.last());

            // Cleared so that initGame waits for the new data to load.
            TwGameSDKImpl.gameSdkList = null;
            // An effdate far in the future leaves the data not yet in effect.
            initGame(game, server, data(TwGameSdkConstant.TWGAME_ADVIEW, "", "20990101000000"));
            TwGameSDKImpl.showScreenView(events, 7);
            assertEquals("failed 不在有效的时间内,不展示广告!", events.last());

            TwGameSDKImpl.gameSdkList = null;
            initGame(game, server, data(TwGameSdkConstant.TWGAME_ADVIEW, "", "20000101000000"));
            // Position 9 is not in the data's positions 1 to 8, so the pick fails.
            TwGameSDKImpl.showScreenView(events, 9);
            assertEquals("failed 不在展示的概率中,不展示广告!", events.last());
        }
    }

    @Test
    public void showScreenViewThroughTWProxyOpensTheAdSdksScreen() throws Exception {
        // Ad data is stored for the ad SDK, so its screen has something to show.
        AdTestSupport.storeAdData(game, AD_DATA);
        try (TestServer server = new TestServer().answer(LOG_PATH, "{\"resultcode\":\"0000\"}")) {
            // A TWGAME_TW network routes the screen ad through TWProxy, which starts
            // AdScreenActivity instead of calling the stub.
            initGame(game, server, data(TwGameSdkConstant.TWGAME_TW, "", "20000101000000"));
            TwGameSDKImpl.showScreenView(events, 7);
            idle();
            Intent started = shadowOf(game).getNextStartedActivity();
            assertEquals(AdScreenActivity.class.getName(), started.getComponent().getClassName());
            // Building and setting up the started activity is what fires the exposure; nothing in
            // this test reports a click or a close.
            Robolectric.buildActivity(AdScreenActivity.class, started).setup();
            assertEquals(Arrays.asList("exposure"), events.list);
            await(() -> server.requestsTo(LOG_PATH).size() == 1);
            // The log names dspid 3, the TW network.
            assertTrue(server.requestsTo(LOG_PATH).get(0).contains("\"dspid\":\"3\""));

            // Without a position too, after the cool-down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            TwGameSDKImpl.showScreenView(events);
            idle();
            assertEquals(AdScreenActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void adCallsGoToThePickedNetwork() throws Exception {
        try (TestServer server = new TestServer()) {
            initGame(game, server, data(TwGameSdkConstant.TWGAME_ADVIEW, "", "20000101000000"));
            TwGameSDKImpl.showMedia(events);
            // The media calls keep their own interval, so the clock is moved on between the two
            // shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Both media shows, with and without a position, reach the adapter as position 1 (see
            // the call list below).
            TwGameSDKImpl.showMedia(events, 1);
            assertEquals(Arrays.asList("media exposure", "media clicked", "incentived", "media closed",
                    "media exposure", "media clicked", "incentived", "media closed"), events.list);
            TwGameSDKImpl.showMedia(events, 1);
            // The third show comes within the interval and is refused with the media failure text.
            assertEquals("media failed 调用时间少于10秒", events.last());

            TwGameSDKImpl.queryMediaState(1, state -> events.list.add("state " + state));
            // Position 9 has no network, so the state is false.
            TwGameSDKImpl.queryMediaState(9, state -> events.list.add("state " + state));
            // Indices 0 to 7 hold the two shows' four events each and index 8 holds the refusal,
            // so the states sit at 9 and 10.
            assertEquals(Arrays.asList("state true", "state false"), events.list.subList(9, 11));

            // The clock is moved on again before the banner and native calls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            TwGameSDKImpl.showBanner(events, 8, 0, true, 0);
            TwGameSDKImpl.hideBanner(8);
            TwGameSDKImpl.showNativeAd(events);
            // A native call without a position reaches the adapter as position 0.
            TwGameSDKImpl.showNativeAd(events, 6);
            TwGameSDKImpl.onClickNativeAD();
            // A second argument of 2 reaches the adapter's one-argument click, so the position is
            // not passed on.
            TwGameSDKImpl.onClickNativeAD(game.getWindow().getDecorView(), 2);
            // A second argument of 1 reaches the adapter's exposure call instead of a click.
            TwGameSDKImpl.onClickNativeAD(game.getWindow().getDecorView(), 1, 6);
            TwGameSDKImpl.showFlashNative();
            TwGameSDKImpl.showFlashNative(4);
            idle();
            // Indices 11 to 13 come after the eleven media and state entries; the stub answers
            // each native call with code 1.
            assertEquals(Arrays.asList("banner shown", "native {\"code\":1}", "native {\"code\":1}"), events.list.subList(11, 14));
            assertEquals(Arrays.asList("showMedia 1", "showMedia 1", "showBanner 8", "hideBanner 8", "showNativeAD 0",
                    "showNativeAD 6", "onClickNativeAD", "onClickNativeAD view", "onExposuredNativeAD view",
                    "flashNativeAD", "flashNativeAD 4"), AdviewProxy.calls.subList(4, AdviewProxy.calls.size()));
        }
    }

    @Test
    public void aMissedNativePickLeavesNativeClicksToNoNetwork() throws Exception {
        try (TestServer server = new TestServer()) {
            initGame(game, server, data(TwGameSdkConstant.TWGAME_ADVIEW, "", "20000101000000"));
            // Position 9 picks no network, so the game gets code 0 and the adapter is not called.
            TwGameSDKImpl.showNativeAd(events, 9);
            TwGameSDKImpl.showBanner(events, 8, 0, true, 0);
            // A click at the unpicked position 9 reaches no adapter; only showBanner appears in
            // the calls after init.
            TwGameSDKImpl.onClickNativeAD(game.getWindow().getDecorView(), 2, 9);
            idle();
            assertEquals(Arrays.asList("native {\"code\":0}", "banner shown"), events.list);
            assertEquals(Arrays.asList("showBanner 8"), AdviewProxy.calls.subList(4, AdviewProxy.calls.size()));
        }
    }

    @Test
    public void adCallsAnswerWhenThereIsNoData() throws Exception {
        try (TestServer server = new TestServer()) {
            // Empty data: each call below answers the game with a failure, code 0 or false, and no
            // adapter is called.
            initGame(game, server, "");
            TwGameSDKImpl.showMedia(events, 1);
            TwGameSDKImpl.showBanner(events, 8, 0, true, 0);
            TwGameSDKImpl.showNativeAd(events, 6);
            TwGameSDKImpl.queryMediaState(1, state -> events.list.add("state " + state));
            assertEquals(Arrays.asList("media failed 没有获取到广告数据,不展示广告!", "banner failed 没有获取到广告数据,不展示广告!",
                    "native {\"code\":0}", "state false"), events.list);
        }
    }

    @Test
    public void lifecycleReachesTheNetworksAndTheSettingsAreRead() throws Exception {
        try (TestServer server = new TestServer()) {
            initGame(game, server, data(TwGameSdkConstant.TWGAME_ADVIEW, "", "20000101000000"));
            TwGameSDKImpl.onResume(game);
            TwGameSDKImpl.onPause(game);
            // The SDK passes each lifecycle call on to the network adapter in the order it comes.
            TwGameSDKImpl.onBackPressed();
            TwGameSDKImpl.onDestory(game);
            assertEquals(Arrays.asList("onResume", "onPause", "onBackPressed", "onDestory"), AdviewProxy.calls.subList(4, 8));
        }
        // Runs after the server is closed, since getAdType needs no request.
        TwGameSDKImpl.getAdType(game, type -> events.list.add("type " + type));
        assertEquals(Arrays.asList("type 1"), events.list);
        assertEquals("30001", GameConstant.AdpId);
        // Without the settings (the system's resources hold none): no adapters.
        assertEquals(0, SDKConfig.getTwGameSDKInstance(new ContextWrapper(game) {
            @Override public Resources getResources() { return Resources.getSystem(); }
        }).size());

        // A setting with every key parses; one with only "screen" logs a parse error, so the other
        // keys are required.
        TwGameSDKImpl.parseGameSetting("{\"screen\":\"1\",\"video\":\"1\",\"screen_order\":\"1\",\"screen_chance\":\"5\"}");
        TwGameSDKImpl.parseGameSetting("{\"screen\":\"1\"}");
        assertEquals(Arrays.asList("gameSetting 解析完成", "gameSetting 解析出错"),
                ShadowLog.getLogsForTag("twgame").stream().map(log -> log.msg).filter(msg -> msg.startsWith("gameSetting")).toList());
    }

    @Test
    public void theProgressDialogShowsOnTheActivityThatAsksForIt() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // The dialog is shown on an activity that is then dismissed and destroyed, to check that
        // the next dialog doesn't use it.
        Tools.startProgressDialog(first.get());
        ShadowDialog.getLatestDialog().dismiss();
        first.pause().stop().destroy();
        Tools.startProgressDialog(game);
        // The dialog's context wraps the activity it was shown on, so its base context must be
        // game.
        assertSame(game, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        Tools.stopProgressDialog();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data queryAdVersion answers: AES with VersionManager's key, Base64. */
    static String aes(String plain) throws Exception {
        // ECB with PKCS5 padding; the key string's 16 UTF-8 bytes give an AES-128 key, and the
        // encrypted bytes are Base64 text.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_DECRYPT_KEY".getBytes("UTF-8"), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes("UTF-8")));
    }

    /** Records what the game is told. */
    static class Events implements ScreenCallback, MediaCallback, BannerCallback, com.qualatec.twgame.callback.NativeCallback {
        /**
         * A copy-on-write list lets the test read it while another thread appends, without a
         * ConcurrentModificationException.
         */
        final List<String> list = new CopyOnWriteArrayList<>();

        /**
         * Throws IndexOutOfBoundsException while the list is empty, so it is only used after a
         * callback has come.
         */
        String last() { return list.get(list.size() - 1); }

        @Override public void onScreenPreparedFailed(String error) { list.add("failed " + error); }
        @Override public void onScreenExposure() { list.add("exposure"); }
        @Override public void onScreenClosed() { list.add("closed"); }
        @Override public void onScreenClicked() { list.add("clicked"); }
        @Override public void onMediaPreparedFailed(String erroCode) { list.add("media failed " + erroCode); }
        @Override public void onMediaIncentived() { list.add("incentived"); }
        @Override public void onMediaExposure() { list.add("media exposure"); }
        @Override public void onMediaClosed() { list.add("media closed"); }
        @Override public void onMediaClicked() { list.add("media clicked"); }
        @Override public void onAdclick() { list.add("banner clicked"); }
        @Override public void onAdShow() { list.add("banner shown"); }
        @Override public void onAdFailed(String erroMsg) { list.add("banner failed " + erroMsg); }
        @Override public void onAdClose() { list.add("banner closed"); }
        @Override public void resultData(String data) { list.add("native " + data); }
    }
}
