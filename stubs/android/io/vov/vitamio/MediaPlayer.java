/*
 * Stand-in for Vitamio's io.vov.vitamio.MediaPlayer (a native media player library that no
 * registry serves): the constants and listener types the app uses, over Android's own
 * android.media.MediaPlayer, which does the playing.
 */
package io.vov.vitamio;

import android.media.PlaybackParams;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
	public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
	public static final int VIDEOCHROMA_RGB565 = 0;
	public static final int VIDEOCHROMA_RGBA = 1;

	private final android.media.MediaPlayer mPlayer;

	public MediaPlayer(android.media.MediaPlayer player) {
		mPlayer = player;
	}

	public void setPlaybackSpeed(float speed) {
		if (speed != 1.0f) {
			mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		}
	}

	public void seekTo(long msec) {
		mPlayer.seekTo((int) msec);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	/** Told when the video surface is made and when it goes. */
	public interface OnSurfaceViewChangeListener {
		void onCreate();

		void onDestroy();
	}
}
