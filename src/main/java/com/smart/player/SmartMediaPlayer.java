/*
 * Binds a Vitamio VideoView and its overlay controls inside a given root layout, and turns taps,
 * double taps and slides into play/pause, fullscreen, aspect-ratio, volume and seek actions.
 * attach must run first: it looks up every view, wires the click, touch and player listeners and
 * loads the animations that the other methods use. Playback starts through setVideoPath, which
 * waits 500 ms before startPlay sets the URI; the prepared callback then starts the video and
 * applies any pending seek. A Handler drives the timing: it refreshes progress every 500 ms while
 * the bar is shown and playing, hides the bar after the delay given to showMPBar, and hides the
 * volume and seek overlays 2 s after the last gesture. Flags such as mBarShowing, mFullScreen,
 * isLocked and the showing flags of the top strip, lock button and scale panel keep these overlays
 * in step.
 */
package com.smart.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.cangzhou.R;
import com.smart.dialog.RoundProgressDialog;
import com.smart.tools.DateUtil;
import com.smart.tools.SharedPreferencesUtil;
import com.rey.material.widget.Slider;
import com.smartlib.view.SmartBatteryView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.fm.RadioService;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.VideoView;

/**
 * 播放控制类
 * 
 * 通用控制包括：
 * 滑动 单点 双点
 */
public class SmartMediaPlayer implements View.OnClickListener, MediaPlayer.OnInfoListener {
	/**
	 * Callbacks for the host: onPrepared runs last in the prepared callback, after any pending
	 * seek, and onBuffering(0) runs each time startPlay hands a non-blank URI to the view.
	 */
	public interface OnBufferingListener {
		public void onPrepared();

		public void onBuffering(int progress);
	}

	// 全屏按纽
	private ImageView mBtnFullScreen = null;
	// 播放按纽
	private ImageView mBtnPlayPause = null;

	// 缓冲监听器
	private OnBufferingListener mBufferingListener = null;

	// 所属Activity
	private Activity activity;

	// 加载中
	private View mLoading = null;

	// 控制条
	private View mMediaBar = null;
	// 媒体路径
	private String mMediaPath = "";

	// 进度条
	private Slider mProgress = null;
	// 快进快退状态
	private View mPlayProgressLayout;

	// 根窗口
	private ViewGroup mRootView = null;

	// 当前时间
	private TextView mTxtCurrentTime = null;
	// 总时间
	private TextView mTxtTotalTime = null;

	// 顶部设置时间和电量层
	private LinearLayout mLinearLayoutTop = null;
	// 直播名称
	private TextView mTxtLiveName = null;
	// 实时时间
	private TextView mTxtTime = null;
	// 电池电量
	private SmartBatteryView mSmartBatteryLevel = null;
	// 缓冲进度文本
	private TextView mTxtBufferProgress = null;

	// 播放遮罩
	private View mask;
	// 视频第一帧
	private ImageView maskbg;

	// 选择视频显示比例
	private LinearLayout mViewChooseScale;
	// 视频比例
	private TextView mTxtVideoScale;
	private ImageView mImageViewBack;

	/**
	 * Null until attach runs, so the methods that use it without a null check need attach first.
	 */
	public VideoView mVideoView = null;

	// 是否是直播
	private boolean mIsLive = false;

	// 手势处理
	private CommonGestures mGestures;
	// 屏幕锁定按纽
	private ImageView mImageViewLock;
	/**
	 * While true, OnFullScreen returns without changing the layout in either direction, so the
	 * double tap, back and fullscreen buttons cannot enter or leave fullscreen.
	 */
	protected boolean isLocked = false;

	/**
	 * Source started by a click on the mask; null or empty makes that click show a toast instead.
	 */
	private String playPath;

	private boolean isChooseScaleShowing = false;
	private boolean isLockShowing = false;
	/**
	 * Gates clicks on the scale items; it turns false as soon as the panel starts hiding, so taps
	 * during the out animation are ignored.
	 */
	private boolean isChooseScaleEnable = false;
	private boolean isTopMsgShowing = false;

	// 音量设置
	private RoundProgressDialog mVolumeBrightProgressView;
	private AudioManager mAM;
	private int mMaxVolume;
	/**
	 * Stream volume read when a gesture begins; volume slides add to this base rather than to the
	 * live volume.
	 */
	private int mVolume = 0;
	/**
	 * Set by a horizontal slide so that onGestureEnd knows to seek to needSeekToTime and bring the
	 * bar back.
	 */
	private boolean isFastforwardOrRewind = false;
	private float slidingDis = 0;
	private long needSeekToTime = 0;
	/**
	 * Index of the chosen child in the scale panel; it starts at 1, which selects layout 1 with a
	 * 4:3 ratio when entering fullscreen.
	 */
	private int mCurScale = 1;
	private ImageView mOperationSliding;
	private TextView mOperationSlidingTime;

	// 需要调整到的位置
	private long needSeek = -1;

	private Context mContext;

	// 控制条动画
	private Animation controlInAnim, controlOutAnim;
	private Animation topInAnim, topOutAnim;
	private Animation leftInAnim, leftOutAnim;
	private Animation rightInAnim, rightOutAnim;

	private boolean mFullScreen;
	private boolean mBarShowing;

	// 电池电量
	private int mBatteryLevel;

	/**
	 * Only stores the context, which is later used for preferences and the radio service checks;
	 * attach must follow before the player is usable.
	 */
	public SmartMediaPlayer(Context context) {
		mContext = context;
	}

	/**
	 * Every click first shows the bar for 3 s; play/pause is ignored while the view is buffering,
	 * and both the fullscreen and back buttons go through the same fullscreen toggle.
	 */
	public void onClick(View v) {

		showMPBar(3000);
		if (v == mBtnPlayPause) {
			if (!mVideoView.isBuffering()) {
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
				} else {
					mVideoView.start();
				}
				updatePausePlay();
			}
		} else if (v == mBtnFullScreen) {
			OnFullScreen(mRootView);
		} else if (v == mask) {
			if (playPath == null || playPath.isEmpty()) {
				Toast.makeText(activity, "加载视频失败或者无视频源", Toast.LENGTH_SHORT)
						.show();
			} else {
				mask.setVisibility(View.GONE);
				setVideoPath(playPath);
			}
		} else if (v == mTxtVideoScale) {
			handleChooseScaleView();
		} else if (v == mImageViewLock) {
			isLocked = isLocked ? false : true;
			if (isLocked) {
				mImageViewLock
						.setBackgroundResource(R.drawable.mp_control_live_locked_bg);
			} else {
				mImageViewLock
						.setBackgroundResource(R.drawable.mp_control_live_lock_bg);
			}
		} else if (v == mImageViewBack) {
			OnFullScreen(mRootView);
		}
	}

	public void IsLive(boolean bLive) {
		mIsLive = bLive;
	}

	public boolean isLive() {
		return mIsLive;
	}

	public boolean isLock() {
		return isLocked;
	}

	public void ExitFullScreen() {
		OnFullScreen(mRootView);
	}

	public void OnFullScreen(View view) {
		if (mFullScreen && !isLocked) {
			mFullScreen = false;
			// Leaving fullscreen always uses layout 3 with ratio 0, whatever scale was chosen.
			mVideoView.setVideoLayout(3, 0.0f);
			// The lock button and scale panel are closed only when the top strip is up, which in
			// fullscreen is whenever the bar is showing.
			if (isTopMsgShowing) {
				hideTopMsg();
				handleLock(false);
				if (isChooseScaleShowing) {
					handleChooseScaleView();
				}
			}
		} else {
			if (isLocked) {
				return;
			}
			// 比例2使用布局3；比例1为4:3，比例2为16:9
			mVideoView.setVideoLayout(
					mCurScale == 2 ? 3 : mCurScale,
					mCurScale == 1 ? 4.0f / 3.0f
							: mCurScale == 2 ? 16.0f / 9.0f : 0.0f);
			mFullScreen = true;
			// The top strip and lock button appear at once only if the bar is already visible;
			// otherwise showMPBar adds them on the next show.
			if (mBarShowing) {
				showTopMsg();
				handleLock(true);
			}
		}
		updateFullScreen();
	}

	/**
	 * On buffering start the video is paused only if it was playing, and the loading spinner and
	 * an empty percent text are shown; on buffering end the help mask is hidden and playback
	 * resumes. Returning false leaves the event to the view's own handling.
	 */
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (mVideoView.isPlaying()) {
				hideGestrueView();
				mVideoView.pause();
				if (mLoading.getVisibility() == View.GONE)
					mLoading.setVisibility(View.VISIBLE);
				mTxtBufferProgress.setVisibility(View.VISIBLE);
				mTxtBufferProgress.setText("");
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			mRootView.findViewById(R.id.mp_help_mask).setVisibility(View.GONE);
			if (!mVideoView.isPlaying()) {
				mVideoView.start();
				mVideoView.requestFocus();
			}

			mLoading.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		updatePausePlay();
		return false;
	}

	/**
	 * Must run before the other methods: it fills every view field from the root layout and
	 * registers this object as click listener for the play, fullscreen, back, lock, scale and mask
	 * views.
	 */
	public void attach(View view, Activity activity) {
		this.activity = activity;
		mRootView = (ViewGroup) view;
		mVideoView = (VideoView) mRootView.findViewById(R.id.mp_videoview);

		mMediaBar = mRootView.findViewById(R.id.mp_control_bar);

		mLinearLayoutTop = (LinearLayout) mRootView
				.findViewById(R.id.mp_control_top_msg);
		mTxtLiveName = (TextView) mRootView
				.findViewById(R.id.mp_control_live_name);
		mSmartBatteryLevel = (SmartBatteryView) mRootView
				.findViewById(R.id.mp_control_battery_level);
		mTxtTime = (TextView) mRootView.findViewById(R.id.mp_control_date_time);

		mViewChooseScale = (LinearLayout) mRootView
				.findViewById(R.id.mp_control_choose_scale_view);

		// Each child's index is captured in count and becomes mCurScale, so child order decides
		// the layout: index 0 gives layout 0 with ratio 0, 1 gives layout 1 with 4:3, 2 gives
		// layout 3 with 16:9, and a higher index is used as the layout with ratio 0.
		for (int i = 0; i < mViewChooseScale.getChildCount(); i++) {
			final TextView mTextView = (TextView) mViewChooseScale
					.getChildAt(i);
			final int count = i;
			mTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					if (isChooseScaleEnable) {
						showMPBar(3000);
						mTxtVideoScale.setText(mTextView.getText());
						mCurScale = count;
						mVideoView.setVideoLayout(
								mCurScale == 2 ? 3 : mCurScale,
								mCurScale == 1 ? 4.0f / 3.0f
										: mCurScale == 2 ? 16.0f / 9.0f
												: 0.0f);
						changeChooseTextViewStatus(mCurScale);
					}
				}
			});
		}

		// Assigned after the loop, which is fine because the item listeners read it only when
		// clicked.
		mTxtVideoScale = (TextView) mRootView
				.findViewById(R.id.mp_control_video_scale);
		mTxtVideoScale.setOnClickListener(this);

		mTxtCurrentTime = (TextView) mRootView
				.findViewById(R.id.mp_control_time_current);
		mTxtTotalTime = (TextView) mRootView
				.findViewById(R.id.mp_control_time_total);
		mProgress = (Slider) mRootView.findViewById(R.id.mp_control_progress);

		mBtnPlayPause = (ImageView) mRootView
				.findViewById(R.id.mp_control_playpause);
		mBtnFullScreen = (ImageView) mRootView
				.findViewById(R.id.mp_control_fullscreen);

		mLoading = mRootView.findViewById(R.id.mp_pb_loading);

		mImageViewBack = (ImageView) mRootView
				.findViewById(R.id.mp_control_back);
		mImageViewBack.setOnClickListener(this);

		mImageViewLock = (ImageView) mRootView
				.findViewById(R.id.mp_control_live_lock);
		mImageViewLock.setOnClickListener(this);

		mTxtBufferProgress = (TextView) mRootView
				.findViewById(R.id.mp_control_loading_text);

		// 音量处理
		mVolumeBrightProgressView = (RoundProgressDialog) mRootView
				.findViewById(R.id.mp_control_volume_brightness);
		mPlayProgressLayout = mRootView
				.findViewById(R.id.mp_control_fastforward_rewind);
		mOperationSliding = (ImageView) mRootView
				.findViewById(R.id.play_progress_way);
		mOperationSlidingTime = (TextView) mRootView
				.findViewById(R.id.play_sliding_time);

		// 播放遮罩
		mask = mRootView.findViewById(R.id.mp_control_mask);
		maskbg = (ImageView) mRootView.findViewById(R.id.mp_control_maskbg);
		// 设置监听器
		mask.setOnClickListener(this);

		mBtnPlayPause.setOnClickListener(this);
		mBtnFullScreen.setOnClickListener(this);

		mGestures = new CommonGestures(activity);
		mGestures.setTouchListener(mTouchListener, true);
		mAM = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAM
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 512 * 1024 = 524288 bytes of buffer.
		mVideoView.setBufferSize(512 * 1024);
		mVideoView.setVideoChroma(MediaPlayer.VIDEOCHROMA_RGB565);
		// The stored value under "is_hard_decoding" must be a Boolean for this cast; it defaults
		// to false.
		mVideoView.setHardwareDecoder((Boolean) SharedPreferencesUtil.getData(
				mContext, "is_hard_decoding", false));

		// Root touches go to MPTouchListener, which feeds the gesture detector only while the mask
		// is hidden.
		mRootView.setOnTouchListener(new MPTouchListener());
		mRootView.setOnClickListener(this);

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer player) {

				// 设置播放速度
				player.setPlaybackSpeed(1.0f);

				// 开始播放
				mVideoView.start();
				mVideoView.requestFocus();

				mLoading.setVisibility(View.GONE);

				updatePausePlay();

				// 显示媒体条
				SmartMediaPlayer.this.showMPBar(3000);

				// A seek past the end is clamped to one millisecond before the duration; for
				// example a 200000 ms request on a 180000 ms video seeks to 179999.
				if (needSeek != -1) {
					if (needSeek >= mVideoView.getDuration()) {
						needSeek = mVideoView.getDuration() - 1;
					}
					player.seekTo(needSeek);
					needSeek = -1;
				}

				if (mBufferingListener != null) {
					mBufferingListener.onPrepared();
				}
			}
		});

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				updatePausePlay();
			}
		});

		mVideoView
				.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					// The callback's percent argument is not used; the text shows the view's own
					// buffer percentage.
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						mTxtBufferProgress.setText(mVideoView
								.getBufferPercentage() + "%");
					}
				});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mLoading.setVisibility(View.GONE);
				updatePausePlay();
				SmartMediaPlayer.this.showMPBar(3000);
				return false;
			}
		});

		mVideoView
				.setOnSurfaceViewChangeListener(new MediaPlayer.OnSurfaceViewChangeListener() {
					@Override
					public void onDestroy() {
					}

					@Override
					public void onCreate() {
						// The help mask is shown whenever the surface is created and hidden again
						// on the next buffering end.
						mRootView.findViewById(R.id.mp_help_mask)
								.setVisibility(View.VISIBLE);
					}
				});

		mProgress
				.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
					public void onPositionChanged(Slider view,
							boolean fromUser, float oldPos, float newPos,
							int oldValue, int newValue) {
						// Slider values are per mille of the duration: newValue 250 on a 120000 ms
						// video seeks to 30000 ms, starting playback first if paused. Live streams
						// and programmatic changes do not seek.
						if (!mIsLive) {
							if (fromUser) {
								double eds = (newValue / 1000.0)
										* mVideoView.getDuration();
								if (!mVideoView.isPlaying()) {
									mVideoView.start();
								}
								mVideoView.seekTo(Math.round(eds));
							}
						}
					}
				});

		controlInAnim = AnimationUtils.loadAnimation(activity,
				R.anim.mp_bottom_enter);
		controlOutAnim = AnimationUtils.loadAnimation(activity,
				R.anim.mp_bottom_out);

		topInAnim = AnimationUtils.loadAnimation(activity,
				R.anim.mp_top_enter);
		topOutAnim = AnimationUtils.loadAnimation(activity,
				R.anim.mp_top_out);

		leftInAnim = AnimationUtils.loadAnimation(activity,
				R.anim.push_left_in);
		leftOutAnim = AnimationUtils.loadAnimation(activity,
				R.anim.push_left_out);

		rightInAnim = AnimationUtils.loadAnimation(activity,
				R.anim.push_right_in);
		rightOutAnim = AnimationUtils.loadAnimation(activity,
				R.anim.push_right_out);

		// Starts windowed with the bar hidden, then draws the initial fullscreen icon and time
		// labels.
		mFullScreen = false;
		mBarShowing = false;

		updateFullScreen();
		setProgress();
		mVideoView.requestFocus();
		mMediaBar.requestFocus();
	}

	/**
	 * Highlights the child at position with a dark background and clears the others.
	 */
	private void changeChooseTextViewStatus(int position) {
		for (int i = 0; i < mViewChooseScale.getChildCount(); i++) {
			View localView = mViewChooseScale.getChildAt(i);
			if (i != position) {
				localView.setBackgroundResource(io.vov.vitamio.R.color.transparent);
			} else {
				localView.setBackgroundResource(R.color.black_gray);
			}
		}
	}

	/**
	 * Slides on either side both adjust volume; single tap shows the bar, double tap toggles
	 * fullscreen, and scale and long press do nothing.
	 */
	private CommonGestures.TouchListener mTouchListener = new CommonGestures.TouchListener() {
		@Override
		public void onLeftSlide(float percent) {
			// 调节音量
			controlVolume(percent);
		}

		@Override
		public void onRightSlide(float percent) {
			// 调节音量
			controlVolume(percent);
		}

		@Override
		public void onSingleTap() {
			// 单击屏幕
			SmartMediaPlayer.this.showMPBar(3000);
		}

		@Override
		public void onDoubleTap() {
			// 双击屏幕
			if (SmartMediaPlayer.this.isFullScreen()) {
				SmartMediaPlayer.this.ExitFullScreen();
			} else {
				SmartMediaPlayer.this.OnFullScreen(mRootView);
			}
		}

		@Override
		public void onScale(float scaleFactor, int state) {
		}

		@Override
		public void onLongPress() {
		}

		@Override
		public void onGestureBegin() {
			// 获取当前声音大小
			mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Negative readings are clamped to 0 so the relative volume math has a valid base.
			if (mVolume < 0) {
				mVolume = 0;
			}
		}

		@Override
		public void onGestureEnd() {
			// 直播无效
			if (isFastforwardOrRewind) {
				isFastforwardOrRewind = false;
				mVideoView.seekTo(needSeekToTime);
				mMediaBar.setVisibility(View.VISIBLE);
				mMediaBar.startAnimation(controlInAnim);
				showMPBar(3000);
			}
		}

		// Ignored for live streams. The distance is cast to long, then divided by 7 with integer
		// division, so every 7 units move one second: dis 50 forward gives 50 / 7 = 7, so 7000 ms
		// past the current position, capped at the duration. Rewinds below zero are clamped to 1
		// ms.
		@Override
		public void onHorizontalSliding(boolean isRight, float dis) {
			if (!mIsLive) {
				// 左右手势
				mVolumeBrightProgressView.setVisibility(View.GONE);
				if (isRight) {
					mOperationSliding
							.setBackgroundResource(R.drawable.fastforward);
				} else {
					mOperationSliding.setBackgroundResource(R.drawable.rewind);
				}
				slidingDis = isRight ? dis : -dis;
				needSeekToTime = mVideoView.getCurrentPosition()
						+ (long) slidingDis / 7 * 1000;
				if (isRight) {
					needSeekToTime = needSeekToTime > mVideoView.getDuration() ? mVideoView
							.getDuration() : needSeekToTime;
				} else {
					needSeekToTime = needSeekToTime > 0 ? needSeekToTime : 1;
				}
				mOperationSlidingTime.setText(StringUtils
						.generateTime(needSeekToTime)
						+ "/"
						+ StringUtils.generateTime(mVideoView.getDuration()));
				mPlayProgressLayout.setVisibility(View.VISIBLE);
				isFastforwardOrRewind = true;
				// Restarts the 2 s timer that hides the overlays, so they stay up while sliding
				// continues.
				sendGestrueHandleMsg();
			}
		}
	};

	// 处理声音
	private void controlVolume(float percent) {
		if (mPlayProgressLayout.getVisibility() == View.VISIBLE) {
			mPlayProgressLayout.setVisibility(View.GONE);
		}
		// 显示声音状态
		mVolumeBrightProgressView.setVisibility(View.VISIBLE);
		int volume = (int) (percent * mMaxVolume) + mVolume;
		setVolume(volume);
		sendGestrueHandleMsg();
	}

	/**
	 * Always returns true, consuming every touch on the root view; while the mask is visible,
	 * touches reach no gesture handling.
	 */
	private class MPTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			if (mask.getVisibility() != View.VISIBLE) {
				mGestures.onTouchEvent(event);
			}
			return true;
		}
	}

	public void release() {
		// Playback is stopped whether playing or paused, and the view is hidden.
		mVideoView.stopPlayback();
		mVideoView.setVisibility(View.GONE);
	}

	public boolean isFullScreen() {
		return mFullScreen;
	}

	public void resume() {
		if (mVideoView != null) {
			mVideoView.resume();
		}
	}

	public void pause() {
		if (mVideoView != null) {
			mVideoView.pause();
			updatePausePlay();
		}
	}

	public void start() {
		if (mVideoView != null) {
			mVideoView.start();
			updatePausePlay();
		}
	}

	public void setVideoPath(final String strVideoFile) {
		setVideoPath(strVideoFile, -1);
	}

	/**
	 * Does nothing if the path equals the last path startPlay used; otherwise it runs both radio
	 * service checks and starts playback 500 ms later on the Handler.
	 */
	public void setVideoPath(final String strVideoFile, final long seekPosition) {
		if (!mMediaPath.equals(strVideoFile)) {
			RadioService.checkService(mContext);
			com.smart.view.RadioService.checkService(mContext);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startPlay(strVideoFile, seekPosition);
				}
			}, 500);
		}
	}

	/**
	 * A blank path still makes the view visible but sets no URI and shows no spinner. The info
	 * listener is set again on each start.
	 */
	private void startPlay(String strVideoFile, long seekPosition) {
		this.needSeek = seekPosition;
		mMediaPath = strVideoFile;
		mVideoView.setVisibility(View.VISIBLE);
		if (strVideoFile.trim().length() > 0) {
			mVideoView.setVideoURI(Uri.parse(mMediaPath));
			mVideoView.requestFocus();
			mVideoView.setOnInfoListener(SmartMediaPlayer.this);
			mLoading.setVisibility(View.VISIBLE);
			mTxtBufferProgress.setVisibility(View.GONE);

			if (null != mBufferingListener) {
				mBufferingListener.onBuffering(0);
			}
		}
	}

	private void updateFullScreen() {
		if (mBtnFullScreen != null) {
			if (mFullScreen) {
				mBtnFullScreen.setImageLevel(1);
			} else {
				mBtnFullScreen.setImageLevel(0);
			}
		}
	}

	/**
	 * Clamps to 0..mMaxVolume, sets the music stream without UI flags and shows the result as a
	 * percent: volume 7 of 15 gives 7 * 100 / 15 = 46.
	 */
	private void setVolume(int volume) {
		if (volume > mMaxVolume) {
			volume = mMaxVolume;
		} else if (volume < 0) {
			volume = 0;
		}
		mAM.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

		mVolumeBrightProgressView.setCurrentProgress(volume * 100 / mMaxVolume);
	}

	/**
	 * Removing the pending message first means only the latest gesture's 2 s delay counts.
	 */
	private void sendGestrueHandleMsg() {
		mHandler.removeMessages(PlayerMsg.PLAYER_HIDE_GESTRUE);
		Message newmsg = mHandler
				.obtainMessage(PlayerMsg.PLAYER_HIDE_GESTRUE);
		mHandler.sendMessageDelayed(newmsg, 2000);
	}

	/**
	 * Progress is per mille: 30000 ms of 120000 ms gives 250. With a duration of 0 or less the
	 * slider is left alone, but both time labels are still written.
	 */
	private void setProgress() {
		long curPos = mVideoView.getCurrentPosition();
		long dur = mVideoView.getDuration();
		if (mProgress != null) {
			if (dur > 0) {
				long lPer = (1000L * curPos) / dur;
				mProgress.setValue((int) lPer, false);
			}
		}
		mTxtCurrentTime.setText(StringUtils.generateTime(curPos));
		mTxtTotalTime.setText(StringUtils.generateTime(dur));
	}

	private void sendMPBarHandleMessage(int autoHideMS) {
		// The progress refresh starts at once. The delayed HIDE_CTROLBAR message is what hides the
		// bar (see handleMessage).
		mHandler.sendEmptyMessage(PlayerMsg.PLAYER_UPDATE_INFO);
		Message msg = mHandler
				.obtainMessage(PlayerMsg.PLAYER_HIDE_CTROLBAR);
		if (autoHideMS > 0) {
			try {
				mHandler.removeMessages(PlayerMsg.PLAYER_HIDE_CTROLBAR);
				mHandler.sendMessageDelayed(msg, autoHideMS);
			} catch (IllegalArgumentException ex) {
			}
		}
	}

	/**
	 * The progress is refreshed only when the bar first appears; each call also refreshes the
	 * clock and battery, the play icon and the hide timer, so repeated taps push the hide time
	 * back.
	 */
	protected void showMPBar(int autoHideMS) {
		if (!mBarShowing) {
			setProgress();
			mMediaBar.setVisibility(View.VISIBLE);
			mMediaBar.startAnimation(controlInAnim);
			mMediaBar.requestFocus();
			mBarShowing = true;
		}
		// 全屏显示顶部状态条
		if (isFullScreen() && !isTopMsgShowing) {
			showTopMsg();
			handleLock(true);
		}
		updateTopMsg();
		updatePausePlay();
		sendMPBarHandleMessage(autoHideMS);
	}

	/**
	 * Stops the progress refresh chain and closes the top strip, lock button and scale panel
	 * before hiding the bar itself.
	 */
	private void hideMPBar() {
		if (mBarShowing) {
			try {
				mHandler.removeMessages(PlayerMsg.PLAYER_UPDATE_INFO);
				if (isTopMsgShowing) {
					hideTopMsg();
				}
				if (isLockShowing) {
					handleLock(false);
				}
				if (isChooseScaleShowing) {
					handleChooseScaleView();
				}
				mBarShowing = false;
				mMediaBar.setVisibility(View.GONE);
				mMediaBar.startAnimation(controlOutAnim);
			} catch (IllegalArgumentException localIllegalArgumentException) {
			}
		}
	}

	/**
	 * Toggles the scale panel with a slide from the right; the enable flag goes off before the
	 * hide animation and on after the show animation starts.
	 */
	private void handleChooseScaleView() {
		if (isChooseScaleShowing) {
			isChooseScaleEnable = false;
			mViewChooseScale.setVisibility(View.GONE);
			mViewChooseScale.startAnimation(rightOutAnim);
		} else {
			mViewChooseScale.setVisibility(View.VISIBLE);
			mViewChooseScale.startAnimation(rightInAnim);
			isChooseScaleEnable = true;
		}
		isChooseScaleShowing = !isChooseScaleShowing ? true : false;
	}

	/**
	 * isLockShowing flips on every call rather than following the argument, so callers pair
	 * showing and hiding calls.
	 */
	private void handleLock(boolean isShowing) {
		mImageViewLock.setVisibility(isShowing ? View.VISIBLE : View.GONE);
		mImageViewLock.startAnimation(isShowing ? leftInAnim : leftOutAnim);
		isLockShowing = !isLockShowing;
	}

	private void showTopMsg() {
		mLinearLayoutTop.setVisibility(View.VISIBLE);
		mLinearLayoutTop.startAnimation(topInAnim);
		isTopMsgShowing = true;
	}

	private void hideTopMsg() {
		mLinearLayoutTop.setVisibility(View.GONE);
		mLinearLayoutTop.startAnimation(topOutAnim);
		isTopMsgShowing = false;
	}

	private void hideGestrueView() {
		mVolumeBrightProgressView.setVisibility(View.GONE);
		mPlayProgressLayout.setVisibility(View.GONE);
		mHandler.removeMessages(PlayerMsg.PLAYER_HIDE_GESTRUE);
	}

	private void updateTopMsg() {
		updateDateTime();
		updateBatteryLevel();
	}

	private void updateDateTime() {
		mTxtTime.setText(DateUtil.getDateTime());
	}

	/**
	 * The stored level reaches the battery view only here, so setBatteryLevel takes effect on the
	 * next showMPBar.
	 */
	private void updateBatteryLevel() {
		mSmartBatteryLevel.setPower(mBatteryLevel);
	}

	public void setBatteryLevel(int mBatteryLevel) {
		this.mBatteryLevel = mBatteryLevel;
	}

	public void setBatteryCharging(boolean isCharging) {
		mSmartBatteryLevel.setCharging(isCharging);
	}

	public void setLiveName(String name) {
		mTxtLiveName.setText(name);
	}

	/**
	 * Shows the mask and, for a non-empty URL, loads the first frame into it; a click on the mask
	 * then starts playPath.
	 */
	public void setMaskBg(String strPicUrl) {
		mask.setVisibility(View.VISIBLE);
		
		if (strPicUrl != null && !"".equals(strPicUrl)) {
			ImageLoader.getInstance().displayImage(strPicUrl,
					maskbg, type_first_options);
		}
	}

	public void setPlayPath(String path) {
		playPath = path;
	}

	/**
	 * Image level 1 draws the playing state and 0 the paused one.
	 */
	protected void updatePausePlay() {
		boolean playing = mVideoView.isPlaying();

		if (mBtnPlayPause != null) {
			if (playing) {
				mBtnPlayPause.setImageLevel(1);
			} else {
				mBtnPlayPause.setImageLevel(0);
			}
		}
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}
	
	/**
	 * First-frame images show a loading placeholder, fall back to a default image on failure, and
	 * are cached on disk but not in memory.
	 */
	private DisplayImageOptions type_first_options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.img_loading_normal)
	.showImageOnFail(R.drawable.vod_first_default).cacheInMemory(false)
	.cacheOnDisk(true).build();

	public void setRightEvent(boolean isRight) {
	}
		
	/**
	 * The Handler uses the looper of the thread that built this object, so these messages run on
	 * that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == PlayerMsg.PLAYER_UPDATE_INFO) {
				SmartMediaPlayer.this.setProgress();
				// The refresh chain continues only while the bar shows and the video plays;
				// showMPBar starts it again.
				if (mBarShowing && mVideoView.isPlaying()) {
					Message newmsg = mHandler
							.obtainMessage(PlayerMsg.PLAYER_UPDATE_INFO);
					mHandler.sendMessageDelayed(newmsg, 500);
				}
			} else if (msg.what == PlayerMsg.PLAYER_HIDE_CTROLBAR) {
				SmartMediaPlayer.this.hideMPBar();
				// Clearing any other queued hide keeps an older message from hiding a bar that is
				// shown again later.
				mHandler.removeMessages(PlayerMsg.PLAYER_HIDE_CTROLBAR);
			} else if (msg.what == PlayerMsg.PLAYER_HIDE_GESTRUE) {
				hideGestrueView();
			}
		}
	};
}
