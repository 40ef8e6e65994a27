/*
 * Stand-in for Vitamio's io.vov.vitamio.widget.VideoView (a native media player library that no
 * registry serves): a SurfaceView that plays through Android's own android.media.MediaPlayer.
 * The media is opened as soon as it is set (sound plays before the surface exists, as the radio
 * service needs) and the picture goes to the surface once it is made. Buffering is the time
 * between MEDIA_INFO_BUFFERING_START and END, as the player reports it.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
	/** Layouts of setVideoLayout: the video's own size, scaled to fit, stretched, zoomed to fill. */
	public static final int VIDEO_LAYOUT_ORIGIN = 0;
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_STRETCH = 2;
	public static final int VIDEO_LAYOUT_ZOOM = 3;

	private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4,
			COMPLETED = 5, ERROR = -1;

	private android.media.MediaPlayer mPlayer;
	private MediaPlayer mWrapper;
	private Uri mUri;
	private int mState = IDLE;
	private boolean mStartWhenPrepared;
	private boolean mBuffering;
	private int mBufferPercent;
	private SurfaceHolder mHolder;
	private int mLayout = VIDEO_LAYOUT_SCALE;
	private float mAspectRatio;

	private MediaPlayer.OnPreparedListener mOnPrepared;
	private MediaPlayer.OnCompletionListener mOnCompletion;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdate;
	private MediaPlayer.OnErrorListener mOnError;
	private MediaPlayer.OnInfoListener mOnInfo;
	private MediaPlayer.OnSurfaceViewChangeListener mOnSurfaceChange;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		mStartWhenPrepared = false;
		openVideo();
		requestLayout();
		invalidate();
	}

	private void openVideo() {
		if (mUri == null) {
			return;
		}
		release();
		mBuffering = false;
		mBufferPercent = 0;
		mPlayer = new android.media.MediaPlayer();
		mWrapper = new MediaPlayer(mPlayer);
		mPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				mState = PREPARED;
				requestLayout();
				if (mOnPrepared != null) {
					mOnPrepared.onPrepared(mWrapper);
				}
				if (mStartWhenPrepared) {
					start();
				}
			}
		});
		mPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer mp) {
				mState = COMPLETED;
				mStartWhenPrepared = false;
				if (mOnCompletion != null) {
					mOnCompletion.onCompletion(mWrapper);
				}
			}
		});
		mPlayer.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
				mBufferPercent = percent;
				if (mOnBufferingUpdate != null) {
					mOnBufferingUpdate.onBufferingUpdate(mWrapper, percent);
				}
			}
		});
		mPlayer.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					mBuffering = true;
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					mBuffering = false;
				}
				return mOnInfo != null && mOnInfo.onInfo(mWrapper, what, extra);
			}
		});
		mPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				mState = ERROR;
				mStartWhenPrepared = false;
				return mOnError != null && mOnError.onError(mWrapper, what, extra);
			}
		});
		try {
			mPlayer.setDataSource(getContext(), mUri);
			if (mHolder != null) {
				mPlayer.setDisplay(mHolder);
			}
			mPlayer.setScreenOnWhilePlaying(true);
			mPlayer.prepareAsync();
			mState = PREPARING;
		} catch (Exception e) {
			mState = ERROR;
			if (mOnError != null) {
				mOnError.onError(mWrapper, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	private void release() {
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer.release();
			mPlayer = null;
		}
		mState = IDLE;
	}

	private boolean isInPlaybackState() {
		return mPlayer != null && mState != ERROR && mState != IDLE && mState != PREPARING;
	}

	public void start() {
		if (isInPlaybackState()) {
			mPlayer.start();
			mState = PLAYING;
		}
		mStartWhenPrepared = true;
	}

	public void pause() {
		if (isInPlaybackState() && mPlayer.isPlaying()) {
			mPlayer.pause();
			mState = PAUSED;
		}
		mStartWhenPrepared = false;
	}

	/** Opens the last media again after stopPlayback or an error. */
	public void resume() {
		if (mPlayer == null || mState == ERROR) {
			openVideo();
		}
	}

	public void stopPlayback() {
		if (mPlayer != null) {
			mPlayer.stop();
		}
		release();
		mStartWhenPrepared = false;
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mPlayer.isPlaying();
	}

	public boolean isBuffering() {
		return mPlayer != null && mBuffering;
	}

	public int getBufferPercentage() {
		return mPlayer != null ? mBufferPercent : 0;
	}

	public long getDuration() {
		return isInPlaybackState() ? mPlayer.getDuration() : -1;
	}

	public long getCurrentPosition() {
		return isInPlaybackState() ? mPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(long msec) {
		if (isInPlaybackState()) {
			mPlayer.seekTo((int) msec);
		}
	}

	/** The decoder's buffer: Android's player sizes its own. */
	public void setBufferSize(int bufSize) {
	}

	/** Android's player chooses the decoder itself. */
	public void setHardwareDecoder(boolean hardware) {
	}

	public void setVideoChroma(int chroma) {
		getHolder().setFormat(chroma == MediaPlayer.VIDEOCHROMA_RGB565 ? PixelFormat.RGB_565 : PixelFormat.RGBA_8888);
	}

	/** One of the VIDEO_LAYOUT_ values; a ratio of 0 or less keeps the video's own. */
	public void setVideoLayout(int layout, float aspectRatio) {
		mLayout = layout;
		mAspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		int videoWidth = isInPlaybackState() ? mPlayer.getVideoWidth() : 0;
		int videoHeight = isInPlaybackState() ? mPlayer.getVideoHeight() : 0;
		float ratio = mAspectRatio > 0 ? mAspectRatio
				: videoHeight > 0 ? (float) videoWidth / videoHeight : 0;
		if (ratio > 0 && width > 0 && height > 0 && mLayout != VIDEO_LAYOUT_STRETCH) {
			if (mLayout == VIDEO_LAYOUT_ORIGIN && videoWidth > 0 && videoWidth < width
					&& videoHeight < height) {
				width = (int) (videoHeight * ratio);
				height = videoHeight;
			} else if ((mLayout == VIDEO_LAYOUT_ZOOM) == ((float) width / height > ratio)) {
				height = (int) (width / ratio);
			} else {
				width = (int) (height * ratio);
			}
		}
		setMeasuredDimension(width, height);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPrepared = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletion = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdate = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnError = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfo = l;
	}

	public void setOnSurfaceViewChangeListener(MediaPlayer.OnSurfaceViewChangeListener l) {
		mOnSurfaceChange = l;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		if (mPlayer != null) {
			mPlayer.setDisplay(holder);
		}
		if (mOnSurfaceChange != null) {
			mOnSurfaceChange.onCreate();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
		if (mPlayer != null) {
			mPlayer.setDisplay(null);
		}
		if (mOnSurfaceChange != null) {
			mOnSurfaceChange.onDestroy();
		}
	}
}
