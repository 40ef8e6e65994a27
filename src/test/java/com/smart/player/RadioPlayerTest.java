package com.smart.player;

import static com.smart.live.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.Live;
import com.smart.entity.RadioProgram;
import com.smart.live.LivePlayerActivity;
import com.smart.live.LiveTestSupport;
import com.smart.view.RadioService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Radio: a station of the list plays with its day schedule, the notification steps through the list. */
@RunWith(RobolectricTestRunner.class)
public class RadioPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private List<Live> stations;
    private ActivityController<RadioPlayer> player;
    private ServiceController<RadioService> service;
    private int starts;

    @Before
    public void setUp() throws Exception {
        // the server's clock: each station's second programme is on air
        System.setProperty("stub.live.time", "11:00");
        LiveTestSupport.start();
        stations = HttpApi.getBroadcastList().getDataList();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.live.time");
    }

    /** Opens the radio at the station as the list does, the system running the service it starts. */
    private void open(int index) {
        Intent intent = new Intent(app, RadioPlayer.class);
        intent.putExtra("send_object", new ArrayList<Live>(stations));
        intent.putExtra("send_int", index);
        player = Robolectric.buildActivity(RadioPlayer.class, intent);
        RadioService.setActivity(player.get());
        service = Robolectric.buildService(RadioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class),
                service.get().onBind(null));
        player.setup();
        deliverStart();
        // the stream answers
        shadowOf(service.get().mPlayer).getOnPreparedListener().onPrepared(null);
    }

    /** Hands the service the start the app asked for. */
    private void deliverStart() {
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric lists the bind and the application's own services too
        while (start != null && !start.hasExtra(RadioService.RADIO_SERVICE_SEND_URL)) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the app asked for no stream", start);
        service.withIntent(start).startCommand(0, ++starts);
    }

    private String playing() {
        return shadowOf(service.get().mPlayer).getVideoURIString();
    }

    private List<RadioProgram> today() {
        ViewPager pager = find(player.get().getWindow().getDecorView());
        ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.list_view_radio);
        List<RadioProgram> programmes = new ArrayList<RadioProgram>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            programmes.add((RadioProgram) list.getAdapter().getItem(i));
        }
        return programmes;
    }

    private List<String> todaysProgrammes() {
        List<String> names = new ArrayList<String>();
        for (RadioProgram p : today()) {
            names.add(p.getName());
        }
        return names;
    }

    /** The on-air (second) programme alone is marked live, and prev plays the first one's recording. */
    private void onAirIsLiveAndPrevPlaysTheOneBefore(Live station) {
        List<String> live = new ArrayList<String>();
        for (RadioProgram p : today()) {
            if (p.getState() == 1) {
                live.add(p.getName());
            }
        }
        assertEquals(Collections.singletonList(schedule(station).get(1)), live);
        player.get().findViewById(R.id.radio_prev).performClick();
        deliverStart();
        assertEquals(today().get(0).getIos(), playing());
    }

    private List<String> schedule(Live station) {
        List<String> names = new ArrayList<String>();
        for (java.util.Map<String, Object> p : StubServer.get().store.where("live_programs", "liveid", station.getId())) {
            names.add((String) p.get("title"));
        }
        return names;
    }

    @Test
    public void playsTheStationAndStepsThroughTheList() throws Exception {
        open(1);
        assertEquals(stations.get(1).getLiveurl(), playing());
        assertTrue(service.get().isPlaying());
        assertTrue(((CheckBox) player.get().findViewById(R.id.radio_play_pause)).isChecked());
        waitFor(() -> todaysProgrammes().equals(schedule(stations.get(1))));
        onAirIsLiveAndPrevPlaysTheOneBefore(stations.get(1));

        app.sendBroadcast(new Intent(RadioService.RADIO_NOTIFICATION_BC_NEXT));
        waitFor(() -> true);
        deliverStart();
        assertEquals(stations.get(2).getLiveurl(), playing());
        waitFor(() -> todaysProgrammes().equals(schedule(stations.get(2))));
        // the buttons follow the station the notification stepped to
        onAirIsLiveAndPrevPlaysTheOneBefore(stations.get(2));

        // previous twice from the second station: back to it, then to the first
        app.sendBroadcast(new Intent(RadioService.RADIO_NOTIFICATION_BC_PREV));
        waitFor(() -> true);
        deliverStart();
        app.sendBroadcast(new Intent(RadioService.RADIO_NOTIFICATION_BC_PREV));
        waitFor(() -> true);
        deliverStart();
        assertEquals(stations.get(0).getLiveurl(), playing());
        waitFor(() -> todaysProgrammes().equals(schedule(stations.get(0))));
    }

    @Test
    public void beforeTheDaysFirstProgrammeNoneIsLive() throws Exception {
        // 音乐广播's day starts at 06:00: nothing is on air yet, every programme is to come
        System.setProperty("stub.live.time", "05:10");
        open(2);
        waitFor(() -> todaysProgrammes().equals(schedule(stations.get(2))));
        for (RadioProgram p : today()) {
            assertEquals(p.getName(), 2, p.getState());
        }
    }

    @Test
    public void startingAVideoStopsTheRadio() throws Exception {
        open(0);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, RadioService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        Intent video = new Intent(app, LivePlayerActivity.class).putExtra("SENDINT", 11)
                .putExtra("SENDTITLE", "新闻综合").putExtra("SENDURL", "http://media.tvnews.example/live/11");
        Robolectric.buildActivity(LivePlayerActivity.class, video).setup();
        waitFor(() -> {
            Intent stopped = shadowOf(app).getNextStoppedService();
            return stopped != null && RadioService.class.getName().equals(stopped.getComponent().getClassName());
        });
    }

    private static ViewPager find(android.view.View v) {
        return com.smart.live.LivePlayerActivityTest.find(v, ViewPager.class);
    }
}
