/*
 * Robolectric tests of the game ad SDK's click flows: a download ad fetched from the local server
 * and handed to the package installer, the click broadcast opening a page or another app, the
 * choice between app, download and page, and the alarm broadcast. Each test starts from
 * AdTestSupport.reset() and installs the other game into the shadow package manager when it needs
 * one.
 */
package com.qualatec.game;

import static com.qualatec.game.AdTestSupport.AD_DATA;
import static com.qualatec.game.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.qualatec.TestServer;
import com.qualatec.game.AdTestSupport.Recorder;
import com.qualatec.game.bean.AdvertisingAdvertisementVo;
import com.qualatec.game.tools.AdUtils;
import com.qualatec.game.tools.Resource;
import com.qualatec.game.ui.AdScreenActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AdReceiversTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets what AdTestSupport holds so tests do not depend on each other's order.
        AdTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aClickedDownloadAdIsDownloadedAndItsInstallerStarted() throws Exception {
        Recorder recorder = new Recorder();
        Activity game = Robolectric.setupActivity(Activity.class);
        try (TestServer server = new TestServer().answer("/files/game.apk", "APK")
                .answer("/ad-api/adlog", "{\"resultcode\":\"0000\"}")) {
            // Replacing the empty downappurl turns the sample ad into a download ad pointing at
            // the served apk.
            AdScreenActivity.setData(recorder, game,
                    AD_DATA.replace("\"downappurl\":\"\"", "\"downappurl\":\"http://adapi.example/files/game.apk\""));
            AdScreenActivity screen = Robolectric.buildActivity(AdScreenActivity.class).setup().get();
            screen.findViewById(Resource.getId_screen_down(game)).performClick();

            Intent[] install = new Intent[1];
            // Polls, since the download finishes after the click returns.
            await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The installer gets the saved file, whose bytes are exactly the served body "APK".
            assertEquals("APK", new String(Files.readAllBytes(Paths.get(install[0].getData().getPath())), "UTF-8"));
            assertTrue(install[0].getData().getPath().endsWith("/game.apk"));
            // Exactly one click reaches the listener.
            assertEquals(1, Collections.frequency(recorder.events, "click"));
        }
    }

    @Test
    public void adClickReceiverOpensTheClickedAdsPageOrApp() throws Exception {
        AdvertisingAdvertisementVo ad = new AdvertisingAdvertisementVo();
        ad.setAdid("11");
        ad.setUrl("http://adapi.example/page/11");
        ad.setDownappurl("");
        ad.setOpenappurl("");
        app.sendBroadcast(new Intent(AdConfig.ACTION_AD_CLICK).putExtra(AdConfig.EXTRA_ADCLICK_DATA, ad));
        // Broadcasts are delivered on the main looper, so it must be idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // A page-only ad opens its url with ?imei= and more appended.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("http://adapi.example/page/11?imei="));

        // An installed app is opened, unless this one is in the foreground.
        ComponentName other = installOtherGame();
        ad.setOpenappurl("com.other.game");
        app.sendBroadcast(new Intent(AdConfig.ACTION_AD_CLICK).putExtra(AdConfig.EXTRA_ADCLICK_DATA, ad));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Marking this app's process as background is what lets the next click open the other
        // game.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.processName = app.getPackageName();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        app.sendBroadcast(new Intent(AdConfig.ACTION_AD_CLICK).putExtra(AdConfig.EXTRA_ADCLICK_DATA, ad));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void adClickActionPrefersAnInstalledAppThenADownloadThenAPage() throws Exception {
        installOtherGame();
        // Codes: 2 opens the installed app, 0 downloads, 1 opens the page, -1 does nothing; a
        // missing app falls back to the download.
        assertEquals(2, AdUtils.getAdClickAction(app, "http://p", "com.other.game", "http://f.apk"));
        assertEquals(0, AdUtils.getAdClickAction(app, "http://p", "com.missing.game", "http://f.apk"));
        // An empty package and a null download still leave the page, so 1.
        assertEquals(1, AdUtils.getAdClickAction(app, "http://p", "", null));
        // Nothing usable among an empty page, a null package and an empty download gives -1.
        assertEquals(-1, AdUtils.getAdClickAction(app, "", null, ""));
    }

    @Test
    public void alarmReceiverReceivesItsAction() {
        app.sendBroadcast(new Intent(AdConfig.ACTION_ALARM_BROADCAST));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver is checked by the log it writes under the tag AlarmReceiver.
        assertFalse(ShadowLog.getLogsForTag("AlarmReceiver").isEmpty());
    }

    /** An app with a launcher screen. */
    private ComponentName installOtherGame() throws Exception {
        // A launcher intent filter is needed for the package manager to find a launch activity for
        // com.other.game.
        ComponentName other = new ComponentName("com.other.game", "com.other.game.Main");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(other, launcher);
        return other;
    }
}
