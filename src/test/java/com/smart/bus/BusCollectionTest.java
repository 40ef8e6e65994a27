package com.smart.bus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.bus.dao.BusLineCollectionDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourite schemes and lines listed, refreshed by the broadcast, opened, deleted, cleared. */
@RunWith(RobolectricTestRunner.class)
public class BusCollectionTest extends BusTestBase {

    @Test
    public void favouritesListOpenDeleteAndClear() throws Exception {
        FragmentActivity host = hostMain();
        open(searchLine(host, "1")).findViewById(R.id.line_collection).performClick();
        ListView schemes = schemes("我的位置 火车站", "师范学院 师范学院");
        schemes.getAdapter().getView(0, null, schemes).findViewById(R.id.change_scheme_collection).performClick();

        ((ViewGroup) host.findViewById(R.id.bus_main_bottom_layout)).getChildAt(3).performClick();
        ExpandableListView list = host.findViewById(R.id.collection_ExpandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals("出发地点: 我的位置\n乘坐车次: 1   >   2\n到达地点: 师范学院",
                ((TextView) adapter.getChildView(0, 0, false, null, list).findViewById(R.id.change_content)).getText().toString());

        // A line made favourite elsewhere shows at once.
        open(searchLine(host, "2")).findViewById(R.id.line_collection).performClick();
        idle();
        assertEquals(2, adapter.getChildrenCount(1));

        list.expandGroup(0);
        list.expandGroup(1);
        list.performItemClick(null, 3, 0);
        Intent details = waitForPage(host);
        assertEquals(BusActivity.FRAGMENT_LINE_DETAILS, details.getStringExtra(BusActivity.SEND_STRING));

        adapter.getChildView(1, 0, false, null, list).findViewById(R.id.detele_btn).performClick();
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals(1, new BusLineCollectionDao(host).query().size());
        adapter.getGroupView(0, true, null, list).findViewById(R.id.collection_group_clear).performClick();
        assertEquals(0, adapter.getChildrenCount(0));
    }
}
