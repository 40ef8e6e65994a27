package com.smart.bus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.bus.been.BusStation;
import com.smart.bus.dao.BusLineCollectionDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** A line's stops with the nearest one and the buses, the other direction, favourite, stop dialog, map. */
@RunWith(RobolectricTestRunner.class)
public class BusLineDetailsTest extends BusTestBase {

    @SuppressWarnings("unchecked")
    @Test
    public void detailsShowStopsBusesAndTheMap() throws Exception {
        FragmentActivity host = hostMain();
        final BusActivity details = open(searchLine(host, "1"));
        final TextView title = details.findViewById(R.id.line_name_and_end_postion);
        final ListView stops = details.findViewById(R.id.line_stop_listview);
        final TextView refreshed = details.findViewById(R.id.line_refresh_msg);
        waitUntil(() -> refreshed.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // Direction 0 first; the user (the nearby page's fix) stands by 市政府. At 08:00 one bus is
        // in the first stop and one has just left the fourth.
        assertEquals("1路->开往火车站", title.getText().toString());
        assertEquals(6, stops.getAdapter().getCount());
        assertEquals("市政府(最近站点)", rowText(stops, 3, R.id.line_stop_name));
        assertEquals("1x", rowText(stops, 0, R.id.line_stop_bus_count));
        assertEquals("进站:0  待进站:0  已离站:1", stopDialog(stops, 3));

        details.findViewById(R.id.line_change_direction).performClick();
        waitUntil(() -> title.getText().toString().equals("1路->开往体育场"));
        refreshed.setText("");
        // The next poll comes 4 s later.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(() -> refreshed.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("进站:1  待进站:0  已离站:0", stopDialog(stops, 0));
        assertEquals("进站:0  待进站:0  已离站:1", stopDialog(stops, 3));

        View favourite = details.findViewById(R.id.line_collection);
        favourite.performClick();
        assertTrue(favourite.isSelected());
        assertEquals("1", new BusLineCollectionDao(details).query().get(0).getLineCode());
        assertEquals("体育场", new BusLineCollectionDao(details).query().get(0).getLastStation());
        favourite.performClick();
        assertFalse(favourite.isSelected());
        assertEquals(0, new BusLineCollectionDao(details).query().size());

        details.findViewById(R.id.line_map_btn).performClick();
        Intent mapPage = waitForPage(details);
        assertEquals(2, mapPage.getIntExtra(BusActivity.LATELY_STOP_ID, -1));
        assertEquals(6, ((List<BusStation>) mapPage.getSerializableExtra(BusActivity.SEND_STOP_LIST)).size());
        BusActivity onMap = open(mapPage);
        final View map = onMap.findViewById(R.id.mapview);
        waitUntil(() -> byDescription(map, "1512") != null);
        byDescription(map, "人民公园").performClick();
        assertTrue(showsText(map, "人民公园"));
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String stopDialog(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.line_stop).performClick();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.busdialog_title);
        String counts = text.getText().toString();
        ShadowDialog.getLatestDialog().dismiss();
        return counts.substring(counts.indexOf('\n') + 1);
    }
}
