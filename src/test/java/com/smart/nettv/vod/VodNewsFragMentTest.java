package com.smart.nettv.vod;

import static com.smart.nettv.NewsTestSupport.rows;
import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.entity.News;
import com.smart.nettv.NewsTestSupport;
import com.smart.player.NewsPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.vov.vitamio.fm.CircleIndicator;

/** A news column: its tabs, the first tab's banner and rows, more rows, a row and a banner opened. */
@RunWith(RobolectricTestRunner.class)
public class VodNewsFragMentTest {

    @Test
    public void showsTheColumnPagesOnAndOpensArticles() throws Exception {
        NewsTestSupport.start();
        MainTVActivity main = NewsTestSupport.main(1);
        final View column = NewsTestSupport.fragment(main, VodNewsFragMent.class).getView();
        waitFor(() -> column.findViewById(R.id.list_view) != null);
        final ListView list = (ListView) column.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 10);
        News first = (News) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("本地新闻第13条", first.getTitle());
        ViewPager banner = (ViewPager) column.findViewById(R.id.top_viewpager);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, ((CircleIndicator) column.findViewById(R.id.top_indicator)).getChildCount());

        // the footer loads the rows after the last one shown
        ((View) column.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
        waitFor(() -> rows(list) == 13);
        assertEquals("本地新闻第1条", ((News) list.getItemAtPosition(list.getHeaderViewsCount() + 12)).getTitle());
        // a pull down past the header brings the first page back in place of all the rows
        NewsTestSupport.drag(list, 10, 400);
        waitFor(() -> rows(list) == 10);

        int row = list.getHeaderViewsCount() + 2;
        News third = (News) list.getItemAtPosition(row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals(third.getId(), started.getIntExtra("SENDINT", 0));
        assertEquals("news", started.getStringExtra("SENDTEPY"));
        assertEquals(third.getTitle(), ((News) started.getSerializableExtra("SENDOBJECT")).getTitle());

        ((ViewGroup) banner).getChildAt(0).performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("本地新闻第13条", ((News) started.getSerializableExtra("SENDOBJECT")).getTitle());
    }
}
