/*
 * Radio player screen that inflates the radio layout, binds to RadioService and mirrors the
 * playback state it reports. The prev, next and play/pause buttons only reach the service after
 * bindRadioService's connection has stored it; before that they do nothing. unbindService is meant
 * to follow bindRadioService, since it clears both binder listeners and then unbinds the stored
 * connection. Status callbacks toggle the play/pause check box and the loading indicator and start
 * or pause a spinning disc. Play-time callbacks drive the seek bar and time labels. Pausing the
 * disc freezes the running animator through FMAnimatorUpdateListener rather than cancelling it.
 */
package io.vov.vitamio.fm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import io.vov.vitamio.R;
import io.vov.vitamio.utils.StringUtils;

public class RadioPlayView extends ViewGroup implements View.OnClickListener {
	private RadioBinder mBinder;
	private Context mContext;
	private ServiceConnection mConnection;
	private ObjectAnimator mObjectAnimator;
	private RadioService mRadioService;
	private View mRootView;
	private FMAnimatorUpdateListener mUpdateListener;
	private TextView currentTimeTV, totalTimeTV, titleTV;
	private SeekBar controlProgress;
	private CheckBox play_pause;
	private ImageView rotateIV;
	private OnBackPressedListener onBackPressedListener;

	/**
	 * Shown while preparing or buffering; hidden on start, on error and when buffering ends.
	 */
	private View mLoading = null;

	public RadioPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RadioPlayView(Context context) {
		this(context, null);
	}

	public RadioPlayView(Context context, AttributeSet attrs) {
		// Passes -1 as defStyle; all setup happens in initView from the three-argument
		// constructor.
		this(context, attrs, -1);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent and added as this view's child, so onLayout stacks it from the
		// top at its measured size.
		mRootView = inflater.inflate(R.layout.radio_layout, null);
		addView(mRootView);
		mRootView.findViewById(R.id.radio_back).setOnClickListener(this);
		mLoading = mRootView.findViewById(R.id.radio_loading);
		controlProgress = (SeekBar) mRootView.findViewById(R.id.radio_control_progress);
		// The bar counts in thousandths of the total time, and setProgress scales onto this range.
		controlProgress.setMax(1000);
		controlProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar paramSeekBar) {
				onProgressChanged(paramSeekBar, paramSeekBar.getProgress(), true);
			}

			@Override
			public void onStopTrackingTouch(SeekBar paramSeekBar) {

			}
		});
		totalTimeTV = (TextView) mRootView.findViewById(R.id.radio_play_total_time);
		currentTimeTV = (TextView) mRootView.findViewById(R.id.radio_play_curret_time);
		titleTV = (TextView) mRootView.findViewById(R.id.radio_title);
		rotateIV = (ImageView) mRootView.findViewById(R.id.radio_rotate);
		mUpdateListener = new FMAnimatorUpdateListener();
		// One full turn every 10 seconds, repeating without end; the update listener lets
		// animPause hold the angle where it is.
		mObjectAnimator = ObjectAnimator.ofFloat(rotateIV, "rotation", new float[] { 0.0F, 360.0F }).setDuration(10000L);
		mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mObjectAnimator.addUpdateListener(mUpdateListener);

		play_pause = (CheckBox) mRootView.findViewById(R.id.radio_play_pause);
		play_pause.setOnClickListener(this);
		mRootView.findViewById(R.id.radio_prev).setOnClickListener(this);
		mRootView.findViewById(R.id.radio_next).setOnClickListener(this);
	}

	public void setTitle(String paramTitle) {
		if (!TextUtils.isEmpty(paramTitle)) {
			titleTV.setText(paramTitle);
		}
	}

	/**
	 * Maps a total and an elapsed time onto the 0 to 1000 bar. A total of -1 fills the bar and
	 * updates only the elapsed label. Otherwise, for example, 30000 played of 120000 gives 30000 *
	 * 1000 / 120000 = 250. An elapsed time of 0 or less leaves the bar where it was but still
	 * updates both labels.
	 */
	private void setProgress(long paramTotalTime, long paramCurPlayTime) {
		if (paramTotalTime == -1) {
			controlProgress.setProgress(controlProgress.getMax());
			currentTimeTV.setText(StringUtils.generateTime(paramCurPlayTime));
		} else {
			if (paramCurPlayTime > 0) {
				long lPer = paramCurPlayTime * 1000 / paramTotalTime;
				controlProgress.setProgress((int) lPer);
			}
			currentTimeTV.setText(StringUtils.generateTime(paramCurPlayTime));
			totalTimeTV.setText(StringUtils.generateTime(paramTotalTime));
		}
	}

	/**
	 * Places children top to bottom from this view's origin, each at its measured width and
	 * height, ignoring the given bounds and any padding.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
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

	/**
	 * Takes the full offered size in both AT_MOST and EXACTLY modes, so wrap_content also fills
	 * the space available; children are measured with the same specs.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureWidth = measureWidth(widthMeasureSpec);
		int measureHeight = measureHeight(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeight);
	}

	/**
	 * Returns 0 in UNSPECIFIED mode, because no case matches it.
	 */
	private int measureWidth(int pWidthMeasureSpec) {
		int result = 0;
		int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);// 得到模式
		int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);// 得到尺寸

		switch (widthMode) {
			// AT_MOST，相当于我们设置为wrap_content
			case MeasureSpec.AT_MOST:
			// FILL_PARENT，相当于我们设置为match_parent或者为一个具体的值
			case MeasureSpec.EXACTLY:
				result = widthSize;
				break;
		}
		return result;
	}

	/**
	 * Same rule as measureWidth, applied to the height.
	 */
	private int measureHeight(int pHeightMeasureSpec) {
		int result = 0;
		int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
		int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);

		switch (heightMode) {
			// AT_MOST，相当于我们设置为wrap_content
			case MeasureSpec.AT_MOST:
			// FILL_PARENT，相当于我们设置为match_parent或者为一个具体的值
			case MeasureSpec.EXACTLY:
				result = heightSize;
				break;
		}
		return result;
	}

	/**
	 * Back works even without a service; the other buttons are ignored until the connection has
	 * stored one.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.radio_back) {
			if (onBackPressedListener != null) {
				onBackPressedListener.onBack();
			}
		} else if (id == R.id.radio_next) {
			if (mRadioService != null) {
				mRadioService.playNext();
			}
		} else if (id == R.id.radio_play_pause) {
			if (mRadioService != null) {
				mRadioService.playOrPause();
			}
		} else if (id == R.id.radio_prev) {
			if (mRadioService != null) {
				mRadioService.playPrev();
			}
		}
	}

	/**
	 * Resumes a frozen animator if animPause held it; otherwise it calls start.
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

	/**
	 * 绑定服务
	 */
	public void bindRadioService() {

		// Each call builds a new connection, replacing the one unbindService would release.
		mConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName paramComponentName) {
			}

			@Override
			public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
				// The cast depends on the service returning a RadioBinder when bound.
				mBinder = (RadioBinder) paramIBinder;
				mRadioService = mBinder.getService();
				mBinder.setPlayStatusListener(new RadioPlayStatusListener() {

					@Override
					public void onStart() {
						// Rereads the title from the service on every start, so a new station's
						// title replaces the old one.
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

					}

					@Override
					public void onBuffer(boolean isBufferStart) {
						// Buffering start unchecks play/pause, shows the spinner and freezes the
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
		mContext.bindService(new Intent(mContext, RadioService.class), mConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Listeners are cleared first so the binder stops calling into this view; mConnection is then
	 * dropped, so each unbind pairs with one bindRadioService.
	 */
	public void unbindService() {
		if (mBinder != null) {
			mBinder.setPlayStatusListener(null);
			mBinder.setPlayTimeListener(null);
		}
		mContext.unbindService(mConnection);
		mConnection = null;
	}

	/**
	 * Freezes a running animator without cancelling it. While isPause is set, each frame forces a
	 * constant interpolation and rewinds the play time to where the pause began. For example, a
	 * pause at fraction 0.25 holds the disc at 90 degrees until play() is called.
	 */
	public class FMAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		private boolean isPause = false;
		private boolean isPaused = false;
		/**
		 * Fraction captured on the first paused frame; the constant interpolator returns it on
		 * every later frame.
		 */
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

		public void onAnimationUpdate(ValueAnimator mValueAnimator) {

			if (isPause) {
				// 第一次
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
				// 每帧把播放时间重置为暂停时的位置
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
				// Runs on every playing frame; dropping the constant interpolator lets the angle
				// follow time again.
				mValueAnimator.setInterpolator(null);
			}
		}
	}

	/**
	 * Notified when the layout's back button is tapped; the view itself does nothing else on back.
	 */
	public interface OnBackPressedListener {
		public void onBack();
	}

	public void setOnBackPressedListener(OnBackPressedListener paramOnBackPressedListener) {
		this.onBackPressedListener = paramOnBackPressedListener;
	}
}
