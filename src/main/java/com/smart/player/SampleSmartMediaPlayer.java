/*
 * Wraps a VideoView and its overlay controls inside a given root layout, driving playback, a seek
 * slider, an auto-hiding control bar and touch gestures that change volume or seek. attach() must
 * run before the other methods, since it looks up the child views, wires every listener and loads
 * the bar animations that they all use. setVideoPath and startPlay load a URI, and the prepared
 * callback then starts playback and shows the bar. One main-thread Handler orders three kinds of
 * delayed work: the progress refresh loop, hiding the bar, and hiding the gesture overlay. The
 * gesture callbacks pass the volume baseline, the pending seek target and the seeking flag between
 * gesture begin, slide and end.
 */
package com.smart.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.smart.cangzhou.R;
import com.smart.dialog.RoundProgressDialog;
import com.rey.material.widget.Slider;

import io.vov.vitamio.utils.StringUtils;

public class SampleSmartMediaPlayer implements View.OnClickListener, MediaPlayer.OnInfoListener {

	private ImageView mBtnPlayPause = null;
	// 缓冲
	private OnBufferingListener mBufferingListener = null;

	private View mLoading = null;
	private View mMediaBar = null;
	private String mMediaPath = "";

	private Slider mProgress = null;
	private ViewGroup mRootView = null;
	private TextView mTxtCurrentTime = null;
	private TextView mTxtTotalTime = null;
	private TextView mTxtBufferProgress = null;

	public VideoView mVideoView = null;

	private boolean isRelease = false; // 是否释放

	private Context mContext;

	private AudioManager mAM;// 控制音量
	private CommonGestures mGestures;// 手势处理
	private int mMaxVolume;

	private RoundProgressDialog mVolumeBrightProgressView;// 亮度和音量进度条

	private TextView mOperationSlidingTime;// 快进/快退时显示要跳到的位置（目标时间/电影总时间）

	public SampleSmartMediaPlayer(Context context) {
		mContext = context;
	}

	@Override
	public void onClick(View v) {
		// Every click first shows the bar for 3 seconds; the root view is also registered to this
		// listener in attach, so a click on it only shows the bar.
		showMPBar(3000);
		if (v == mBtnPlayPause) {
			handlePlayOrPause();
		} else if (v == mImageViewUserPausePlay) {
			mImageViewUserPausePlay.setVisibility(View.GONE);
			handlePlayOrPause();
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Buffering start pauses only a playing video and shows the spinner with cleared buffer
		// text; buffering end restarts it if it is not playing. Returning false reports the event
		// as not handled.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:// 701
			if (mVideoView.isPlaying()) {
				hideGestrueView();
				mVideoView.pause();
				if (mLoading.getVisibility() == View.GONE) {
					mLoading.setVisibility(View.VISIBLE);
				}
				mTxtBufferProgress.setVisibility(View.VISIBLE);
				mTxtBufferProgress.setText("");
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:// 702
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
	 * onBuffering is called with 0 when a new path starts loading, and onPrepared once the media
	 * is ready and playing.
	 */
	public interface OnBufferingListener {
		public void onBuffering(int percent);

		public void onPrepared();
	}

	public void attach(View view) {
		mRootView = (ViewGroup) view;
		mVideoView = (VideoView) mRootView.findViewById(R.id.smp_videoview);

		mMediaBar = mRootView.findViewById(R.id.smp_control_bar);
		mTxtCurrentTime = (TextView) mRootView
				.findViewById(R.id.smp_control_time_current);
		mTxtTotalTime = (TextView) mRootView
				.findViewById(R.id.smp_control_time_total);
		mProgress = (Slider) mRootView
				.findViewById(R.id.smp_control_progress);
		mBtnPlayPause = (ImageView) mRootView
				.findViewById(R.id.smp_control_playpause);

		mLoading = mRootView.findViewById(R.id.smp_pb_loading);

		mTxtBufferProgress = (TextView) mRootView
				.findViewById(R.id.smp_control_loading_text);

		mVolumeBrightProgressView = (RoundProgressDialog) mRootView
				.findViewById(R.id.smp_control_volume_brightness);
		mPlayProgressLayout = mRootView
				.findViewById(R.id.smp_control_fastforward_rewind);
		mOperationSliding = (ImageView) mRootView
				.findViewById(R.id.smp_progress_way);
		mOperationSlidingTime = (TextView) mRootView
				.findViewById(R.id.smp_sliding_time);
	
		helpMask = mRootView.findViewById(R.id.smp_help_mask);

		mBtnPlayPause.setOnClickListener(this);
		// 手势
		mGestures = new CommonGestures(mContext);
		mGestures.setTouchListener(mTouchListener, true);
		// 音量
		mAM = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAM
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mRootView.setOnTouchListener(new MPTouchListener());
		mRootView.setOnClickListener(this);

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer player) {
				mVideoView.start();
				mVideoView.requestFocus();
				mLoading.setVisibility(View.GONE);

				helpMask.setVisibility(View.GONE);
				updatePausePlay();
				showMPBar(3000);

				if (mBufferingListener != null) {
					mBufferingListener.onPrepared();
				}
			}
		});

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				updatePausePlay();
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mLoading.setVisibility(View.GONE);

				updatePausePlay();
				showMPBar(3000);

				Toast.makeText(mContext, "播放失败", Toast.LENGTH_SHORT).show();
				return false;
			}
		});

		mProgress
				.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {

					@Override
					public void onPositionChanged(Slider view,
							boolean fromUser, float oldPos, float newPos,
							int oldValue, int newValue) {

						// The fromUser check keeps programmatic updates from setProgress, which
						// call setValue with false, from turning into seeks.
						if (fromUser) {
							// The slider runs from 0 to 1000 as thousandths of the duration,
							// matching setProgress: value 250 on a 200000 ms video seeks to 50000
							// ms.
							double duration = (newValue / 1000.d)
									* mVideoView.getDuration();
							if (!mVideoView.isPlaying()) {
								mVideoView.start();
							}
							mVideoView
									.seekTo((int) Math.round(duration));
						}

					}
				});

		// 设置进入/消失动画
		controlInAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.mp_bottom_enter);
		controlOutAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.mp_bottom_out);

		// Starting with the flag false makes the first showMPBar play the enter animation.
		mBarShowing = false;
		setProgress();

		mVideoView.requestFocus();
		mMediaBar.requestFocus();
	}

	/**
	 * Stops playback and hides the view; isRelease stays true until startPlay loads a non-blank
	 * path.
	 */
	public void release() {
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
		}

		mVideoView.stopPlayback();
		isRelease = true;
		mVideoView.pause();
		mVideoView.setVisibility(View.GONE);
	}

	public void resume() {
		if (mVideoView != null) {
			mVideoView.resume();
		}
	}

	public boolean isRelease() {
		return isRelease;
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

	public void setVideoPath(String strVideoFile) {
		// Passing the path already loaded does nothing, so a repeated call does not restart the
		// video.
		if (!mMediaPath.equals(strVideoFile)) {
			mMediaPath = strVideoFile;
			startPlay();
		}
	}

	private ImageView mImageViewUserPausePlay;

	@TargetApi(17)
	public void startPlay() {
		mVideoView.setVisibility(View.VISIBLE);
		// A blank or whitespace-only path makes the view visible but loads nothing.
		if (mMediaPath.trim().length() > 0) {
			isRelease = false;
			mVideoView.setVideoURI(Uri.parse(mMediaPath));
			mVideoView.requestFocus();

			helpMask.setVisibility(View.VISIBLE);

			// VideoView.setOnInfoListener exists only from API 17, so older devices get no
			// buffering start or end handling.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				mVideoView.setOnInfoListener(this);
			}
			mLoading.setVisibility(View.VISIBLE);

			mTxtBufferProgress.setVisibility(View.GONE);
			if (mBufferingListener != null)
				mBufferingListener.onBuffering(0);
		}
	}

	private View mPlayProgressLayout;// 进度显示布局
	private ImageView mOperationSliding;// 快进还是快退的图标
	private float slidingDis = 0;// 滑动的距离
	private boolean isFastforwardOrRewind = false;// 是否正在快进或快退
	private int mVolume = 0;

	private long needSeekToTime = 0;// 需要跳到的时间

	private View helpMask;

	private CommonGestures.TouchListener mTouchListener = new CommonGestures.TouchListener() {

		/** 每次触碰时取一次音量 **/
		@Override
		public void onGestureBegin() {
			// The volume at gesture start is the baseline that controlVolume adds each slide's
			// percentage to, so a slide changes volume relative to where it began.
			mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume < 0) {
				mVolume = 0;
			}
		}

		/** 手势结束时执行跳转并显示控制栏 **/
		@Override
		public void onGestureEnd() {
			/** 判断是否是快进/快退 **/
			if (isFastforwardOrRewind) {
				isFastforwardOrRewind = false;

				// The seek happens once when the finger lifts, not on every slide event, then the
				// bar is shown for 3 seconds.
				mVideoView.seekTo((int) needSeekToTime);
				mMediaBar.setVisibility(View.VISIBLE);
				mMediaBar.startAnimation(controlInAnim);
				showMPBar(3000);
			}
		}

		@Override
		public void onSingleTap() {
			showMPBar(3000);
		}

		@Override
		public void onDoubleTap() {
		}

		@Override
		public void onLongPress() {

		}

		@Override
		public void onLeftSlide(float percent) {
			controlVolume(percent);
		}

		@Override
		public void onRightSlide(float percent) {
			controlVolume(percent);
		}

		public void onScale(float scaleFactor, int state) {
		}

		@Override
		public void onHorizontalSliding(boolean isRight, float dis) {

			/** 隐藏mVolume/mBright的进度条 **/
			mVolumeBrightProgressView.setVisibility(View.GONE);

			if (isRight) {
				/** 快进 **/
				mOperationSliding
						.setBackgroundResource(R.drawable.fastforward);
			} else {
				/** 快退 **/
				mOperationSliding.setBackgroundResource(R.drawable.rewind);
			}

			/** isRight表示往右滑动还是往左滑动 **/
			slidingDis = isRight ? dis : -dis;

			/** 每滑动7个单位对应1秒 **/
			needSeekToTime = mVideoView.getCurrentPosition()
					+ ((long) slidingDis / 7 * 1000);
			// A forward target is clamped to the duration; a backward target is clamped to a
			// minimum of 1 ms.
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
			// Setting the flag is what makes onGestureEnd carry out the seek.
			isFastforwardOrRewind = true;
			// Each slide restarts the 2-second timer, so the overlay stays up while sliding
			// continues.
			sendGestrueHandleMsg();
		}
	};

	// 控制音量
	private void controlVolume(float percent) {
		/** 监听到mVolume/mBright，隐藏快进/快退的布局框 **/
		if (mPlayProgressLayout.getVisibility() == View.VISIBLE) {
			mPlayProgressLayout.setVisibility(View.GONE);
		}
		mVolumeBrightProgressView.setVisibility(View.VISIBLE);
		// 变更进度条
		int v = (int) (mMaxVolume * percent) + mVolume;
		setVolume(v);
		sendGestrueHandleMsg();
	}

	// 播放暂停
	private void handlePlayOrPause() {
	}

	private int count = 0;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The update message reschedules itself every 500 ms only while the bar is showing and
			// the video is playing; otherwise the loop stops until sendMPBarHandleMessage starts
			// it again.
			if (msg.what == MSG_PLAYER_UPDATE_IFO) {
				setProgress();
				if (mBarShowing && mVideoView.isPlaying()) {
					Message newmsg = mHandler
							.obtainMessage(MSG_PLAYER_UPDATE_IFO);
					mHandler.sendMessageDelayed(newmsg, 500L);
				}
			} else if (msg.what == MSG_PLAYER_HIDE_CONTROL_BAR) {
				hideMPBar();
				mHandler.removeMessages(MSG_PLAYER_HIDE_CONTROL_BAR);
			} else if (msg.what == MSG_PLAYER_HIDE_GESTRUE) {
				hideGestrueView();
			}
		}
	};

	/**
	 * The codes tell apart the three message kinds that share mHandler.
	 */
	public static final int MSG_PLAYER_UPDATE_IFO = 0x69;
	public static final int MSG_PLAYER_HIDE_CONTROL_BAR = 0x6a;
	public static final int MSG_PLAYER_HIDE_GESTRUE = 0x6b;

	public Animation controlInAnim;
	public Animation controlOutAnim;

	private boolean mBarShowing;

	/**
	 * Clamps to 0 through mMaxVolume before applying, with no system UI flag, then shows the level
	 * as a percentage: 8 of 15 gives 800 / 15 = 53.
	 */
	private void setVolume(int volume) {
		int index = volume;
		if (index > mMaxVolume) {
			index = mMaxVolume;
		} else if (index < 0) {
			index = 0;
		}

		mAM.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		mVolumeBrightProgressView.setCurrentProgress(index * 100 / mMaxVolume);
	}

	private class MPTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mGestures.onTouchEvent(event);
			// Returning true consumes every touch on the root, so CommonGestures gets the whole
			// down, move and up sequence.
			return true;
		}
	}

	/** 每2秒之后如果没有操作，隐藏整个gestureView层 **/
	private void sendGestrueHandleMsg() {
		// Removing any pending hide first means only the latest gesture's 2-second timer counts.
		mHandler.removeMessages(MSG_PLAYER_HIDE_GESTRUE);
		Message newmsg = mHandler.obtainMessage(MSG_PLAYER_HIDE_GESTRUE);
		mHandler.sendMessageDelayed(newmsg, 2000L);
	}

	private void setProgress() {
		long curPos = mVideoView.getCurrentPosition();
		long dur = mVideoView.getDuration();
		// Before the duration is known it is 0 or less, so the slider is left alone, but both time
		// labels are still written.
		if (mProgress != null && dur > 0) {
			// Position is scaled to 0 to 1000: 30000 ms of 120000 ms gives 250.
			long lPer = (1000l * curPos) / dur;
			mProgress.setValue((int) lPer, false);
		}
		mTxtCurrentTime.setText(StringUtils.generateTime(curPos));
		mTxtTotalTime.setText(StringUtils.generateTime(dur));
	}

	private void sendMPBarHandleMessage(int delay) {
		// The immediate update message starts the 500 ms refresh loop in mHandler.
		mHandler.sendEmptyMessage(MSG_PLAYER_UPDATE_IFO);
		Message msg = mHandler.obtainMessage(MSG_PLAYER_HIDE_CONTROL_BAR);
		// Rescheduling the hide message on every show extends the timeout; a delay of 0 or less
		// leaves the bar up with no hide scheduled.
		if (delay > 0) {
			try {
				mHandler.removeMessages(MSG_PLAYER_HIDE_CONTROL_BAR);
				mHandler.sendMessageDelayed(msg, delay);
			} catch (IllegalArgumentException ex) {
			}
		}
	}

	protected void showMPBar(int delay) {
		// The enter animation and focus request run only when the bar goes from hidden to shown;
		// later calls only refresh the button and the timers.
		if (!mBarShowing) {
			setProgress();
			mMediaBar.setVisibility(View.VISIBLE);
			mMediaBar.startAnimation(controlInAnim);
			mMediaBar.requestFocus();
			mBarShowing = true;
		}
		updatePausePlay();
		sendMPBarHandleMessage(delay);
	}

	protected void hideMPBar() {
		if (mBarShowing) {
			try {
				// Removing pending update messages ends the refresh loop while the bar is hidden.
				mHandler.removeMessages(MSG_PLAYER_UPDATE_IFO);
				mBarShowing = false;
				mMediaBar.setVisibility(View.GONE);
				mMediaBar.startAnimation(controlOutAnim);
			} catch (IllegalArgumentException ex) {
			}
		}
	}

	/** 隐藏整个gestureView层 **/
	private void hideGestrueView() {
		// Clears both overlays and any pending hide message, so a queued hide cannot fire later.
		mVolumeBrightProgressView.setVisibility(View.GONE);
		mPlayProgressLayout.setVisibility(View.GONE);
		mHandler.removeMessages(MSG_PLAYER_HIDE_GESTRUE);
	}

	protected void updatePausePlay() {
		// Image level 1 marks playing and 0 marks paused, letting the button's drawable pick its
		// icon by level.
		boolean bool = mVideoView.isPlaying();
		if (mBtnPlayPause != null) {
			if (bool) {
				mBtnPlayPause.setImageLevel(1);
			} else {
				mBtnPlayPause.setImageLevel(0);
			}
		}
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

}
