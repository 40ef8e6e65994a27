package com.smart.nettv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import android.widget.GridView;

import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the news tests share: the server and the app's token, and waiting for the background loads. */
public class NewsTestSupport {

    /** Starts the server and gives the app its token, as the start does. */
    public static StubServer start() throws Exception {
        return stubserver.AppToken.give();
    }

    /** The main screen, started as the app starts it, on the given left-drawer column. */
    public static MainTVActivity main(int column) {
        MainTVActivity main = Robolectric.buildActivity(MainTVActivity.class).setup().get();
        if (column != 0) {
            GridView drawer = (GridView) main.findViewById(R.id.slidingmenu_gridview);
            drawer.performItemClick(drawer.getAdapter().getView(column, null, drawer), column, column);
        }
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The main screen's fragment of that class (shown or hidden). */
    public static <T extends Fragment> T fragment(MainTVActivity main, Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    /** The fragment of that class among a fragment's own (its tabs). */
    public static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        return find(parent.getChildFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows a pull-to-refresh list shows, without its header and footer. */
    public static int rows(android.widget.ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger drag over the view from one height to another, as a pull to refresh or to load more. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Runs the main looper until the condition holds (the loads run on their own threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        stubserver.Await.until(condition, 50);
    }
}
