package com.smart.nettv.vod;

import static com.smart.nettv.NewsTestSupport.child;
import static com.smart.nettv.NewsTestSupport.rows;
import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.entity.ImageNews;
import com.smart.nettv.NewsTestSupport;
import com.smart.nettv.fragment.ListImageFragMent;
import com.smart.nettv.vod.content.VodImageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pictures: the picture columns as tabs, a column's sets paged on, a set opened. */
@RunWith(RobolectricTestRunner.class)
public class VodImageFragMentTest {

    @Test
    public void pagesThroughThePictureSetsAndOpensOne() throws Exception {
        NewsTestSupport.start();
        MainTVActivity main = NewsTestSupport.main(10);
        VodImageFragMent pictures = NewsTestSupport.fragment(main, VodImageFragMent.class);
        waitFor(() -> !pictures.getChildFragmentManager().getFragments().isEmpty());
        final View page = child(pictures, ListImageFragMent.class).getView();
        final ListView list = (ListView) page.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 10);
        ((View) page.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
        waitFor(() -> rows(list) == 12);
        int row = list.getHeaderViewsCount() + 11;
        ImageNews last = (ImageNews) list.getItemAtPosition(row);
        assertEquals("图集1", last.getDescription());

        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VodImageContent.class.getName(), started.getComponent().getClassName());
        assertEquals(last.getId(), ((ImageNews) started.getSerializableExtra("SENDOBJECT")).getId());
    }
}
