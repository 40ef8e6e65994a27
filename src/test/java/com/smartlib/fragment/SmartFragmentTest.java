package com.smartlib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.smart.cangzhou.R;
import com.smart.nettv.vod.BianMinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page fetches its data once its view exists and it shows, and not again when its view is made anew. */
@RunWith(RobolectricTestRunner.class)
public class SmartFragmentTest {

    @Test
    public void dataFetchedOnceWhenShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BianMinFragment page = new BianMinFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        GridView grid = (GridView) page.getView().findViewById(R.id.bianmin_gv);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(9, adapter.getCount());
        TextView name = (TextView) adapter.getView(2, null, grid).findViewById(R.id.bianmin_item_tv);
        assertEquals("火车票", name.getText().toString());

        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertSame(adapter, grid.getAdapter());
        assertSame(grid, page.getView().findViewById(R.id.bianmin_gv));
    }
}
