package com.smart.nettv.fragment;

import static com.smart.live.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.entity.Live;
import com.smart.live.LivePlayerActivity;
import com.smart.live.LivePlayerActivityTest;
import com.smart.live.LiveTestSupport;
import com.smart.player.RadioPlayer;
import com.smartlib.view.SmartHorizontalTabScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Fragment 3 of the main screen: the TV and radio lists, a tap records the play and opens the player. */
@RunWith(RobolectricTestRunner.class)
public class ListLiveFragMentTest {

    private final StubServer server = StubServer.get();

    @Before
    public void setUp() throws Exception {
        LiveTestSupport.start();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void channelRowsOpenTheirPlayers() throws Exception {
        final MainTVActivity main = Robolectric.buildActivity(MainTVActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.slidingmenu_gridview)).performItemClick(null, 3, 3);
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        final Live_RadioFragMent live = find(main.getSupportFragmentManager().getFragments(), Live_RadioFragMent.class);
        waitFor(() -> lists(live)[0] != null && lists(live)[0].mList.size() == channels(142).size());
        ListLiveFragMent tv = lists(live)[0];
        assertEquals(channels(142).get(1).get("title"), tv.mList.get(1).getTitle());

        // the second TV channel: its play is recorded, the live player opens on its stream
        int plays = server.store.table("live_plays").size();
        tv.mListView.performItemClick(null, 2, 2);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(tv.mList.get(1).getId(), open.getIntExtra("SENDINT", 0));
        assertEquals(channels(142).get(1).get("live"), open.getStringExtra("SENDURL"));
        waitFor(() -> server.store.table("live_plays").size() == plays + 1);

        // the radio tab: a station opens the radio with the whole list and its position
        LivePlayerActivityTest.find(live.getView(), SmartHorizontalTabScrollViewPager.class).setViewPagerCurrentItem(1);
        waitFor(() -> lists(live)[1] != null && lists(live)[1].mList.size() == channels(144).size());
        ListLiveFragMent radio = lists(live)[1];
        radio.mListView.performItemClick(null, 3, 3);
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(RadioPlayer.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("send_int", -1));
        assertEquals(channels(144).get(2).get("live"), ((List<Live>) open.getSerializableExtra("send_object")).get(2).getLiveurl());
    }

    @Test
    public void theLivePageSurvivesTheScreenBeingMadeAgain() throws Exception {
        ActivityController<MainTVActivity> controller = Robolectric.buildActivity(MainTVActivity.class).setup();
        final MainTVActivity main = controller.get();
        ((GridView) main.findViewById(R.id.slidingmenu_gridview)).performItemClick(null, 3, 3);
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        final Live_RadioFragMent live = find(main.getSupportFragmentManager().getFragments(), Live_RadioFragMent.class);
        waitFor(() -> lists(live)[0] != null && lists(live)[0].mList.size() == channels(142).size());

        // as on a turn of the screen: the page and its lists are made again from their saved state
        controller.recreate();
        find(controller.get().getSupportFragmentManager().getFragments(), Live_RadioFragMent.class);
    }

    private List<Map<String, Object>> channels(int lmid) {
        return server.store.where("live_channels", "lmid", lmid);
    }

    /** The TV and the radio list of the live page, those whose view is made. */
    private static ListLiveFragMent[] lists(Live_RadioFragMent live) {
        ListLiveFragMent[] out = new ListLiveFragMent[2];
        ViewPager pager = live.getView() == null ? null : LivePlayerActivityTest.find(live.getView(), ViewPager.class);
        for (int i = 0; pager != null && pager.getAdapter() != null && i < 2; i++) {
            Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            out[i] = f.getView() != null ? (ListLiveFragMent) f : null;
        }
        return out;
    }

    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
