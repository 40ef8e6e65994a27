package com.smart.bus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.smart.bus.db.BusDataBaseManager;
import com.smart.cangzhou.MainTVActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the bus tests share: the replacement server, the hosts of the pages, waiting for them. */
public abstract class BusTestBase {

    @Before
    public void startServer() {
        StubServer.get();
        System.setProperty("stub.bus.time", "08:00");
        // The database singleton outlives a test; each test starts with its own files.
        BusDataBaseManager.mInstance = null;
        // The last location fix and the stations found are kept in statics too.
        com.smart.bus.widget.Conten.latitude = 0;
        com.smart.bus.widget.Conten.Longitude = 0;
        BusChangeFragment.busStations.clear();
        // So does the toast queue, whose head would wait for a clock of the last test.
        try {
            java.lang.reflect.Field toasts = Class.forName("com.smart.bus.widget.ToastManager").getDeclaredField("mInstance");
            toasts.setAccessible(true);
            toasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @org.junit.After
    public void clearClock() {
        System.clearProperty("stub.bus.time");
    }

    /** The bus main page: fragment 5 of the main screen, opened from its menu grid. */
    protected ActivityController<MainTVActivity> hostController;

    protected FragmentActivity hostMain() {
        ActivityController<MainTVActivity> c = hostController = Robolectric.buildActivity(MainTVActivity.class).setup();
        GridView grid = c.get().findViewById(com.smart.cangzhou.R.id.slidingmenu_gridview);
        grid.performItemClick(null, 5, 5);
        idle();
        return c.get();
    }

    /** Starts the bus page the intent names, as the system would. */
    protected BusActivity open(Intent intent) {
        BusActivity a = Robolectric.buildActivity(BusActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** The next BusActivity page the app started from this activity. */
    protected Intent nextPage(android.app.Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) {
            i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return i;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main thread until the condition holds (background threads and the server work meanwhile). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        stubserver.Await.until(condition, 20);
    }

    /** The texts of the bus toasts on screen now. */
    protected static java.util.List<String> toasts() {
        android.view.WindowManager wm = (android.view.WindowManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WINDOW_SERVICE);
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (v instanceof android.widget.TextView) {
                out.add(((android.widget.TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** Searches a line on the line page of the main page and gives the details page it opens. */
    protected Intent searchLine(FragmentActivity host, String code) throws Exception {
        ((ViewGroup) host.findViewById(R.id.bus_main_bottom_layout)).getChildAt(1).performClick();
        ((android.widget.TextView) host.findViewById(R.id.bus_line_name)).setText(code);
        host.findViewById(R.id.bus_line_search_btn).performClick();
        return waitForPage(host);
    }

    /** The scheme page between two places, each "label station", once its schemes are listed. */
    protected android.widget.ListView schemes(String from, String to) throws Exception {
        android.os.Bundle b = new android.os.Bundle();
        b.putString(BusActivity.SEND_START_POSITION, from);
        b.putString(BusActivity.SEND_END_POSITION, to);
        final BusActivity page = open(BusActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                BusActivity.FRAGMENT_CHANGE_SCHEME, b));
        final android.widget.ListView list = page.findViewById(R.id.change_scheme_listview);
        waitUntil(() -> list.getAdapter() != null || page.isFinishing());
        return list;
    }

    protected Intent waitForPage(final android.app.Activity from) throws Exception {
        final Intent[] page = new Intent[1];
        waitUntil(() -> (page[0] = nextPage(from)) != null);
        return page[0];
    }

    /** Whether a text view under root shows exactly this text. */
    protected static boolean showsText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view under root whose content description is the text, or null. */
    protected static View byDescription(View root, String text) {
        if (text.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = byDescription(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A touch on the map view, down and up at the middle of the marker as it is drawn. */
    protected static void tap(View map, View marker) {
        int[] at = new int[2];
        int[] origin = new int[2];
        marker.getLocationInWindow(at);
        map.getLocationInWindow(origin);
        float x = at[0] - origin[0] + marker.getWidth() / 2f;
        float y = at[1] - origin[1] + marker.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
