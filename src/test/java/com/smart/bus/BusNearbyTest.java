package com.smart.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.smart.bus.dao.BusStationsDao;
import com.smart.bus.widget.Conten;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The nearby page centres on the fix, downloads the stations once and lists the lines of a stop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class BusNearbyTest extends BusTestBase {

    @Test
    public void stopsInViewShowTheirLines() throws Exception {
        final FragmentActivity host = hostMain();
        final View map = host.findViewById(R.id.mapview);
        waitUntil(() -> byDescription(map, "人民公园") != null);

        assertEquals(11, new BusStationsDao(host).query().size());
        assertTrue(BusUtil.isDownlaodAllStation(host));
        assertNotNull(byDescription(map, "我的位置"));
        assertNotNull(byDescription(map, "市政府"));
        // The station far west of the city point lies outside the map's view.
        assertNull(byDescription(map, "火车站"));

        // A finger on the stop's marker where it shows on the map (once laid out) reaches that
        // stop, not another.
        idle();
        tap(map, byDescription(map, "人民公园"));
        waitUntil(() -> map.findViewById(R.id.info_bus_stop_name) != null);
        String info = ((TextView) map.findViewById(R.id.info_bus_stop_name)).getText().toString();
        assertEquals("人民公园:\n\t\t1,2路,经过此站", info);
    }

    @Test
    public void noFixesWhileThePageIsStopped() throws Exception {
        hostMain();
        waitUntil(() -> Conten.latitude == 38.31022);
        System.setProperty("baidu.location", "38.3087,116.8489");
        try {
            hostController.pause().stop();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(38.31022, Conten.latitude, 0);
        } finally {
            System.clearProperty("baidu.location");
        }
    }
}
