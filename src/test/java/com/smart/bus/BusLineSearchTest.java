package com.smart.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.smart.bus.been.Line;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Lines downloaded and suggested, a search opens the details and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class BusLineSearchTest extends BusTestBase {

    @SuppressWarnings("unchecked")
    @Test
    public void searchSuggestsOpensAndKeepsHistory() throws Exception {
        final FragmentActivity host = hostMain();
        ((android.view.ViewGroup) host.findViewById(R.id.bus_main_bottom_layout)).getChildAt(1).performClick();
        waitUntil(() -> BusUtil.isDownlaodAllLine(host));

        final AutoCompleteTextView lineTV = host.findViewById(R.id.bus_line_name);
        lineTV.setText("2");
        waitUntil(() -> lineTV.getAdapter() != null && lineTV.getAdapter().getCount() > 0);
        assertEquals("2(汽车站-师范学院)", lineTV.getAdapter().getItem(0));

        final View search = host.findViewById(R.id.bus_line_search_btn);
        search.performClick();
        Intent page = waitForPage(host);
        assertEquals(BusActivity.FRAGMENT_LINE_DETAILS, page.getStringExtra(BusActivity.SEND_STRING));
        List<Line> lines = (List<Line>) page.getSerializableExtra(BusActivity.SEND_LINE);
        assertEquals(2, lines.size());
        assertEquals("0", lines.get(0).getIntSxx());
        assertEquals("师范学院", lines.get(0).getFirstStation());

        lineTV.setText("1");
        search.performClick();
        waitForPage(host);
        final ListView history = host.findViewById(R.id.history_listview);
        waitUntil(() -> history.getAdapter().getCount() == 3);

        // A history row searches its line again.
        history.performItemClick(null, 0, 0);
        assertTrue(((List<Line>) waitForPage(host).getSerializableExtra(BusActivity.SEND_LINE)).size() == 2);

        history.getAdapter().getView(0, null, history).findViewById(R.id.detele_btn).performClick();
        assertEquals(2, history.getAdapter().getCount());
        history.performItemClick(null, 1, 1);
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.no_history).getVisibility());

        lineTV.setText("99");
        search.performClick();
        waitUntil(() -> toasts().contains(host.getString(R.string.no_line)));
        assertNull(nextPage(host));
    }
}
