package com.galnetra.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;

import com.galnetra.analytics.report.ReportJobService;
import com.galnetra.analytics.report.ReportState;
import com.galnetra.analytics.util.TaskLifeCycles;
import com.smart.entity.News;
import com.smart.nettv.NewsTestSupport;
import com.smart.player.NewsPlayer;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.AnalyticsModule;
import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SHWAnalyticsTest {

    private StubServer server;
    private Application app;
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void setUp() throws Exception {
        server = StubServer.get();
        app = RuntimeEnvironment.getApplication();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        AnalyticsModule.rateLimit(600, 60 * 60 * 1000L);
    }

    /**
     * The SDK is set up once a process, by the application; a test gets a fresh application, so
     * unless that application set it up, the SDK starts anew on it (the in-app broadcasts and the
     * count of started activities too).
     */
    private void init() throws Exception {
        ReportState.getInstance().setState(ReportState.State.UPLOAD_FINISHED);
        Field inited = SHWAnalytics.class.getDeclaredField("sInited");
        inited.setAccessible(true);
        if (inited.getInt(null) != 0 && SHWAnalytics.getApplication() == app) {
            return;
        }
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        inited.setInt(null, 0);
        // activities an earlier test left started belong to its application, not to this task
        Field tasks = SHWAnalytics.class.getDeclaredField("sTaskLifeCycles");
        tasks.setAccessible(true);
        tasks.set(null, new TaskLifeCycles());
        SHWAnalytics.init(app);
    }

    @Test
    public void recording_prioritisedEventsRotateAtOnce_othersWaitInTheBuffer() throws Exception {
        init();
        // the log server takes nothing here, so the sink files stay for the test to read
        AnalyticsModule.limitedUntil(System.currentTimeMillis() + 60000);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(SHWAnalytics.isAppTaskStarted());
        SHWAnalytics.recordEvent("comeIn", properties("42"), true);

        List<String> files = awaitCompleted("PRIORITIZED", 3, "comeIn");
        // one event a file: the session start, the device info and comeIn, each rotated at once
        assertEquals(3, files.size());
        assertTrue(String.join("", files).contains("\"_session_start\""));
        assertTrue(String.join("", files).contains("\"_device_info\""));
        for (String content : files) {
            assertEquals(1, content.split("\u001f").length);
        }
        // the page start waits in the normal buffer (1 of 15 events) until persistence is asked
        assertFalse(String.join("", sinkFiles("NORMAL", "tmp")).contains("_page_start"));
        app.onLowMemory();
        long until = System.currentTimeMillis() + 10000;
        while (!String.join("", sinkFiles("NORMAL", "tmp")).contains("\"_page_start\"")) {
            assertTrue("page start not persisted", System.currentTimeMillis() < until);
            Thread.sleep(50);
        }
        assertTrue(sinkFiles("NORMAL", "completed").isEmpty());
        page.pause().stop();
    }

    @Test
    public void reporting_newsPlayerEventsReachTheLogServer_andTheirFilesAreDeleted() throws Exception {
        NewsTestSupport.start();
        init();
        Map<String, Object> row = server.store.table("news").get(0);
        int id = (int) Store.number(row.get("id"));
        News news = new News();
        news.setId(id);
        news.setTitle((String) row.get("title"));
        Intent intent = new Intent(app, NewsPlayer.class)
                .putExtra("SENDINT", id).putExtra("SENDTEPY", "news").putExtra("SENDOBJECT", news);
        ActivityController<NewsPlayer> player = Robolectric.buildActivity(NewsPlayer.class, intent).setup();
        // back, as a user presses it until the page leaves (its web view may go back first)
        for (int i = 0; i < 5 && !player.get().isFinishing(); i++) {
            player.get().onBackPressed();
        }
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();

        List<Map<String, Object>> events = awaitAtServer("comeIn", "leave", "_session_stop");
        for (String key : new String[]{"comeIn", "leave"}) {
            Map<?, ?> segmentation = (Map<?, ?>) ((Map<?, ?>) find(events, key).get("data")).get("segmentation");
            assertEquals(String.valueOf(id), segmentation.get("targetID"));
        }
        assertEquals(app.getPackageName(), find(events, "leave").get("pkg"));
        awaitNoCompletedFiles();
    }

    @Test
    public void reporting_rateLimitedAnswerStopsTheReportsUntilItsReset() throws Exception {
        init();
        SHWAnalytics.recordEvent("first", null, true);
        awaitAtServer("first");
        String uid = SHWAnalytics.queryUtdid(app);

        long reset = System.currentTimeMillis() + 8000;
        AnalyticsModule.limitedUntil(reset);
        SHWAnalytics.recordEvent("second", null, true);
        long until = System.currentTimeMillis() + 15000;
        while (server.store.where("analytics_rejected", "uid", uid).size() < 1
                || ReportState.getInstance().getState() == ReportState.State.UPLOADING) {
            assertTrue("no rate-limited answer", System.currentTimeMillis() < until);
            idle(50);
        }

        // before the reset no submission leaves the device
        SHWAnalytics.recordEvent("third", null, true);
        awaitCompleted("PRIORITIZED", 2, "third");
        idle(800);
        assertEquals(1, server.store.where("analytics_rejected", "uid", uid).size());
        assertTrue(atServer("second").isEmpty());

        while (System.currentTimeMillis() < reset + 200) {
            idle(50);
        }
        SHWAnalytics.recordEvent("fourth", null, true);
        awaitAtServer("second", "third", "fourth");
        assertEquals(1, server.store.where("analytics_rejected", "uid", uid).size());
    }

    @Test
    public void reporting_keyTheServerNoLongerKnowsIsReplaced() throws Exception {
        init();
        SHWAnalytics.recordEvent("before", null, true);
        awaitAtServer("before");
        String uid = SHWAnalytics.queryUtdid(app);
        String oldKey = (String) server.store.first("analytics_keys", "uid", uid).get("key");
        synchronized (server.store) {
            server.store.table("analytics_keys").clear();
        }

        // answered 101: a new key is fetched, and the file goes with it at the next report
        SHWAnalytics.recordEvent("after", null, true);
        long until = System.currentTimeMillis() + 10000;
        while (server.store.first("analytics_keys", "uid", uid) == null
                || ReportState.getInstance().getState() == ReportState.State.UPLOADING) {
            assertTrue("no new key", System.currentTimeMillis() < until);
            idle(50);
        }
        SHWAnalytics.recordEvent("again", null, true);
        awaitAtServer("after", "again");
        assertFalse(oldKey.equals(server.store.first("analytics_keys", "uid", uid).get("key")));
    }

    @Test
    public void reporting_offWifiOnlyPrioritisedFilesGo_onWifiAllDo() throws Exception {
        init();
        // two buffers of 15 normal events make the normal sink file large enough to complete
        for (int i = 0; i < 30; i++) {
            SHWAnalytics.recordEvent("scroll", null, i);
        }
        long until = System.currentTimeMillis() + 10000;
        while (sinkFiles("NORMAL", "completed").isEmpty()) {
            assertTrue("normal file not completed", System.currentTimeMillis() < until);
            idle(50);
        }
        SHWAnalytics.recordEvent("urgent", null, true);
        awaitAtServer("urgent");
        assertTrue(atServer("scroll").isEmpty());
        assertFalse(sinkFiles("NORMAL", "completed").isEmpty());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SHWAnalytics.recordEvent("onWifi", null, true);
        awaitAtServer("onWifi", "scroll");
        assertEquals(30, atServer("scroll").size());
    }

    @Test
    public void crash_uncaughtExceptionIsRecorded() throws Exception {
        init();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom in worker");
        });
        worker.start();
        worker.join(10000);

        List<String> files = awaitCompleted("PRIORITIZED", 1, "boom in worker");
        assertTrue(files.get(files.size() - 1).contains("\"_crash\""));
        assertTrue(files.get(files.size() - 1).contains("IllegalStateException"));
    }

    private static ArrayMap<String, String> properties(String targetId) {
        ArrayMap<String, String> p = new ArrayMap<>();
        p.put("userid", "");
        p.put("targetID", targetId);
        p.put("url", "http://wap.tvnews.example/news/" + targetId);
        return p;
    }

    /** Waits until the level's completed files hold at least n files and the text; oldest first. */
    private List<String> awaitCompleted(String level, int n, String text) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (true) {
            List<String> files = sinkFiles(level, "completed");
            if (files.size() >= n && String.join("", files).contains(text)) {
                return files;
            }
            assertTrue("not written: " + text, System.currentTimeMillis() < until);
            Thread.sleep(50);
        }
    }

    private List<String> sinkFiles(String level, String dir) throws IOException {
        File[] files = new File(app.getFilesDir(), "shw_analytics/" + level.toLowerCase() + "/" + dir).listFiles();
        List<String> out = new ArrayList<>();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                out.add(FileUtils.readFileToString(f, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private void awaitNoCompletedFiles() throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!sinkFiles("PRIORITIZED", "completed").isEmpty() || !sinkFiles("NORMAL", "completed").isEmpty()) {
            assertTrue("completed files not deleted", System.currentTimeMillis() < until);
            idle(50);
        }
    }

    /**
     * Waits, running the main looper, until the log server holds events of these keys from this
     * device and the report is over. A report asked while another is uploading is skipped, so the background job that
     * the task's stop scheduled runs now and then, as the system runs it.
     */
    private List<Map<String, Object>> awaitAtServer(String... keys) throws Exception {
        long until = System.currentTimeMillis() + 20000;
        long nextService = System.currentTimeMillis() + 1000;
        while (true) {
            boolean all = true;
            for (String key : keys) {
                all &= !atServer(key).isEmpty();
            }
            if (all && ReportState.getInstance().getState() == ReportState.State.UPLOAD_FINISHED) {
                return server.store.where("analytics_events", "uid", SHWAnalytics.queryUtdid(app));
            }
            assertTrue("not at the server: " + String.join(",", keys), System.currentTimeMillis() < until);
            JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (System.currentTimeMillis() > nextService && !jobs.getAllPendingJobs().isEmpty()
                    && ReportState.getInstance().getState() == ReportState.State.UPLOAD_FINISHED) {
                Robolectric.buildService(ReportJobService.class).create().get().onStartJob(null);
                nextService = System.currentTimeMillis() + 1000;
            }
            idle(50);
        }
    }

    private List<Map<String, Object>> atServer(String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        String uid = SHWAnalytics.queryUtdid(app);
        for (Map<String, Object> row : server.store.where("analytics_events", "key", key)) {
            if (uid.equals(row.get("uid"))) {
                out.add(row);
            }
        }
        return out;
    }

    private static Map<String, Object> find(List<Map<String, Object>> events, String key) {
        for (Map<String, Object> e : events) {
            if (key.equals(e.get("key"))) {
                return e;
            }
        }
        throw new AssertionError("no event " + key);
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
    }
}
