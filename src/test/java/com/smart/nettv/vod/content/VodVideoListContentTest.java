package com.smart.nettv.vod.content;

import static com.smart.nettv.NewsTestSupport.drag;
import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.smart.cangzhou.R;
import com.smart.entity.News;
import com.smart.nettv.NewsTestSupport;
import com.smart.player.NewsPlayer;
import com.smart.view.AbPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** A programme column's video grid: its first page, the next page on a pull up, a video opened; a failed refresh. */
@RunWith(RobolectricTestRunner.class)
public class VodVideoListContentTest {

    @Test
    public void pagesThroughTheColumnAndOpensAVideo() throws Exception {
        NewsTestSupport.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodVideoListContent.class);
        intent.putExtra("SENDINT", 45);
        VodVideoListContent activity = Robolectric.buildActivity(VodVideoListContent.class, intent).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.mGridView);
        final AbPullToRefreshView pull = (AbPullToRefreshView) activity.findViewById(R.id.mPullRefreshView);
        waitFor(() -> grid.getCount() == 10);
        News last = (News) grid.getItemAtPosition(9);
        assertEquals("微视频第3期", last.getTitle());

        grid.setSelection(9);
        waitFor(() -> !grid.canScrollVertically(1));
        drag(pull, pull.getHeight() - 10, 10);
        waitFor(() -> grid.getCount() == 12 && !pull.isFooterLoading());
        assertEquals("微视频第1期", ((News) grid.getItemAtPosition(11)).getTitle());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsPlayer.class.getName(), started.getComponent().getClassName());
        News first = (News) grid.getItemAtPosition(0);
        assertEquals(first.getId(), started.getIntExtra("SENDINT", 0));
        assertEquals("live", started.getStringExtra("SENDTEPY"));
        assertEquals(first.getTitle(), ((News) started.getSerializableExtra("SENDOBJECT")).getTitle());
    }

    @Test
    public void aRefreshThatFailsStillEnds() throws Exception {
        NewsTestSupport.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodVideoListContent.class);
        intent.putExtra("SENDINT", 44);
        VodVideoListContent activity = Robolectric.buildActivity(VodVideoListContent.class, intent).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.mGridView);
        final AbPullToRefreshView pull = (AbPullToRefreshView) activity.findViewById(R.id.mPullRefreshView);
        waitFor(() -> grid.getCount() == 3);
        String port = System.getProperty("http.proxyPort");
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        try {
            drag(pull, 10, pull.getHeight() - 10);
            assertTrue(pull.isHeaderRefreshing());
            waitFor(() -> !pull.isHeaderRefreshing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals(3, grid.getCount());
    }
}
