/*
 * Plays one channel's live stream above seven day-by-day program list pages, counting back from
 * today. onCreate reads the channel id, title and live URL from the launching intent, builds the
 * pages and the player, and registers a receiver for schedule broadcasts. URLs reach the player
 * from today's list callback and from "program_url" broadcasts, through startPlay and
 * changePlayUrl. curPlayingFragmentIndex, liveUrl and playUrl are shared state recording which
 * day's page owns the current playback. Battery broadcasts feed the player's battery display, and
 * the player's full-screen toggle switches the window between a portrait strip and landscape full
 * screen.
 */
package com.smart.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.cangzhou.R;
import com.smart.nettv.fragment.ListFragMent;
import com.smart.player.SmartMediaPlayer;
import com.smart.tools.DateUtil;
import com.smartlib.layout.SmartSwipeBackActivity;
import com.smartlib.view.SmartHorizontalTabScrollViewPager;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:直播列表播放
 */
public class LivePlayerActivity extends SmartSwipeBackActivity implements View.OnClickListener {

	/**
	 * Channel id from the intent, passed as a string to every day page.
	 */
	private int id;
	private String title;
	private String liveUrl;
	/**
	 * Portrait player height, three quarters of the screen width; a 1080 px wide screen gives 810
	 * px.
	 */
	private int nTempHeight;
	private String playUrl = "";
	/**
	 * Index in fragments of the day page whose program is playing; 0 is today.
	 */
	private int curPlayingFragmentIndex = 0;
	private RelativeLayout header;
	private TextView mTitle;
	private View mView;
	private ImageView mBack;
	private MyPlayer player;
	private SmartHorizontalTabScrollViewPager vPager;
	private TabFragmentPagerAdapter mAdapter;
	private List<ListFragMent> fragments;
	private AudioManager mAudioManager;
	private List<String> pageTitleList = new ArrayList<String>();
	private BatteryReceiver mBatteryReceiver;
	/**
	 * Set only when onPause actually paused a playing stream, so onResume restarts only what it
	 * stopped.
	 */
	private boolean isPause = false;
	/**
	 * Cleared only for ids 837 and 6283; when false, a state-1 broadcast in changePlayUrl replays
	 * liveUrl whatever URL it carries.
	 */
	private boolean isXuNi = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		// On failure this returns before any field is set, so fragments stays null, which
		// stopReceiversAndThreads tolerates.
		if (!LibsChecker.checkVitamioLibs(this)) {
			return;
		}
		title = this.getIntent().getStringExtra("SENDTITLE");
		id = this.getIntent().getIntExtra("SENDINT", 0);
		liveUrl = this.getIntent().getStringExtra("SENDURL");
		// Must exist before initView, because createTab clears it and fills it.
		fragments = new ArrayList<ListFragMent>();
		initView();
		initPlayer();
		initData();
		// With no URL only a toast is shown: no battery receiver and no playback, though initData
		// has already registered the schedule receiver.
		if (liveUrl == null || "".equals(liveUrl)) {
			Toast.makeText(getApplicationContext(), "暂没直播!", Toast.LENGTH_LONG).show();
		} else {
			mBatteryReceiver = new BatteryReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(mBatteryReceiver, filter);
			player.setLiveName(title);
			// For other ids nothing plays yet; playback starts when today's page calls dataLoadOk.
			if (id == 837 || id == 6283) {
				isXuNi = false;
				startPlay();
			}
		}
	}

	/**
	 * Releases any earlier player before attaching a new one to the mp_container view.
	 */
	private void initPlayer() {
		if (player != null) {
			player.release();
		}
		player = null;
		player = new MyPlayer(getApplicationContext());
		player.attach(findViewById(R.id.mp_container), this);
	}

	private void initView() {
		header = (RelativeLayout) findViewById(R.id.player_header);
		mTitle = (TextView) findViewById(R.id.header_title_small);
		mTitle.setText("直播");
		mView = findViewById(R.id.mp_container);
		mBack = (ImageView) findViewById(R.id.header_btn_one);
		mBack.setOnClickListener(this);
		vPager = (SmartHorizontalTabScrollViewPager) findViewById(R.id.vPager1);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		nTempHeight = dm.widthPixels * 3 / 4;
		// The tab indicator spans one fifth of the screen width.
		vPager.setBottomScrollWidth(dm.widthPixels / 5);
		android.widget.RelativeLayout.LayoutParams mParams = new android.widget.RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight);
		mView.setLayoutParams(mParams);
		// Starts portrait and not full screen, the same state OnFullScreen restores when leaving
		// full screen.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		createTab(true, null);
	}

	private void initData() {
		registerBroadCast();
	}

	private void registerBroadCast() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("program_url");
		myIntentFilter.addAction("refresh_dateview");
		myIntentFilter.addAction("refresh_cur_Play_Program");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private void startPlay() {
		player.IsLive(true);
		player.setVideoPath(liveUrl);
	}

	/**
	 * Variant with a seek position, used for URLs that do not contain "live".
	 */
	private void startPlay(long mNeedSeekTime) {
		player.IsLive(true);
		player.setVideoPath(liveUrl, mNeedSeekTime);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (player.isPlaying()) {
			player.pause();
			isPause = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPause) {
			player.start();
			isPause = false;
		}
	}

	@Override
	protected void onDestroy() {
		stopReceiversAndThreads();
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}

	/**
	 * Clears both lists and rebuilds all seven pages; the first three titles are fixed words,
	 * later ones are DateUtil's date for that many days back with its first five characters
	 * dropped.
	 */
	private void createTab(boolean isFirst, List<Object> list) {
		if (fragments != null) {
			fragments.clear();
		}
		if (pageTitleList != null) {
			pageTitleList.clear();
		}
		for (int i = 0; i < 7; i++) {
			String text;
			if (i == 0) {
				text = "今天";
			} else if (i == 1) {
				text = "昨天";
			} else if (i == 2) {
				text = "前天";
			} else {
				text = DateUtil.get_day_of_day(-i).substring(5);
			}
			pageTitleList.add(text);
			RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.nav_radiogroup_item, null);
			rb.setId(i);
			rb.setTextSize(16f);
			rb.setText(text);
			vPager.addRadioButton(rb);
			ListFragMent fragment = new ListFragMent();
			// Only today's page gets the callback. The URL it loads becomes liveUrl, then plays
			// from the start if it contains "live", else from that page's getSeekTime.
			if (i == 0) {
				fragment.setCanllBack(new ListFragMent.ListLiveCallBack() {

					@Override
					public void dataLoadOk(String url) {
						liveUrl = url;
						if (!checkHaveLiveString(url)) {
							startPlay(fragments.get(0).getSeekTime());
						} else {
							startPlay();
						}
					}
				});
			}
			// Each page gets the channel id, the date i days back, the flag true and the caller's
			// list (null on the first build).
			fragment.SetInitPara(String.valueOf(id), DateUtil.get_day_of_day(-i), true, list);
			fragments.add(fragment);
		}
		mAdapter = new TabFragmentPagerAdapter(this, fragments);
		vPager.setViewPagerAdapter(mAdapter);
		vPager.showAndHideArrow();
		vPager.changeRadioGroup(0);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_btn_one:
			exit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back in full screen only leaves full screen; a second press exits.
		if (player.isFullScreen()) {
			player.ExitFullScreen();
		} else {
			exit();
		}
	}

	private void exit() {
		stopReceiversAndThreads();
		this.finish();
	}

	/** Unregistering twice (exit, then onDestroy) is caught; fragments is null on an early return. */
	private void stopReceiversAndThreads() {
		if (mBroadcastReceiver != null) {
			try {
				unregisterReceiver(mBroadcastReceiver);
			} catch (Exception e) {
			}
		}
		if (mBatteryReceiver != null) {
			try {
				unregisterReceiver(mBatteryReceiver);
			} catch (Exception e) {
			}
		}
		if (fragments != null) {
			for (int i = 0; i < fragments.size(); i++) {
				if (fragments.get(i) != null) {
					fragments.get(i).closeThread();
				}
			}
		}
	}

	private class MyPlayer extends SmartMediaPlayer {

		public MyPlayer(Context context) {
			super(context);
		}

		@Override
		public void setRightEvent(boolean isRight) {
			super.setRightEvent(isRight);
		}

		@Override
		public void OnFullScreen(View view) {
			try {
				// While locked neither branch runs and the layout stays, but super.OnFullScreen is
				// still called below.
				if (player.isFullScreen() && !player.isLock()) {
					if (header.getVisibility() == View.GONE) {
						header.setVisibility(View.VISIBLE);
					}
					android.widget.RelativeLayout.LayoutParams mParams = new android.widget.RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight);
					view.setLayoutParams(mParams);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					// Swipe-back is on only in portrait and is turned off in full screen.
					setSwipeBackEnable(true);
				} else if (!player.isLock()) {
					if (header.getVisibility() == View.VISIBLE) {
						header.setVisibility(View.GONE);
					}
					android.widget.RelativeLayout.LayoutParams mParams = new android.widget.RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(mParams);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					setSwipeBackEnable(false);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Called after the layout switch, so isFullScreen above still reports the state from
			// before this toggle.
			super.OnFullScreen(view);
		}
	}

	/**
	 * Serves the shared fragments list, so createTab's clear and refill change what it shows;
	 * titles come from pageTitleList.
	 */
	private class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		private List<ListFragMent> fragmentsList;

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public TabFragmentPagerAdapter(FragmentActivity fa, List<ListFragMent> fragmentsList) {
			super(fa.getSupportFragmentManager());
			this.fragmentsList = fragmentsList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitleList.get(position).toString();
		}
	}

	/**
	 * Created with the activity, so this field is never null; registerBroadCast registers it.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("program_url".equals(action)) {
				// Unless SENDBOOLEAN is true, the visible page becomes the playing page first and
				// the old page's program state is reset.
				if (!intent.getBooleanExtra("SENDBOOLEAN", false)) {
					checkCurPlayingFragment();
				}
				// SENDINT defaults to -1, which changePlayUrl ignores.
				changePlayUrl(intent.getStringExtra("SENDURL"), intent.getIntExtra("SENDINT", -1));
			} else if ("refresh_dateview".equals(action)) {
				// Today's thread is closed before every page is given new parameters.
				fragments.get(0).closeThread();
				changeFragmentData();
			} else if ("refresh_cur_Play_Program".equals(action)) {
				fragments.get(curPlayingFragmentIndex).changeLiveProgram(player.isLive());
			}
		}
	};

	/**
	 * State 0 plays a URL as not live and keeps it in playUrl; state 1 returns to live play; any
	 * other state does nothing.
	 */
	private void changePlayUrl(String url, int state) {
		if (state == 0) {
			playUrl = url;
			player.IsLive(false);
			player.setVideoPath(url);
		} else if (state == 1) {
			if (!isXuNi) {
				player.IsLive(true);
				player.setVideoPath(liveUrl);
			} else {
				// Same URL as liveUrl: play from the start if it contains "live", else seek to
				// today's seek time. A different URL plays from the start only when the player is
				// live; otherwise nothing plays and only liveUrl changes.
				if ((!liveUrl.equals(url) && player.isLive()) || (liveUrl.equals(url) && checkHaveLiveString(url))) {
					player.setVideoPath(url);
				} else if(liveUrl.equals(url)){
					player.setVideoPath(url, fragments.get(0).getSeekTime());
				}
				liveUrl = url;
				// Live is set only when the playing page is today and today's page reports isCur.
				if ((curPlayingFragmentIndex == 0) && (curPlayingFragmentIndex != 0 || (fragments.get(0).isCur()))) {
					player.IsLive(true);
				} else {
					player.IsLive(false);
				}
			}
		}
	}

	private void checkCurPlayingFragment() {
		if (curPlayingFragmentIndex != vPager.getCurrentItem()) {
			fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1, false);
			curPlayingFragmentIndex = vPager.getCurrentItem();
		}
	}

	public void handleMessage(Message msg, String date) {
		fragments.get(getIndexByDate(date)).handleMessage(msg);
	}

	/**
	 * Matches the date against the last seven days, today first; -1 when none match.
	 */
	private int getIndexByDate(String date) {
		for (int i = 0; i < 7; i++) {
			if (DateUtil.get_day_of_day(-i).equals(date)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Case-sensitive substring test anywhere in the URL.
	 */
	private boolean checkHaveLiveString(String url) {
		return url.contains("live");
	}

	private void changeFragmentData() {
		// Moves the playing page one day back and wraps: 2 becomes 3, 6 becomes 0.
		curPlayingFragmentIndex = curPlayingFragmentIndex == 6 ? 0 : curPlayingFragmentIndex + 1;
		for (int i = 0; i < fragments.size(); i++) {
			// Each page receives the same three values: live flag, date of the playing page and
			// playUrl.
			List<Object> list = new ArrayList<Object>();
			list.add(player.isLive());
			list.add(DateUtil.get_day_of_day(-curPlayingFragmentIndex));
			list.add(playUrl);
			fragments.get(i).setIsInit(true);
			fragments.get(i).SetInitPara(String.valueOf(id), DateUtil.get_day_of_day(-i), false, list);
		}
		fragments.get(0).reLoadData();
		// Not live: the pager moves to the playing page, or reloads it if already shown. Live: the
		// pager returns to today.
		if (!player.isLive() && vPager.getCurrentItem() != curPlayingFragmentIndex) {
			vPager.setViewPagerCurrentItem(curPlayingFragmentIndex);
		} else if (!player.isLive() && vPager.getCurrentItem() == curPlayingFragmentIndex) {
			fragments.get(curPlayingFragmentIndex).reLoadData();
		} else if (player.isLive() && vPager.getCurrentItem() != 0) {
			vPager.setViewPagerCurrentItem(0);
		}
	}

	private class BatteryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				int status = intent.getIntExtra("status", 0);
				int curBatteryLevel = 0;
				// Level scaled to percent: level 45 of scale 50 gives 90. A scale of zero or below
				// leaves 0; results over 100 are capped.
				if (scale > 0) {
					curBatteryLevel = (level * 100) / scale;
				}
				if (curBatteryLevel > 100) {
					curBatteryLevel = 100;
				}
				if (player != null) {
					player.setBatteryLevel(curBatteryLevel);
				}
				// Other statuses, such as full, leave the charging flag as it was.
				switch (status) {
				case BatteryManager.BATTERY_STATUS_CHARGING:
					player.setBatteryCharging(true);
					break;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					player.setBatteryCharging(false);
					break;
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					player.setBatteryCharging(false);
					break;
				default:
					break;
				}
			}
		}
	}

}
