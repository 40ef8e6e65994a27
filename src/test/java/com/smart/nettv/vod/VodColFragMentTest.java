package com.smart.nettv.vod;

import static com.smart.nettv.NewsTestSupport.child;
import static com.smart.nettv.NewsTestSupport.rows;
import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.entity.Col;
import com.smart.entity.News;
import com.smart.nettv.NewsTestSupport;
import com.smart.nettv.fragment.ListColFragMent;
import com.smart.nettv.fragment.ListRecommendProgramFragMent;
import com.smart.nettv.vod.content.VodVideoListContent;
import com.smart.player.NewsPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Programmes: the recommended ones open in the player, a column of all of them opens its videos. */
@RunWith(RobolectricTestRunner.class)
public class VodColFragMentTest {

    @Test
    public void opensARecommendedProgrammeAndAColumn() throws Exception {
        NewsTestSupport.start();
        MainTVActivity main = NewsTestSupport.main(4);
        VodColFragMent programmes = NewsTestSupport.fragment(main, VodColFragMent.class);
        waitFor(() -> !programmes.getChildFragmentManager().getFragments().isEmpty());
        final ListView recommended = list(child(programmes, ListRecommendProgramFragMent.class));
        waitFor(() -> rows(recommended) == 4);
        int row = recommended.getHeaderViewsCount();
        News top = (News) recommended.getItemAtPosition(row);
        recommended.performItemClick(recommended.getAdapter().getView(row, null, recommended), row, row);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals(top.getId(), started.getIntExtra("SENDINT", 0));
        assertEquals("live", started.getStringExtra("SENDTEPY"));

        programmes.setViewPager(1);
        waitFor(() -> rows(list(child(programmes, ListColFragMent.class))) == 2);
        ListView columns = list(child(programmes, ListColFragMent.class));
        row = columns.getHeaderViewsCount();
        Col first = (Col) columns.getItemAtPosition(row);
        assertEquals("新闻联播", first.getName());
        columns.performItemClick(columns.getAdapter().getView(row, null, columns), row, row);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(VodVideoListContent.class.getName(), started.getComponent().getClassName());
        assertEquals(201, started.getIntExtra("SENDINT", 0));
    }

    private static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.list_view);
    }
}
