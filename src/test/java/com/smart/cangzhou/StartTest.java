package com.smart.cangzhou;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.app.MyApplication;
import com.smart.player.NewsSinglePlayer;
import com.smart.service.NoticService;
import com.smart.tools.CommonUtil;
import com.smart.tools.SharedPreferencesUtil;
import com.smart.user.UserLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The start: application, splash, update, guide pages, the main screen, notices and the message count. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;
    private MyApplication app;

    @Before
    public void setUp() {
        server = StubServer.get();
        app = MyApplication.getInstance();
    }

    /** Runs the main looper and waits for background work until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        stubserver.Await.until(condition, 200);
    }

    private Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void applicationStartLogsTheStoredUserIn() throws Exception {
        SharedPreferencesUtil.getInstance().saveUser("13800000001", "123456");
        app.onCreate();
        await(() -> app.getCurrentUser() != null);
        assertEquals("13800000001", app.getCurrentUser().getName());
        boolean broadcast = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            broadcast |= "login_action".equals(i.getAction());
        }
        assertTrue(broadcast);
    }

    @Test
    public void firstStartFetchesTheTokenAndOpensTheGuide() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(NoticService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        Intent next = nextStarted(splash);
        assertEquals(Welcome.class.getName(), next.getComponent().getClassName());
        assertFalse(app.getApitoken().isEmpty());
        assertEquals("http://wap.tvnews.example", app.getWap_url());
        assertEquals("http://upload.tvnews.example", app.getUpload_url());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartShowsTheStartImagesThenTheMainScreen() throws Exception {
        SharedPreferencesUtil.saveData(app, "versionCode", CommonUtil.getAppVersion());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainTVActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(((android.widget.ImageView) splash.findViewById(R.id.splash_bgimage)).getDrawable());
    }

    @Test
    public void offlineStartMovesOnAfterASecond() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent next = nextStarted(splash);
        assertEquals(Welcome.class.getName(), next.getComponent().getClassName());
        assertEquals("", app.getApitoken());
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("versioncode", 99);
        v.put("file", "http://wap.tvnews.example/upload/files/xincangzhou_99.apk");
        v.put("des", "新版本");
        server.store.table("app_versions").add(v);
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog notice = ShadowDialog.getLatestDialog();
            assertEquals("新版本", ((TextView) notice.findViewById(R.id.dialog_messge)).getText().toString());
            notice.findViewById(R.id.dialog_ok).performClick();
            final Dialog progress = ShadowDialog.getLatestDialog();
            await(() -> "下载完成".equals(((TextView) progress.findViewById(R.id.dialog_alert)).getText().toString()));
            // The download is not signed like the installed app, so it is refused and the start goes on.
            await(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(new File(UpdateManager.getApkName(com.smart.tools.FileUtil.APK_PATH)).exists());
            assertEquals(Welcome.class.getName(), nextStarted(splash).getComponent().getClassName());
        } finally {
            server.store.table("app_versions").remove(v);
        }
    }

    private static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void guidePagesSwipeAndTheLastTapOpensTheMainScreen() {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        View images = welcome.findViewById(R.id.welcome_images);
        swipe(images, 10, 10);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        swipe(images, 300, 10);
        swipe(images, 300, 10);
        swipe(images, 300, 10);
        swipe(images, 10, 300);
        swipe(images, 10, 10);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        swipe(images, 300, 10);
        swipe(images, 10, 10);
        assertEquals(MainTVActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the drawer's slide to its end, as drawing frames would. */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    /** Fetches the token the way the app does at start, in Splash. */
    private void fetchToken() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        await(() -> !app.getApitoken().isEmpty());
    }

    @Test
    public void mainScreenDrawersLoginBlockAndBack() throws Exception {
        fetchToken();
        ActivityController<MainTVActivity> c = Robolectric.buildActivity(MainTVActivity.class).setup();
        MainTVActivity main = c.get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        GridView grid = main.findViewById(R.id.slidingmenu_gridview);
        ListView right = main.findViewById(R.id.slidingmenu_listview);
        // Device open and the client's address, answered from the caller's own address.
        await(() -> "127.0.0.1".equals(app.getIp()) && !server.store.where("device_log", "action", "opendevice").isEmpty());
        assertEquals(18, grid.getAdapter().getCount());
        assertEquals(5, right.getAdapter().getCount());

        main.findViewById(R.id.header_btn_one).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.left_drawer)));
        grid.performItemClick(null, 4, 4);
        settle(drawer);
        assertEquals("节目", ((TextView) main.findViewById(R.id.header_title_small)).getText().toString());
        assertTrue(main.getSupportFragmentManager().getFragments().size() >= 2);

        // The right list: messages ask for login first; settings open their screen.
        right.performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(UserLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        String[] screens = {null, "com.smart.nettv.vod.VodCollectionActivity", "com.example.qr_codescan.MipcaActivityCapture",
                "com.smart.cangzhou.ShowErWeiMaActivity", "com.smart.nettv.vod.VodSettingActivity"};
        for (int i = 1; i < screens.length; i++) {
            right.performItemClick(null, i, i);
            settle(drawer);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i], opened.getComponent().getClassName());
        }
        main.findViewById(R.id.header_btn_two).performClick();
        assertEquals(SeachActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.main_login_ll).performClick();
        assertEquals(UserLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back: from fragment 4 to fragment 0, then a second press is asked for.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, main.findViewById(R.id.header_title_image).getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenLogsInShowsTheMessageCountAndLogsOut() throws Exception {
        // The count poller is one per process: a new one for this test's application.
        java.lang.reflect.Field instance = SmartGetUserMsgExecutorService.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            SmartGetUserMsgExecutorService.getInstance().stop();
            instance.set(null, null);
        }
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("sid", "sid-count-tester");
        user.put("name", "count_tester");
        user.put("pwd", stubserver.CoreModule.md5("123456"));
        user.put("nick", "读者");
        user.put("mob_yz", "1");
        server.store.insert("users", user);
        for (int read = 0; read < 3; read++) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("uid", user.get("id"));
            m.put("ifnew", read == 0 ? 0 : 1);
            server.store.insert("messages", m);
        }
        SharedPreferencesUtil.getInstance().saveUser("count_tester", "123456");
        fetchToken();
        final MainTVActivity main = Robolectric.buildActivity(MainTVActivity.class).setup().get();
        await(() -> app.getCurrentUser() != null && "读者".equals(((TextView) main.findViewById(R.id.main_login_tv)).getText().toString())
                && main.findViewById(R.id.main_login_cancel).getVisibility() == View.VISIBLE);
        final TextView count = main.findViewById(R.id.header_msg_count);
        await(() -> "2".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, count.getVisibility());

        main.findViewById(R.id.main_login_cancel).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(app.getCurrentUser());
        assertEquals("", SharedPreferencesUtil.getInstance().getUser()[0]);
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(getString(R.string.main_user_login_no), ((TextView) main.findViewById(R.id.main_login_tv)).getText().toString());
    }

    private String getString(int id) {
        return app.getString(id);
    }

    @Test
    public void noticeServicePostsANewNoticeThatOpensItsPage() throws Exception {
        app.setWap_url("http://wap.tvnews.example");
        NoticService service = Robolectric.buildService(NoticService.class).create().get();
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the seeded notice comes with the first poll; a newer one, added then, with the next
        Map<String, Object> newer = new LinkedHashMap<String, Object>();
        newer.put("id", 2);
        newer.put("title", "道路结冰预警");
        newer.put("text", "今夜道路结冰。");
        try {
            awaitNotifications(nm, 1);
            server.store.insert("notices", newer);
            awaitNotifications(nm, 2);
            service.onDestroy();
            // The polling thread ends at its next wake; wake it now so it leaves no work for later tests.
            java.lang.reflect.Field thread = NoticService.class.getDeclaredField("mThread");
            thread.setAccessible(true);
            ((Thread) thread.get(service)).interrupt();
            ((Thread) thread.get(service)).join(5000);
        } finally {
            server.store.table("notices").remove(newer);
        }
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        // the older notification opens its own notice, whose page shows the notice's text
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull(n);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NewsSinglePlayer.class.getName(), open.getComponent().getClassName());
        assertEquals(2, SharedPreferencesUtil.getData(app, "msgID", 0));
        NewsSinglePlayer page = Robolectric.buildActivity(NewsSinglePlayer.class, open).setup().get();
        assertEquals("暴雨蓝色预警", ((TextView) page.findViewById(R.id.header_title_small)).getText().toString());
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://wap.tvnews.example/mobile/Bencandy/showplay?id=1", url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(StubServer.readAll(in), "UTF-8")
                    .contains((String) server.store.first("notices", "id", 1).get("text")));
        }
    }

    /** Waits, past the notice service's 30-second sleep, until that many notifications are posted. */
    private static void awaitNotifications(NotificationManager nm, int count) throws Exception {
        stubserver.Await.until(() -> shadowOf(nm).getAllNotifications().size() >= count, 200, 45000);
    }
}
