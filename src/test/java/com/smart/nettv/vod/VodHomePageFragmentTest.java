package com.smart.nettv.vod;

import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.entity.News;
import com.smart.nettv.NewsTestSupport;
import com.smart.player.NewsPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The home page: a section for each news column with its newest items, a "more" row, an item opened. */
@RunWith(RobolectricTestRunner.class)
public class VodHomePageFragmentTest {

    @Test
    public void showsTheSectionsAndOpensAnItem() throws Exception {
        StubServer server = NewsTestSupport.start();
        final MainTVActivity main = NewsTestSupport.main(0);
        final ListView list = (ListView) main.findViewById(R.id.list_view);
        // the pull header, three sections and the "more" row
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 5);
        View section = list.getAdapter().getView(1, null, list);
        List<Map<String, Object>> newest = server.store.where("news", "lmid", 101);
        Map<String, Object> top = newest.get(newest.size() - 1);
        assertEquals(top.get("title"), ((TextView) section.findViewById(R.id.homepage_first_ifo)).getText().toString());
        assertEquals(3, ((android.view.ViewGroup) section.findViewById(R.id.homepage_second_item)).getChildCount());

        // the large item (its view id is its index in the section, 0)
        ((View) section.findViewById(R.id.homepage_first_ifo).getParent()).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals(top.get("id"), (long) started.getIntExtra("SENDINT", 0));
        assertEquals("news", started.getStringExtra("SENDTEPY"));
        assertEquals(top.get("title"), ((News) started.getSerializableExtra("SENDOBJECT")).getTitle());

        View more = list.getAdapter().getView(4, null, list);
        more.findViewById(R.id.homepage_more).performClick();
        final DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // the drawer slides on each frame: computeScroll moves it as drawing would
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(main.findViewById(R.id.left_drawer));
        });
    }

    @Test
    public void aColumnWithNoArticlesYetGivesAnEmptySection() throws Exception {
        StubServer server = NewsTestSupport.start();
        Map<String, Object> column = new HashMap<String, Object>();
        column.put("parent", 1);
        column.put("name", "新栏目");
        server.store.insert("news_columns", column);
        try {
            final MainTVActivity main = NewsTestSupport.main(0);
            final ListView list = (ListView) main.findViewById(R.id.list_view);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 6);
            View section = list.getAdapter().getView(4, null, list);
            assertEquals("", ((TextView) section.findViewById(R.id.homepage_first_ifo)).getText().toString());
        } finally {
            server.store.table("news_columns").remove(column);
        }
    }
}
