package com.smart.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bus server's transfers, as the scheme page shows them: direct lines, else one change at the best shared stop. */
@RunWith(RobolectricTestRunner.class)
public class BusChangeSchemeTest extends BusTestBase {

    @Test
    public void directLinesComeAlone() throws Exception {
        ListView list = schemes("我的位置 火车站", "体育场 体育场");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.change_step_msg)).getText().toString());
        assertEquals("火车站上车乘坐1路，体育场下车", step(list, 0, 0));
    }

    @Test
    public void oneChangeAtTheStopOfTheShortestRide() throws Exception {
        ListView list = schemes("我的位置 火车站", "师范学院 师范学院");
        assertEquals(2, list.getAdapter().getCount());
        // Lines 1 and 2 share 新华路口 and 人民公园: the ride is shorter through 新华路口.
        assertEquals("火车站上车乘坐1路，新华路口下车", step(list, 0, 0));
        assertEquals("新华路口上车乘坐2路，师范学院下车", step(list, 0, 1));
        assertEquals("火车站上车乘坐1路，中心医院下车", step(list, 1, 0));
        assertEquals("中心医院上车乘坐3路，师范学院下车", step(list, 1, 1));
    }

    @Test
    public void noSchemeClosesThePage() throws Exception {
        ListView list = schemes("我的位置 火车站", "别处 不存在的站");
        assertNull(list.getAdapter());
        assertTrue(toasts().contains(list.getContext().getString(R.string.no_change)));
    }

    private static String step(ListView list, int row, int step) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) ((LinearLayout) v.findViewById(R.id.change_scheme_item)).getChildAt(step)).getText().toString();
    }
}
