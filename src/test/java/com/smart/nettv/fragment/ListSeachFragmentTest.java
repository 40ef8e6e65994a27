package com.smart.nettv.fragment;

import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.smart.cangzhou.R;
import com.smart.cangzhou.SeachActivity;
import com.smart.entity.News;
import com.smart.nettv.NewsTestSupport;
import com.smart.player.NewsPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search screen: a keyword lists the matching news, more pages on, a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class ListSeachFragmentTest {

    private SeachActivity screen;
    private ListSeachFragment list;

    @Before
    public void setUp() throws Exception {
        NewsTestSupport.start();
        screen = Robolectric.buildActivity(SeachActivity.class).setup().get();
        list = (ListSeachFragment) screen.getSupportFragmentManager().findFragmentById(R.id.seach_fragment);
    }

    @Test
    public void keywordListsMatchingNewsPagesOnAndOpensTheArticle() throws Exception {
        ((TextView) screen.findViewById(R.id.etSearch)).setText("本地");
        screen.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> list.mList.size() == 10);
        for (News n : list.mList) {
            assertTrue(n.getTitle(), n.getTitle().contains("本地"));
        }
        list.onLoadMore();
        waitFor(() -> list.mList.size() == 13);
        assertEquals(1001, (int) list.mList.get(12).getId());

        list.mListView.performItemClick(null, list.mListView.getHeaderViewsCount(), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsPlayer.class.getName(), next.getComponent().getClassName());
        assertEquals(1013, next.getIntExtra("SENDINT", 0));
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        screen.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入搜索信息...", ShadowToast.getTextOfLatestToast());
        assertTrue(list.mList.isEmpty());
    }
}
