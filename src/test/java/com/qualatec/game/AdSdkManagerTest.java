/*
 * Robolectric tests that run AdSdkManager against a local TestServer. They cover initAdSdk's
 * version query and ad-data download, the full-screen AdScreenActivity with its show and click
 * logging, and the quit-game dialog in both its Activity and FragmentManager forms. Each test
 * first calls AdTestSupport.reset() so the SDK's singletons are made afresh for this test's
 * Activity. The ad data then comes either from init or from storeAdData writing it straight into
 * preferences. Background work is observed through AdTestSupport.await, and listener calls through
 * the Recorder's event list, whose exact order the assertions compare.
 */
package com.qualatec.game;

import static com.qualatec.game.AdTestSupport.AD_DATA;
import static com.qualatec.game.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.qualatec.TestServer;
import com.qualatec.android.common.SaveLogs;
import com.qualatec.game.AdTestSupport.Recorder;
import com.qualatec.game.tools.MJDes;
import com.qualatec.game.tools.Resource;
import com.qualatec.game.ui.AdScreenActivity;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {
    /**
     * Built fresh in setUp; it is both the context handed to AdSdkManager.getInstance and the
     * activity whose started intents the tests read back.
     */
    private Activity game;
    /**
     * Tests compare whole event lists, so any extra or missing listener call makes an assertion
     * fail.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        // Reset must come before getInstance, or the manager would still hold the previous test's
        // activity.
        AdTestSupport.reset();
        game = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void initAdSdkFetchesTheAdDataOfANewerVersionOnly() throws Exception {
        // The data field of the version answer must be encrypted as aes() does it. The vernourl
        // points at the path the server answers with AD_DATA, so a newer verno leads init to that
        // download.
        String version = aes("{\"verno\":2,\"vernourl\":\"http://adapi.example/ad-api/data/2\"}");
        // Three answers: the version query, the ad data at the vernourl path, and the terminal
        // registration, whose reply is passed through MJDes.encrypt.
        try (TestServer server = new TestServer()
                .answer("/ad-api/ad/queryAdVersion", "{\"resultcode\":\"0000\",\"data\":\"" + version + "\"}")
                .answer("/ad-api/data/2", AD_DATA)
                .answer("/adsdk/terminal/uploadterminalinfo.do", MJDes.encrypt("{\"resultcode\":\"0000\",\"tid\":\"T1\",\"verno\":\"1\"}"))) {
            // initAdSdk returns before its network work is done, so nothing is checked until await
            // sees the Recorder's init event.
            AdSdkManager.getInstance(game).initAdSdk(recorder, "app1", "ch1");
            await(() -> recorder.events.contains("init")); // the terminal is registered

            SharedPreferences stored = game.getSharedPreferences("adScreenFile", Context.MODE_PRIVATE);
            // The stored ad JSON is polled rather than read once, because the download finishes on
            // its own schedule after init.
            await(() -> AD_DATA.equals(stored.getString("VERSION_JSON_STR", "")));
            assertEquals(2, stored.getInt("version_code", 0));
            // The first version query must carry adpid=2001, the app id and a mac parameter; only
            // the presence of mac= is checked, not its value.
            String query = server.requestsTo("/ad-api/ad/queryAdVersion").get(0);
            assertTrue(query, query.contains("adpid=2001") && query.contains("appid=app1") && query.contains("mac="));
            // Init also starts AdPushService, which is the next service started on the
            // application.
            assertEquals("com.qualatec.game.service.AdPushService",
                    shadowOf(game.getApplication()).getNextStartedService().getComponent().getClassName());

            // The same version again: the stored data stays, nothing more is fetched.
            stored.edit().putString("VERSION_JSON_STR", "kept").commit();
            // The stored data was overwritten with "kept" just before, so a second download would
            // show up as AD_DATA again; a null listener is passed because this round reports
            // nothing through it.
            AdSdkManager.getInstance(game).initAdSdk(null, "app1", "ch1");
            // The wait ends on the log line whose start the test matches for the case where no
            // newer version is found.
            await(() -> ShadowLog.getLogsForTag("QualatecOfflineSDK").stream()
                    .anyMatch(log -> log.msg.startsWith("没有新版本数据")));
            assertEquals("kept", stored.getString("VERSION_JSON_STR", ""));
            // Exactly one request reached the data path, the one from the first init.
            assertEquals(1, server.requestsTo("/ad-api/data/").size());
        }
    }

    @Test
    public void showAdScreenShowsTheStoredAdAndLogsItsEvents() throws Exception {
        // Writing the ad data directly skips init and the version query.
        AdTestSupport.storeAdData(game, AD_DATA);
        // The ad log first answers 500, so the show's log fails and SaveLogs keeps it for a later
        // send.
        try (TestServer server = new TestServer().answer("/ad-api/adlog", 500, "")) {
            AdSdkManager.getInstance(game).showAdScreen(game, recorder);
            // showAdScreen only starts AdScreenActivity; the activity is then built from that very
            // intent so it gets the same extras.
            Intent started = shadowOf(game).getNextStartedActivity();
            assertEquals(AdScreenActivity.class.getName(), started.getComponent().getClassName());
            AdScreenActivity screen = Robolectric.buildActivity(AdScreenActivity.class, started).setup().get();
            // Setting up the activity reports show; nothing else has happened yet.
            assertEquals(Arrays.asList("show"), recorder.events);

            // The show log fails and is kept ...
            await(() -> !SaveLogs.getLogs(game).equals(""));
            // From here the ad log answers success, so the kept log can go out with the next one.
            server.answer("/ad-api/adlog", 200, "{\"resultcode\":\"0000\"}");

            // ... and goes out with the click's log; a click on the ad opens its page.
            screen.findViewById(Resource.getId_tw_ad_scrren_image(game)).performClick();
            Intent browser = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://adapi.example/page/11", browser.getDataString());
            // SaveLogs empties once the send that carries the kept log succeeds.
            await(() -> SaveLogs.getLogs(game).equals(""));
            List<String> logs = server.requestsTo("/ad-api/adlog");
            String last = logs.get(logs.size() - 1);
            // The last request holds two records, the kept show and the click, for ad 11.
            assertTrue(last, last.contains("\"recordnum\":\"2\"") && last.contains("\"adid\":\"11\""));

            // The close button finishes the screen and reports dismiss after the earlier show and
            // click.
            screen.findViewById(Resource.getId_tw_ad_screen_close_btn(game)).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(Arrays.asList("show", "click", "dismiss"), recorder.events);

            // Back closes it too.
            AdScreenActivity.setData(recorder, game, AD_DATA);
            screen = Robolectric.buildActivity(AdScreenActivity.class).setup().get();
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.isFinishing());
            assertEquals("dismiss", recorder.events.get(recorder.events.size() - 1));
        }

        // No network: failed, and no screen.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, showAdScreen reports failed at once and starts no activity.
        AdSdkManager.getInstance(game).showAdScreen(game, recorder);
        assertEquals("failed", recorder.events.get(recorder.events.size() - 1));
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void screenAndQuitDialogTakeAnAdOutOfDateOrWithoutADownloadAddress() throws Exception {
        // Out of date: the screen fails and closes, a tap on the quit dialog's placeholder does nothing.
        AdTestSupport.storeAdData(game, AD_DATA.replace("20991231235959", "20001231235959"));
        // The replaced date is the expdate, now in the past; the activity still starts but must
        // finish right away and report failed instead of show.
        AdSdkManager.getInstance(game).showAdScreen(game, recorder);
        AdScreenActivity screen = Robolectric.buildActivity(AdScreenActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("failed"), recorder.events);
        // The quit dialog reads the same out-of-date data; a tap on its image area must start
        // nothing.
        AdSdkManager.getInstance(game).quitGame(game, recorder);
        ShadowDialog.getLatestDialog().findViewById(Resource.getId_tw_ad_scrren_image(game)).performClick();
        assertEquals(null, shadowOf(game).getNextStartedActivity());

        // An ad without a download address is shown.
        AdScreenActivity.setData(recorder, game, AD_DATA.replace("\"downappurl\":\"\",", ""));
        // The ad's downappurl key is removed entirely here, and the ad must still show and report
        // show rather than fail.
        assertFalse(Robolectric.buildActivity(AdScreenActivity.class).setup().get().isFinishing());
        assertEquals(Arrays.asList("failed", "show"), recorder.events);
    }

    @Test
    public void quitGameDialogAndFragmentShowTheStoredAdAndAnswerTheirButtons() throws Exception {
        AdTestSupport.storeAdData(game, AD_DATA);
        // The ad log answers success throughout, so every show is logged on the first try.
        try (TestServer server = new TestServer().answer("/ad-api/adlog", "{\"resultcode\":\"0000\"}")) {
            // The Activity form shows a Dialog at once and logs the show of ad 11 in the
            // background.
            AdSdkManager.getInstance(game).quitGame(game, recorder);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            await(() -> server.requestsTo("/ad-api/adlog").size() == 1);
            assertTrue(server.requestsTo("/ad-api/adlog").get(0).contains("\"adid\":\"11\""));
            // Cancel dismisses the dialog and reports return to the game.
            dialog.findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(game)).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(Arrays.asList("return"), recorder.events);

            // The FragmentManager form needs a FragmentActivity; executePendingTransactions makes
            // the dialog fragment create its dialog before getLatestDialog looks for it.
            FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
            // Confirm and close both end the game: each round must report quit and close its
            // dialog.
            for (int button : new int[] {Resource.getId_tw_ad_quitgame_confirm_btn(game), Resource.getId_tw_ad_screen_close_btn(game)}) {
                AdSdkManager.getInstance(host).quitGame(host.getSupportFragmentManager(), "3001", recorder);
                host.getSupportFragmentManager().executePendingTransactions();
                dialog = ShadowDialog.getLatestDialog();
                dialog.findViewById(button).performClick();
                assertFalse(dialog.isShowing());
            }
            // Cancel gave return, and the two fragment rounds each gave quit.
            assertEquals(Arrays.asList("return", "quit", "quit"), recorder.events);

            // Two ads, and the dialog opened again within their displaytime: only the new one goes on
            // to its next ad; the dismissed one shows and logs no more.
            await(() -> server.requestsTo("/ad-api/adlog").size() == 3);
            // The replace changes the "10" value, the levelnum, to "5", and the regex repeats the
            // first datalist object, so the stored data holds two copies of the ad.
            AdTestSupport.storeAdData(game, AD_DATA.replace("\"10\"", "\"5\"").replaceFirst("(\\{\"id\"[^}]*\\})", "$1,$1"));
            // First dialog, cancelled at once; the second is opened while the first's ads would
            // still be on display.
            AdSdkManager.getInstance(game).quitGame(game, recorder);
            ShadowDialog.getLatestDialog().findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(game)).performClick();
            AdSdkManager.getInstance(game).quitGame(game, recorder);
            // Six logs by now; sleeping past the displaytime and running due posts must add none,
            // because the cancelled dialog neither moves on to its next ad nor logs again.
            await(() -> server.requestsTo("/ad-api/adlog").size() == 6);
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(6, server.requestsTo("/ad-api/adlog").size());
        }
    }

    /** The data queryAdVersion answers: AES with SyncVersion's key, Base64. */
    private static String aes(String plain) throws Exception {
        // AES in ECB mode with PKCS5 padding; the 32-byte key makes it AES-256, and the ciphertext
        // is Base64-encoded to fit the JSON data field.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("12345678123456781234567812345678".getBytes("UTF-8"), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes("UTF-8")));
    }
}
