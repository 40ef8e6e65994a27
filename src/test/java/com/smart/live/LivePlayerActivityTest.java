package com.smart.live;

import static com.smart.live.LiveTestSupport.media;
import static com.smart.live.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.smart.cangzhou.R;
import com.smart.entity.LiveProgram;
import com.smartlib.view.SmartHorizontalTabScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.vov.vitamio.widget.VideoView;
import stubserver.StubServer;

/** Live TV: a channel plays its programme on air, its week of schedules, a past programme replays; the controls. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

    @Before
    public void setUp() throws Exception {
        LiveTestSupport.start();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void playsTheChannelThenAPastProgramme() throws Exception {
        String live = (String) StubServer.get().store.first("live_channels", "liveid", 11).get("live");
        final LivePlayerActivity activity = open(11);
        final VideoView video = (VideoView) activity.findViewById(R.id.mp_videoview);

        // today's schedule comes, and the programme on air plays from the live stream
        waitFor(() -> video.isPlaying());
        assertEquals(DataSource.toDataSource(activity, Uri.parse(live)), last().getDataSource());
        SmartHorizontalTabScrollViewPager tabs = (SmartHorizontalTabScrollViewPager) activity.findViewById(R.id.vPager1);
        ViewPager pager = find(tabs, ViewPager.class);
        assertEquals(7, pager.getAdapter().getCount());
        int programmes = StubServer.get().store.where("live_programs", "liveid", 11).size();
        assertEquals(programmes, list(pager, 0).getAdapter().getCount());

        // yesterday: every programme has a recording; the first one replays
        tabs.setViewPagerCurrentItem(1);
        waitFor(() -> list(pager, 1) != null && list(pager, 1).getAdapter().getCount() == programmes);
        final ListView yesterday = list(pager, 1);
        String record = ((LiveProgram) yesterday.getAdapter().getItem(0)).getUrl();
        media(record);
        yesterday.performItemClick(null, 0, 0);
        waitFor(() -> players.size() > 1 && video.isPlaying());
        assertEquals(DataSource.toDataSource(activity, Uri.parse(record)), last().getDataSource());
        assertTrue(((LiveProgram) yesterday.getAdapter().getItem(0)).isPlaying());
    }

    @Test
    public void controlsPauseAndLockTheFullScreen() throws Exception {
        final LivePlayerActivity activity = open(12);
        final VideoView video = (VideoView) activity.findViewById(R.id.mp_videoview);
        waitFor(() -> video.isPlaying());

        ImageView playPause = (ImageView) activity.findViewById(R.id.mp_control_playpause);
        playPause.performClick();
        assertFalse(video.isPlaying());
        assertEquals(0, playPause.getDrawable().getLevel());
        playPause.performClick();
        assertTrue(video.isPlaying());
        assertEquals(1, playPause.getDrawable().getLevel());

        View header = activity.findViewById(R.id.player_header);
        activity.findViewById(R.id.mp_control_fullscreen).performClick();
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // locked, back keeps the full screen; unlocked, back leaves it
        activity.findViewById(R.id.mp_control_live_lock).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.mp_control_live_lock).performClick();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Opens the player on the channel as its list row does, its stream answering. */
    private static LivePlayerActivity open(int liveid) throws Exception {
        Map<String, Object> channel = StubServer.get().store.first("live_channels", "liveid", liveid);
        String live = (String) channel.get("live");
        media(live);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class)
                .putExtra("SENDINT", liveid).putExtra("SENDTITLE", (String) channel.get("title")).putExtra("SENDURL", live);
        return Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
    }

    private ShadowMediaPlayer last() {
        return players.get(players.size() - 1);
    }

    private static ListView list(ViewPager pager, int page) {
        android.support.v4.app.Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.list_view_radio);
    }

    public static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
