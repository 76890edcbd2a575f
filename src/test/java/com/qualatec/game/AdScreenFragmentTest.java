/*
 * Robolectric tests of the screen ad UI and its data: the fragment registers the terminal, pages
 * the ads served by gettablead.do and falls back to saved ads when the server fails; the dialog
 * closes its activity through its listener; the JSON utilities fetch screen ads and a notice; the
 * service loads access logs ten at a time. Server bodies are MJDes-encrypted JSON, as the SDK
 * reads them.
 */
package com.qualatec.game;

import static com.qualatec.game.AdTestSupport.AD_DATA;
import static com.qualatec.game.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.qualatec.TestServer;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.utils.ScreenAdJsonUtils;
import com.qualatec.game.AdTestSupport.Recorder;
import com.qualatec.game.bean.AccessLogBean;
import com.qualatec.game.bean.NoticeBean;
import com.qualatec.game.bean.json.ScreenAdJson;
import com.qualatec.game.service.AdService;
import com.qualatec.game.tools.MJDes;
import com.qualatec.game.tools.Resource;
import com.qualatec.game.ui.AdScreenActivity;
import com.qualatec.game.ui.AdScreenDialog;
import com.qualatec.game.ui.AdScreenFragment;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdScreenFragmentTest {
    /** What gettablead.do serves: two screen ads. */
    private static final String SCREEN_ADS = "{\"resultcode\":\"0000\",\"verno\":\"5\",\"datalist\":["
            + "{\"adid\":\"11\",\"img1_v\":\"http://adapi.example/img/11.png\",\"downappurl\":\"http://adapi.example/files/11.apk\"},"
            + "{\"adid\":\"12\",\"img1_v\":\"http://adapi.example/img/12.png\"}]}";
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    @Test
    public void adScreenFragmentRegistersTheTerminalAndPagesTheServedAdsThenTheSavedOnes() throws Exception {
        try (TestServer server = new TestServer()
                .answer("/adsdk/terminal/uploadterminalinfo.do", MJDes.encrypt("{\"resultcode\":\"0000\",\"tid\":\"T1\",\"verno\":\"1\"}"))
                .answer("/adsdk/ad/gettablead.do", MJDes.encrypt(SCREEN_ADS))) {
            FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
            ViewPager pager = show(host);
            assertEquals(1, pager.getAdapter().getCount()); // the default page, until the ads come
            await(() -> recorder.events.contains("show"));
            // The tid comes from the registration answer and is kept in AdConfig.
            assertEquals("T1", AdConfig.tid);
            String request = server.requestsTo("/adsdk/ad/gettablead.do").get(0);
            // The ad request sends its JSON in a message query parameter, MJDes-encrypted and
            // URL-encoded; 8 is the length of "message=".
            String message = MJDes.decrypt(URLDecoder.decode(request.substring(request.indexOf("message=") + 8), "UTF-8"));
            assertTrue(message, message.contains("\"adpid\":\"2001\"") && message.contains("\"tid\":\"T1\""));
            // One page per served ad replaces the default page.
            assertEquals(2, pager.getAdapter().getCount());

            // A tap on the ad opens its download page and logs the access.
            pager.getRootView().findViewById(Resource.getId_tw_ad_scrren_image(host)).performClick();
            // The first ad's downappurl is opened directly.
            assertEquals("http://adapi.example/files/11.apk", shadowOf(host).getNextStartedActivity().getDataString());
            // The access log is posted after the click, so the test waits for exactly one
            // accesslog.do request.
            await(() -> server.requestsTo("/adsdk/adlog/accesslog.do").size() == 1);

            // The next one shows the saved ads while the server fails.
            server.answer("/adsdk/ad/gettablead.do", 500, "");
            // Two pages come from the ads saved by the first show, while the failed request
            // reports its status.
            assertEquals(2, show(host).getAdapter().getCount());
            await(() -> recorder.events.contains("request failed 500"));
            // Only one registration request overall: the second show reuses the stored tid.
            assertEquals(1, server.requestsTo("/adsdk/terminal/").size());
        }
    }

    private ViewPager show(FragmentActivity host) {
        // 2001 is the ad position id that the request carries as adpid.
        AdScreenFragment fragment = AdScreenFragment.getInstance("2001");
        fragment.setListener(recorder);
        fragment.show(true, host.getSupportFragmentManager(), "ad");
        // Runs the pending show so the fragment's view exists before the pager is looked up.
        host.getSupportFragmentManager().executePendingTransactions();
        return (ViewPager) fragment.getView().findViewById(Resource.getId_tw_ad_scrren_viewpager(host));
    }

    @Test
    public void adScreenDialogShowsAnAdFromJsonAndClosesThroughItsListener() {
        Activity game = Robolectric.setupActivity(Activity.class);
        // The activity reads the game and ad data set here when it is created.
        AdScreenActivity.setData(recorder, game, AD_DATA);
        AdScreenActivity screen = Robolectric.buildActivity(AdScreenActivity.class).setup().get();
        AdScreenDialog dialog = new AdScreenDialog(screen, "2001", AD_DATA);
        dialog.setListener(recorder);
        dialog.getAdScreenInfo(AD_DATA);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The close button dismisses the dialog and finishes the host activity, and the listener
        // gets dismiss last.
        dialog.findViewById(Resource.getId_tw_ad_screen_close_btn(game)).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        assertEquals("dismiss", recorder.events.get(recorder.events.size() - 1));

        // An ad without an image closes it all the same.
        screen = Robolectric.buildActivity(AdScreenActivity.class).setup().get();
        dialog = new AdScreenDialog(screen, "2001", AD_DATA);
        dialog.setListener(recorder);
        // An empty image url makes getAdScreenInfo alone finish the activity and report dismiss,
        // with no show call.
        dialog.getAdScreenInfo(AD_DATA.replace("http://adapi.example/img/11.png", ""));
        assertTrue(screen.isFinishing());
        assertEquals(2, Collections.frequency(recorder.events, "dismiss"));
    }

    @Test
    public void screenAdJsonUtilsReadTheServedScreenAdsAndNotice() throws Exception {
        // Sets the terminal id directly, as no registration answer is served here.
        AdConfig.tid = "T1";
        List<Object> answers = new CopyOnWriteArrayList<>();
        try (TestServer server = new TestServer().answer("/adsdk/ad/gettablead.do", MJDes.encrypt(SCREEN_ADS))
                .answer("/adsdk/ad/getpushad.do", MJDes.encrypt("{\"resultcode\":\"0000\",\"datalist\":[{\"adid\":\"21\"}]}"))) {
            // Fetches report through the callback after the call returns, so the test waits on the
            // answers list.
            ScreenAdJsonUtils.getScreenAdJson(RuntimeEnvironment.getApplication(), new Answer<ScreenAdJson>(answers));
            await(() -> answers.size() == 1);
            // The image url read from the parsed JSON is the first ad's img1_v.
            assertEquals("http://adapi.example/img/11.png",
                    ScreenAdJsonUtils.getImageUrl((ScreenAdJson) answers.get(0), RuntimeEnvironment.getApplication()));
            ScreenAdJsonUtils.getNoticeBean(RuntimeEnvironment.getApplication(), new Answer<NoticeBean>(answers));
            await(() -> answers.size() == 2);
            // The answer of getpushad.do parses into a NoticeBean.
            assertTrue(answers.get(1) instanceof NoticeBean);
        }
    }

    /** Keeps what a fetch answers. */
    private static class Answer<T> extends AjaxCallBack<T> {
        private final List<Object> answers;

        Answer(List<Object> answers) { this.answers = answers; }

        @Override public void onSuccess(T t) { answers.add(t); }
        @Override public void onFailure(Throwable t, int errorNo, String strMsg) { answers.add(errorNo); }
    }

    @Test
    public void accessLogsAreLoadedTenAtATimeUntilPosted() {
        AdService service = AdService.getInstance(RuntimeEnvironment.getApplication());
        // Twelve unposted logs are saved with the show event for position 2001.
        for (int i = 0; i < 12; i++) {
            service.saveAccessLog("a" + i, "2001", AdConfig.EVENTTYPE_SHOW, "5");
        }
        List<AccessLogBean> logs = service.loadAccessLog();
        // A load returns at most ten unposted logs.
        assertEquals(10, logs.size());
        for (AccessLogBean log : logs) {
            log.setIsPost(1);
        }
        // Marking ten as posted and storing them leaves two for the next load.
        service.updateAccessLogList(logs);
        assertEquals(2, service.loadAccessLog().size());
    }
}
