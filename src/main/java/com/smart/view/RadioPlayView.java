/*
 * Shows a radio player screen as a custom ViewGroup that binds to a RadioService and mirrors its
 * state in a play/pause checkbox, a loading indicator, a rotating disc, a seek slider and time
 * labels. Once the service connects, the view copies its channel id and builds seven day tabs of
 * program-list fragments, then refreshes their data when the service reports a channel change or a
 * refresh broadcast arrives. Prev/next clicks move the application-wide live_id index through the
 * broadcast list and ask the service to play that entry. The slider handler and broadcast receiver
 * call mRadioService, so they rely on bindRadioService having connected; the receiver is
 * registered at construction and unregistered on detach.
 */
package com.smart.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.rey.material.widget.Slider;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.entity.RadioProgram;
import com.smart.nettv.fragment.ListradioProgramFragment;
import com.smart.tools.DateUtil;
import com.smart.tools.DeviceUtils;
import com.smartlib.view.SmartHorizontalTabScrollViewPager;

import io.vov.vitamio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RadioPlayView extends ViewGroup implements View.OnClickListener {
	private View mLoading = null;
	private ImageView rotateIV;
	private TextView currentTimeTV, totalTimeTV, titleTV;
	private Slider controlProgress;
	private CheckBox play_pause;
	private ObjectAnimator mObjectAnimator;
	private FMAnimatorUpdateListener mUpdateListener;
	private RadioService mRadioService;
	private OnBackPressedListener onBackPressedListener;
	private RadioBinder mBinder;
	private ServiceConnection mConnection;
	private Context mContext;
	private BroadcastReceiver mReceiver;
	/**
	 * Tab titles, index-aligned with fragments; the pager adapter reads them in getPageTitle.
	 */
	private List<String> pageTitleList = new ArrayList<String>();
	private SmartHorizontalTabScrollViewPager vPager;
	private TabFragmentPagerAdapter1 mAdapter;
	private View mRootView;
	/**
	 * The channel id is copied from the bound service in onServiceConnected, then follows the
	 * channel the service changes to. Until then it keeps its default value.
	 */
	private int id;// 哪个直播频道
	/**
	 * One fragment per day: index 0 is today and index i is i days back. createTab fills it, and
	 * changeFragmentData reuses the same objects.
	 */
	public List<ListradioProgramFragment> fragments = new ArrayList<ListradioProgramFragment>();
	/**
	 * Live stream URL, set by seturl or by the service's channel-change callback; played when a
	 * broadcast asks for live playback or when next lands on an entry with no getIos value.
	 */
	private String live_url = "";
	/**
	 * Tab whose list last showed the playing program; starts at today's tab.
	 */
	private int curPlayingFragmentIndex = 0;

	public RadioPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RadioPlayView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public RadioPlayView(Context context) {
		this(context, null);
	}

	@SuppressLint("ResourceAsColor")
	private void initView(Context context) {
		mContext = context;
		// Inflated without a parent and added as this ViewGroup's single child, which onLayout
		// then places at the top-left corner.
		mRootView = LayoutInflater.from(context).inflate(R.layout.radio_layout1, null);
		addView(mRootView);
		// 直播回放
		vPager = (SmartHorizontalTabScrollViewPager) mRootView.findViewById(R.id.radio_list);
		vPager.setScrollTabColor(Color.TRANSPARENT);
		vPager.setViewPagerBgColor(Color.TRANSPARENT);

		int width = DeviceUtils.getScreenWidth(mContext);
		vPager.setArrowBg(R.drawable.iv_navagation_scroll_left, R.drawable.iv_navagation_scroll_right);
		// Each tab indicator is a seventh of the screen width plus 2 px, matching the seven tabs
		// from createTab; e.g. a 1080 px screen gives 154 + 2 = 156.
		vPager.setBottomScrollWidth(width / 7 + 2);
		vPager.setHoriScrollBgColor(Color.TRANSPARENT);

		mRootView.findViewById(R.id.radio_back).setOnClickListener(this);
		mLoading = mRootView.findViewById(R.id.radio_loading);
		controlProgress = (Slider) mRootView.findViewById(R.id.radio_control_progress);
		controlProgress.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
			@Override
			public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue,
					int newValue) {
				// Seeking is ignored while the current broadcast entry has state 1, the state
				// onClick reports as not yet recorded.
				if (MyApplication.getInstance().getMbroadcast().get(MyApplication.getInstance().getlive_id())
						.getState() != 1) {
					if (fromUser) {
						// The slider uses the same per-mille scale that setProgress writes; e.g.
						// newValue 250 on a 3,600,000 ms duration seeks to 900,000 ms.
						double d = ((double) newValue) / 1000;
						double time = d * mRadioService.mPlayer.getDuration();
						// Dragging also resumes a paused player, so the checkbox is set checked to
						// match.
						if (!mRadioService.mPlayer.isPlaying()) {
							mRadioService.mPlayer.start();
						}
						mRadioService.mPlayer.seekTo((int) (Math.round(time)));
						play_pause.setChecked(true);
					}
				}

			}
		});
		totalTimeTV = (TextView) mRootView.findViewById(R.id.radio_play_total_time);
		currentTimeTV = (TextView) mRootView.findViewById(R.id.radio_play_curret_time);
		titleTV = (TextView) mRootView.findViewById(R.id.radio_title);
		rotateIV = (ImageView) mRootView.findViewById(R.id.radio_rotate);
		mUpdateListener = new FMAnimatorUpdateListener();
		// One full turn every 10 seconds, repeating forever; pauses freeze it in place through
		// FMAnimatorUpdateListener instead of cancelling it.
		mObjectAnimator = ObjectAnimator.ofFloat(rotateIV, "rotation", 0, 360).setDuration(10000);
		mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		mObjectAnimator.addUpdateListener(mUpdateListener);
		play_pause = (CheckBox) mRootView.findViewById(R.id.radio_play_pause);
		play_pause.setOnClickListener(this);
		mRootView.findViewById(R.id.radio_prev).setOnClickListener(this);
		mRootView.findViewById(R.id.radio_next).setOnClickListener(this);
		// id still holds its default value here, so the refresh action in the filter carries that
		// suffix, while onReceive compares against the current id.
		initReceiver();
	}

	/**
	 * Clears and rebuilds all seven tabs. Each gets a radio button and a fragment initialised with
	 * the channel id and that day's timestamp as a string; the isFirst flag is not read.
	 */
	private void createTab(boolean isFirst, List<Object> list) {
		if (fragments != null) {
			fragments.clear();
		}
		if (pageTitleList != null) {
			pageTitleList.clear();
		}
		// 添加7个子页面
		String text = "";
		for (int i = 0; i < 7; i++) {
			if (i == 0) {
				text = "今天";
			} else if (i == 1) {
				text = "昨天";
			} else if (i == 2) {
				text = "前天";
			} else {
				// From the fourth tab on, the title is the date string from DateUtil with its
				// first five characters removed.
				text = DateUtil.get_day_of_day(-i).substring(5);
			}
			pageTitleList.add(text);
			RadioButton rb = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.radiobutton_broadcast, null);
			// Each button's id is its tab index, 0 to 6.
			rb.setId(i);
			rb.setTextSize(12);
			rb.setText(text);
			vPager.addRadioButton(rb);
			ListradioProgramFragment fragment = new ListradioProgramFragment();
			fragment.SetInitPara(id, "" + DateUtil.get_long_of_day(-i), true, list);
			fragments.add(fragment);
		}
		// The context must be a FragmentActivity, or this cast throws ClassCastException.
		mAdapter = new TabFragmentPagerAdapter1((FragmentActivity) mContext, fragments);
		vPager.setViewPagerAdapter(mAdapter);
		vPager.changeRadioGroup(0);
		vPager.showAndHideArrow();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Points the existing fragments at a new channel instead of recreating them. Each gets a list
	 * of [true, day timestamp, live_url]; only today's fragment reloads now, and the pager returns
	 * to it. It needs createTab to have filled fragments, or get(0) throws.
	 */
	private void changeFragmentData(int new_id) {
		for (int i = 0; i < fragments.size(); i++) {
			List<Object> list = new ArrayList<Object>();
			list.add(true);
			list.add(DateUtil.get_long_of_day(-i) + "");
			list.add(live_url);
			fragments.get(i).setIsInit(true);
			fragments.get(i).SetInitPara(new_id, "" + DateUtil.get_long_of_day(-i), false, list);
		}
		fragments.get(0).reLoadData();
		vPager.setViewPagerCurrentItem(0);
	}

	public void setTitle(String paramTitle) {
		if (!TextUtils.isEmpty(paramTitle)) {
			titleTV.setText(paramTitle);
		}
	}

	public void seturl(String url) {
		live_url = url;
	}

	/**
	 * Both parameters are ignored; position and duration come straight from the player. E.g.
	 * 90,000 ms of 360,000 ms sets the slider to 250. With a duration of 0 or less the slider is
	 * left alone, but the labels still update.
	 */
	private void setProgress(long paramTotalTime, long paramCurPlayTime) {
		long curPos = mRadioService.mPlayer.getCurrentPosition();
		long dur = mRadioService.mPlayer.getDuration();
		if (controlProgress != null && dur > 0) {
			long lPer = (1000 * curPos) / dur;
			controlProgress.setValue((int) lPer, false);
		}
		currentTimeTV.setText(StringUtils.generateTime(curPos));
		totalTimeTV.setText(StringUtils.generateTime(dur));
	}

	/**
	 * 定位子控件显示的位置
	 */
	@Override
	protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
		// Children are stacked top to bottom at their measured sizes, from the view's own top-left
		// corner.
		int mTotalHeight = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			int measureHeight = childView.getMeasuredHeight();
			int measuredWidth = childView.getMeasuredWidth();
			childView.layout(0, mTotalHeight, measuredWidth, mTotalHeight + measureHeight);
			mTotalHeight += measureHeight;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure runs first, and its result is then replaced. Width and height take the
		// spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, and children are measured with
		// the parent's own specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureWidth = measureWidth(widthMeasureSpec);
		int measureHeight = measureHeight(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeight);
	}

	private int measureWidth(int pWidthMeasureSpec) {
		int result = 0;
		int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
		int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
		switch (widthMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = widthSize;
			break;
		}
		return result;
	}

	private int measureHeight(int pHeightMeasureSpec) {
		int result = 0;
		int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
		int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
		switch (heightMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = heightSize;
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Prev and next act only when the service is bound and the application's channel id equals
		// this view's id; otherwise they show the not-recorded toast.
		int ids = v.getId();
		if (ids == R.id.radio_back) {
			if (onBackPressedListener != null) {
				onBackPressedListener.onBack();
			}
		} else if (ids == R.id.radio_next) {// 点击了下一首
			if (mRadioService != null && MyApplication.getInstance().getId() == id) {
				if (MyApplication.getInstance().getMbroadcast().get(MyApplication.getInstance().getlive_id())
						.getState() == 1) {// 表示节目还未录制
					Toast.makeText(mContext, "节目还未录制", Toast.LENGTH_SHORT).show();
				} else {
					// Advances only below the last index; e.g. with 5 entries, live_id 3 moves to
					// 4, while live_id 4 does nothing.
					if (MyApplication.getInstance().getMbroadcast().size() - 1 > MyApplication.getInstance()
							.getlive_id()) {
						// If the current entry is enabled and the next one has no getIos value,
						// the live URL is started. Otherwise the next entry's getIos value goes to
						// playNext.
						if (MyApplication.getInstance().getMbroadcast().get(MyApplication.getInstance().getlive_id())
								.isEnabled()
								&& MyApplication.getInstance().getMbroadcast()
										.get(MyApplication.getInstance().getlive_id() + 1).getIos() == null) {
							// live_id is incremented before the service call, so the entry lookup
							// and the fragment's icon update both see the new index.
							MyApplication.getInstance().setlive_id(MyApplication.getInstance().getlive_id() + 1);
							mRadioService.start((Activity) mContext, live_url);
						} else {
							MyApplication.getInstance().setlive_id(MyApplication.getInstance().getlive_id() + 1);
							mRadioService.playNext((Activity) mContext,
									MyApplication.getInstance().getMbroadcast()
											.get(MyApplication.getInstance().getlive_id()).getIos());
						}
						// 调用改变next，prev函数 改变图标
						fragments.get(vPager.getCurrentItem())
								.changenext_prev(MyApplication.getInstance().getlive_id());
					}
				}
			} else {
				Toast.makeText(mContext, "节目还未录制", Toast.LENGTH_SHORT).show();
			}
		} else if (ids == R.id.radio_play_pause) {
			if (mRadioService != null) {
				// The checkbox toggles itself on click; the status listener's onStart and onPause
				// then set it to the player's real state.
				mRadioService.playOrPause();
			}
		} else if (ids == R.id.radio_prev) {
			if (mRadioService != null && MyApplication.getInstance().getId() == id) {
				// Stops at the first entry; live_id is decremented before its getIos value is
				// passed to playPrev.
				if (MyApplication.getInstance().getlive_id() > 0) {
					MyApplication.getInstance().setlive_id(MyApplication.getInstance().getlive_id() - 1);
					mRadioService.playPrev((Activity) mContext,
							MyApplication.getInstance().getMbroadcast().get(MyApplication.getInstance().getlive_id())
									.getIos());
					// 调用改变next，prev函数 改变图标
					fragments.get(vPager.getCurrentItem()).changenext_prev(MyApplication.getInstance().getlive_id());
				}
			} else {
				Toast.makeText(mContext, "节目还未录制", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * After a pause, clearing the flag lets the still-running animator continue from its frozen
	 * angle. Otherwise the animator is started from 0°.
	 */
	public void animStart() {
		if (mUpdateListener.isPause) {
			mUpdateListener.play();
		} else {
			mObjectAnimator.start();
		}
	}

	public void animPause() {
		mUpdateListener.pause();
	}

	public void bindRadioService(Activity paramActivity) {
		mConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName paramComponentName) {
			}

			@Override
			public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
				// The service's channel is copied before createTab so the fragments load that
				// channel. The status and time listeners are set afterwards.
				mBinder = (RadioBinder) paramIBinder;
				mRadioService = mBinder.getService();
				mRadioService.setlivechangeListener(new RadioService.changeLive() {
					@Override
					public void change(int id, String url) {
						// A channel change from the service updates the URL and id, then refreshes
						// every tab's data for the new channel.
						live_url = url;
						RadioPlayView.this.id = id;
						changeFragmentData(id);
					}
				});
				id = mRadioService.getId();
				createTab(true, null);
				mBinder.setPlayStatusListener(new RadioPlayStatusListener() {
					@Override
					public void onStart() {
						setTitle(mRadioService.getTitle());
						play_pause.setChecked(true);
						mLoading.setVisibility(View.GONE);
						animStart();
					}

					@Override
					public void onPrepare() {
						mLoading.setVisibility(View.VISIBLE);
					}

					@Override
					public void onPause() {
						play_pause.setChecked(false);
						animPause();
					}

					@Override
					public void onError() {
						play_pause.setChecked(false);
						mLoading.setVisibility(View.GONE);
						animPause();
					}

					@Override
					public void onComplete() {
						play_pause.setChecked(false);
						animPause();
					}

					@Override
					public void onBuffer(boolean isBufferStart) {
						// Buffering start shows the loader, unchecks the button and freezes the
						// disc; buffering end reverses all three.
						if (isBufferStart) {
							play_pause.setChecked(false);
							mLoading.setVisibility(View.VISIBLE);
							animPause();
						} else {
							mLoading.setVisibility(View.GONE);
							play_pause.setChecked(true);
							animStart();
						}
					}

				});
				mBinder.setPlayTimeListener(new RadioBinder.OnPlayTimeListener() {

					@Override
					public void onPlayTime(long paramTotalTime, long paramPlayTime) {
						setProgress(paramTotalTime, paramPlayTime);
					}
				});
			}
		};
		RadioService.bindService(paramActivity, mConnection);
	}

	public void unbindService() {
		// Listeners are cleared before unbinding so the binder stops calling into this view.
		// bindRadioService must have run first, since mConnection is passed to unbindService.
		if (mBinder != null) {
			mBinder.setPlayStatusListener(null);
			mBinder.setPlayTimeListener(null);
		}
		mContext.unbindService(mConnection);
		mConnection = null;
	}

	public void setOnBackPressedListener(OnBackPressedListener paramOnBackPressedListener) {
		onBackPressedListener = paramOnBackPressedListener;
	}

	public interface OnBackPressedListener {
		public void onBack();
	}

	/**
	 * Freezes the rotation without cancelling the animator. On the first paused frame it records
	 * the play time and fraction and swaps in an interpolator returning that fraction, so every
	 * frame draws the same angle; e.g. fraction 0.25 holds the disc at 90°.
	 */
	public class FMAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		private boolean isPause = false;
		private boolean isPaused = false;
		private float mCurrentPosition = 0f;
		private long mCurrentPlayTime = 0;

		public boolean isPause() {
			return isPause;
		}

		public void pause() {
			isPause = true;
		}

		public void play() {
			isPause = false;
			isPaused = false;
		}

		@Override
		public void onAnimationUpdate(final ValueAnimator mValueAnimator) {
			if (isPause) {
				// isPaused makes the capture happen once per pause, so later frames do not
				// overwrite the recorded position.
				if (!isPaused) {
					mCurrentPlayTime = mValueAnimator.getCurrentPlayTime();
					mCurrentPosition = mValueAnimator.getAnimatedFraction();
					mValueAnimator.setInterpolator(new Interpolator() {
						@Override
						public float getInterpolation(float input) {
							return mCurrentPosition;
						}
					});
					isPaused = true;
				}
				// Each paused frame schedules a one-frame timer that resets the play time to the
				// recorded value, keeping the animator's clock from moving on.
				new CountDownTimer(ValueAnimator.getFrameDelay(), ValueAnimator.getFrameDelay()) {

					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						mValueAnimator.setCurrentPlayTime(mCurrentPlayTime);
					}
				}.start();
			} else {
				// After play() clears the flags, the constant interpolator is dropped so the angle
				// follows play time again.
				mValueAnimator.setInterpolator(null);
			}
		}
	}

	private class TabFragmentPagerAdapter1 extends FragmentPagerAdapter {
		private List<ListradioProgramFragment> fragmentsList;

		public TabFragmentPagerAdapter1(FragmentManager fm, List<ListradioProgramFragment> fragments) {
			super(fm);
			// Holds the outer fragments list object itself, so getCount follows its current size.
			this.fragmentsList = fragments;
		}

		public TabFragmentPagerAdapter1(FragmentActivity activity, List<ListradioProgramFragment> list) {
			super(activity.getSupportFragmentManager());
			this.fragmentsList = list;
		}

		@Override
		public Fragment getItem(int arg) {
			return this.fragmentsList.get(arg);
		}

		@Override
		public int getCount() {
			return this.fragmentsList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitleList.get(position).toString();
		}
	}

	/**
	 * When the user has moved to another tab, the previously recorded tab's fragment gets
	 * changeLiveProgramState(-1), and the current tab becomes the recorded one.
	 */
	private void checkCurPlayingFragment() {
		if (curPlayingFragmentIndex != vPager.getCurrentItem()) {
			fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
			curPlayingFragmentIndex = vPager.getCurrentItem();
		}
	}

	private void initReceiver() {
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context paramContext, Intent paramIntent) {
				String action = paramIntent.getAction();
				// send_int 1 restarts the live URL. Any other value plays the getIos value of the
				// entry at live_id; both then update the recorded tab.
				if (action.equals("com.smart.cangzhou.bc.bro_program_change")) {
					if (paramIntent.getExtras().getInt("send_int") == 1) {// 直播
						mRadioService.start((Activity) mContext, live_url);
						checkCurPlayingFragment();
					} else {// 点播
						mRadioService.start((Activity) mContext,
								MyApplication.getInstance().getMbroadcast().get(MyApplication.getInstance().getlive_id())
										.getIos());
						checkCurPlayingFragment();
					}
				} else if (action.equals("com.smart.cangzhou.bc.refresh_live_date" + id)) {
					// On a refresh for this channel, today's fragment closes its data before every
					// tab is reloaded.
					fragments.get(0).closeData();
					changeFragmentData(id);
				}
			}
		};
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.smart.cangzhou.bc.bro_program_change");
		mFilter.addAction("com.smart.cangzhou.bc.refresh_live_date" + id);
		mContext.registerReceiver(mReceiver, mFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with the registration in initView, so a view attached again after detaching no
		// longer receives these broadcasts.
		mContext.unregisterReceiver(mReceiver);
		super.onDetachedFromWindow();
	}
}
