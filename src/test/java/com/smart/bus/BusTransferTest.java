package com.smart.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.smart.bus.been.BusStation;
import com.smart.bus.dao.BusChangeHistryCollectionDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Start and end picked on the map, the refusals, the schemes, their history, favourite and map. */
@RunWith(RobolectricTestRunner.class)
public class BusTransferTest extends BusTestBase {

    private FragmentActivity host;

    /** The main page on its transfer tab, once the nearby page has stored the stations. */
    private void openTransferTab() throws Exception {
        host = hostMain();
        waitUntil(() -> BusUtil.isDownlaodAllStation(host));
        ((ViewGroup) host.findViewById(R.id.bus_main_bottom_layout)).getChildAt(2).performClick();
        waitUntil(() -> BusChangeFragment.busStations.size() == 11);
    }

    /** Opens the map to choose the end, as the end button does. */
    private BusActivity chooseEndOnMap() throws Exception {
        host.findViewById(R.id.bus_end_position_map_btn).performClick();
        Intent page = waitForPage(host);
        assertEquals("38.31022,116.845272", page.getStringExtra(BusActivity.SEND_BUS_STOP_LALNG));
        final BusActivity chooser = open(page);
        waitUntil(() -> chooser.findViewById(R.id.choose_ok).getVisibility() == View.VISIBLE);
        return chooser;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void endFoundOnTheMapGivesSchemes() throws Exception {
        openTransferTab();
        final BusActivity chooser = chooseEndOnMap();
        // The map centre's address, from the geocoder.
        assertEquals("沧州市运河区市政府大院", ((TextView) chooser.findViewById(R.id.address)).getText().toString());
        // Dragged to another place, the map gives the address of where it is left.
        idle();
        ((MapView) chooser.findViewById(R.id.mapview)).getMap()
                .setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(38.2982, 116.8640)));
        waitUntil(() -> "沧州市开发区管委会".equals(((TextView) chooser.findViewById(R.id.address)).getText().toString()));

        final AutoCompleteTextView search = chooser.findViewById(R.id.serach_edittext);
        search.setText("师范");
        waitUntil(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        assertEquals("师范学院", search.getAdapter().getItem(0));
        chooser.findViewById(R.id.search_btn).performClick();
        final View map = chooser.findViewById(R.id.mapview);
        waitUntil(() -> byDescription(map, "师范学院") != null);
        // A finger on the found place's pin opens its window, whose 确定 sets the place.
        idle();
        tap(map, byDescription(map, "师范学院"));
        waitUntil(() -> map.findViewById(R.id.choose_ok) != null);
        map.findViewById(R.id.choose_ok).performClick();
        idle();
        assertEquals("沧州市运河区学院路", ((EditText) host.findViewById(R.id.bus_end_postion)).getText().toString());

        host.findViewById(R.id.bus_search_btn).performClick();
        Intent page = waitForPage(host);
        assertEquals("我的位置 市政府", page.getStringExtra(BusActivity.SEND_START_POSITION));
        assertEquals("沧州市运河区学院路 师范学院", page.getStringExtra(BusActivity.SEND_END_POSITION));
        assertEquals(2, ((ListView) host.findViewById(R.id.bus_change_histroy_layout)).getAdapter().getCount());

        BusActivity schemes = open(page);
        final ListView list = schemes.findViewById(R.id.change_scheme_listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1   >   2", ((TextView) first.findViewById(R.id.change_step_msg)).getText().toString());
        LinearLayout steps = first.findViewById(R.id.change_scheme_item);
        assertEquals("市政府上车乘坐1路，人民公园下车", ((TextView) steps.getChildAt(0)).getText().toString());
        assertEquals("人民公园上车乘坐2路，师范学院下车", ((TextView) steps.getChildAt(1)).getText().toString());

        first.findViewById(R.id.change_scheme_collection).performClick();
        Cursor saved = new BusChangeHistryCollectionDao(schemes).queryt(null, 0);
        assertTrue(saved.moveToFirst());
        assertEquals("人民公园", saved.getString(saved.getColumnIndex("changelinname")));
        saved.close();

        list.performItemClick(first, 0, 0);
        Intent onMap = waitForPage(schemes);
        assertEquals(BusActivity.FRAGMENT_LINE_ON_MAP, onMap.getStringExtra(BusActivity.SEND_STRING));
        assertEquals(3, ((List<BusStation>) onMap.getSerializableExtra(BusActivity.SEND_STOP_LIST)).size());
    }

    @Test
    public void refusesNoEndAndTheSameStation() throws Exception {
        openTransferTab();
        host.findViewById(R.id.bus_search_btn).performClick();
        waitUntil(() -> toasts().contains(host.getString(R.string.bus_map_change_input_tip)));

        // The map centre is the user's own position: its nearest station is the start's.
        BusActivity chooser = chooseEndOnMap();
        chooser.findViewById(R.id.choose_ok).performClick();
        idle();
        host.findViewById(R.id.bus_search_btn).performClick();
        waitUntil(() -> toasts().contains(host.getString(R.string.bus_map_change_address)));
        assertEquals(null, nextPage(host));
    }
}
