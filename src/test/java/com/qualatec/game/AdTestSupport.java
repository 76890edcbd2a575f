/*
 * Fixtures that the ad SDK's tests share. reset and storeAdData prepare the process and the
 * preferences before a test. await then polls a condition while pumping the main looper, so that
 * work posted back from background threads actually runs. Recorder turns every listener,
 * quit-callback and init-callback method into a string in one list, so a test can check which
 * calls came and in what order.
 */
package com.qualatec.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qualatec.android.common.ScreenVersionMannege;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.listener.AdSdkInitListener;
import com.qualatec.game.listener.TwQuitGameCallback;
import com.qualatec.game.service.AdService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** What the ad SDK's tests share: the stored ad data, waiting for the background, a recording listener. */
public class AdTestSupport {
    /** One ad, shown all day every day; a click opens its page. */
    public static final String AD_DATA = "{\"verno\":\"2\",\"displaytime\":\"1\",\"effdate\":\"20000101000000\","
            + "\"expdate\":\"20991231235959\",\"efftime\":\"000000\",\"exptime\":\"235959\",\"weekdays\":\"\","
            + "\"recordnum\":\"1\",\"datalist\":[{\"id\":\"7\",\"adid\":\"11\",\"levelnum\":\"10\",\"title\":\"t\","
            + "\"content\":\"c\",\"img\":\"http://adapi.example/img/11.png\",\"url\":\"http://adapi.example/page/11\","
            + "\"downappurl\":\"\",\"openappurl\":\"\"}]}";

    /** The SDK's singletons keep the context of the test that made them: each test starts afresh. */
    public static void reset() throws Exception {
        // Reflection nulls every field typed as its own class, the cached instance, using a null
        // receiver, so the next getInstance builds a new one with the current test's context.
        for (Class<?> type : new Class<?>[] {AdService.class, AdSdkManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The terminal id is static state too; emptying it keeps one test's registration from
        // carrying into the next.
        AdConfig.tid = "";
    }

    public static void storeAdData(Context context, String json) {
        // The file and key are ScreenVersionMannege's, so the SDK reads this as data it
        // downloaded; commit writes synchronously, so the data is in place before the test's next
        // call.
        context.getSharedPreferences(ScreenVersionMannege.ADSCREENFILE, Context.MODE_PRIVATE).edit()
                .putString(ScreenVersionMannege.VERSION_JSON_STR, json).commit();
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // For example, a condition that turns true after 300 ms passes after about 15 rounds; one
        // that never does fails just after 10 seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // fail throws AssertionError, which ends the loop and the test.
                fail("timed out");
            }
            Thread.sleep(20);
            // Idling the main looper on every round runs what background threads posted to it;
            // without it many conditions could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Records the calls a game gets. */
    public static class Recorder implements AdScreenListener, TwQuitGameCallback, AdSdkInitListener {
        /**
         * A CopyOnWriteArrayList, since callbacks can come from other threads while the test reads
         * the list.
         */
        public final List<String> events = new CopyOnWriteArrayList<>();

        @Override public void onSuccessShow() { events.add("show"); }
        @Override public void onFailed(String info) { events.add("failed"); }
        @Override public void onDismiss() { events.add("dismiss"); }
        /**
         * The error number goes into the event so assertions can tell request failures apart.
         */
        @Override public void onFailedToRequest(Throwable t, int errorNo, String strMsg) { events.add("request failed " + errorNo); }
        @Override public void onClickAd() { events.add("click"); }
        @Override public void returnGame() { events.add("return"); }
        @Override public void quitGame() { events.add("quit"); }
        @Override public void onSuccess() { events.add("init"); }
        /**
         * The result code goes into the event for the same reason.
         */
        @Override public void onFailedToResult(String resultCode, String resultDesc) { events.add("init failed " + resultCode); }
    }
}
