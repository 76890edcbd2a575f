/*
 * Robolectric tests of AdPushService. Each round reads the aggregation data under GameAdVersion
 * and checks the time since the last push, the province code and the hour of day. When these allow
 * it, the round posts a notification and logs its show to the TestServer. storePush writes that
 * data, localHour shifts the default time zone to set the current local hour, and refresh advances
 * the main looper four hours so the service's next round runs. Log lines under the
 * QualatecOfflineSDK tag show which check stopped a round.
 */
package com.qualatec.game.service;

import static com.qualatec.game.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.qualatec.TestServer;
import com.qualatec.android.common.SaveLogs;
import com.qualatec.game.AdSdkManager;
import com.qualatec.game.AdTestSupport;
import com.qualatec.game.ui.AdScreenActivity;
import com.qualatec.twgame.sdk.TwGameSDKImplTest;
import com.qualatec.twgame.sdk.TwGameSdkConstant;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdPushServiceTest {
    /**
     * Kept so tearDown can undo localHour's change to the JVM-wide default zone, which would
     * otherwise leak into later tests.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void showPushAdShowsThePushOfTheAggregationDataWithinItsRules() throws Exception {
        // Province code 00 passes the province check and 11 below does not; noon is inside the
        // allowed hours.
        storePush("00", 1);
        localHour(12);
        try (TestServer server = new TestServer().answer("/ad-api/adlog", "{\"resultcode\":\"0000\"}")) {
            // showPushAd only starts the service; the service is then built by hand from that
            // intent with start id 1.
            AdSdkManager.getInstance(app).showPushAd();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(AdPushService.class.getName(), started.getComponent().getClassName());
            ServiceController<AdPushService> push = Robolectric.buildService(AdPushService.class, started).create().startCommand(0, 1);
            // The round runs when the looper is advanced, not on start.
            refresh();
            // Shown (it takes the place of the service's own, under the same id), and its show logged.
            await(() -> server.requestsTo("/ad-api/adlog").size() == 1);
            assertTrue(server.requestsTo("/ad-api/adlog").get(0).contains("\"adid\":\"15\""));
            // The first notification uses the SDK's ad layout.
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals(com.rovio.fusion.pf.R.layout.tw_ad_notic_layout, shown.contentView.getLayoutId());

            // Tapping it reaches AdClickReceiver, which logs the click and opens the ad's page.
            shown.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The page url gets an imei query appended, so only its start is compared.
            assertTrue(page.getDataString(), page.getDataString().startsWith("http://adapi.example/page/15?imei="));
            await(() -> server.requestsTo("/ad-api/adlog").size() == 2);

            // Within four hours of the last push, out of the push's provinces, or before ten o'clock: none.
            push.startCommand(0, 2);
            refresh();
            // Clearing PUSHE_SHOW forgets the last push time, so the next two rounds are stopped
            // by the province check and then by the hour check instead.
            app.getSharedPreferences(AdPushService.PUSHE_SHOW, Context.MODE_PRIVATE).edit().clear().commit();
            storePush("11", 1);
            refresh();
            storePush("00", 1);
            // Eight o'clock is before the allowed window the expected message names.
            localHour(8);
            refresh();
            // Each message is cut at the split separator so only its fixed start is compared; the
            // filter keeps just the interval and rule messages, in the order the rounds logged
            // them.
            assertEquals(Arrays.asList("展示的时间间隔小于4个小时,不展示!", "不在配置的省份", "不在指定的时间展示(当天10点至24点展示)"),
                    ShadowLog.getLogsForTag("QualatecOfflineSDK").stream().map(log -> log.msg.split(",当前")[0])
                            .filter(msg -> msg.startsWith("展示的时间间隔小于") || msg.startsWith("不在")).collect(Collectors.toList()));
            // Still only the two logs from the first push: refused rounds log nothing.
            assertEquals(2, server.requestsTo("/ad-api/adlog").size());
        }
    }

    @Test
    public void pushRoundsTakeAnEmptyListAndShowOneOfSeveralNetworksAndKeepItsFailedLog() throws Exception {
        localHour(12);
        // Clearing the screen activity's data leaves no screen ad in this process for the service
        // to find.
        AdScreenActivity.setData(null, null, null); // no screen ad in this process
        // Every ad log fails with 500, so a log that is sent must stay in SaveLogs.
        try (TestServer server = new TestServer().answer("/ad-api/adlog", 500, "")) {
            // Zero networks gives an empty datalist for the first round.
            storePush("00", 0);
            // The service is built directly, without showPushAd.
            Robolectric.buildService(AdPushService.class).create().startCommand(0, 1);
            refresh();
            // Two networks for the next round.
            storePush("00", 2);
            refresh();
            // Exactly these two interval messages appear, in this order, across the two rounds;
            // each is cut at its first comma or exclamation mark.
            assertEquals(Arrays.asList("展示的时间间隔大于等于4个小时", "展示的时间间隔小于4个小时"),
                    ShadowLog.getLogsForTag("QualatecOfflineSDK").stream().map(log -> log.msg.split("[,!]")[0])
                            .filter(msg -> msg.startsWith("展示的时间间隔")).collect(Collectors.toList()));
            // The show's failed log is kept in SaveLogs.
            await(() -> !SaveLogs.getLogs(app).equals(""));
        }
    }

    /** Aggregation data with this many networks whose push goes to these provinces. */
    private void storePush(String areacode, int networks) throws Exception {
        // The ad the push should show, with adid 15 and its page url.
        JSONObject ad = new JSONObject().put("id", "5").put("adid", "15").put("title", "Hello").put("content", "A new game")
                .put("img", "http://adapi.example/img/15.png").put("url", "http://adapi.example/page/15")
                .put("downappurl", "").put("openappurl", "");
        String params = new JSONObject().put("time", "").put("areacode", areacode).put("adlist", new JSONArray().put(ad)).toString();
        // TwGameSDKImplTest.data builds aggregation JSON for the ad-view type with these params;
        // its first datalist entry is then repeated networks times, so 0 leaves an empty list.
        JSONObject data = new JSONObject(TwGameSDKImplTest.data(TwGameSdkConstant.TWGAME_ADVIEW, params, "20000101000000"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < networks; i++) {
            list.put(data.getJSONArray("datalist").get(0));
        }
        // The service reads the data from the VersionData key of GameAdVersion.
        app.getSharedPreferences("GameAdVersion", Context.MODE_PRIVATE).edit()
                .putString("VersionData", data.put("datalist", list).toString()).commit();
    }

    /** Runs the service's next round, a second after it starts and every four hours. */
    private static void refresh() {
        // This is simulated time: the test doesn't wait, and anything posted further than four
        // hours out stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
    }

    /** Makes it this hour of the day here, on today's date in UTC. */
    private static void localHour(int hour) {
        // The offset is the wanted hour minus the current UTC hour: hour 12 at 03:00 UTC gives +9
        // and GMT+09:00, and at 20:00 UTC it gives -8 and GMT-08:00.
        int offset = hour - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }
}
