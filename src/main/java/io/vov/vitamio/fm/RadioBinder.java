/*
 * Binder that a RadioService hands to its clients, exposing the service and relaying its playback
 * events to them. It holds at most one status listener and one play-time listener at a time, each
 * replaced by its setter. Every on* method forwards to the current listener and does nothing while
 * that listener is null. Clients can therefore detach by setting both listeners to null before
 * unbinding, and events fired in the meantime are dropped.
 */
package io.vov.vitamio.fm;

import android.os.Binder;

public class RadioBinder extends Binder {
	private RadioPlayStatusListener mStatusListener;
	private RadioService radioService;
	private OnPlayTimeListener mPlayTimeListener;

	public RadioBinder(RadioService paramRadioService) {
		this.radioService = paramRadioService;
	}

	public RadioService getService() {
		return radioService;
	}

	public void setPlayStatusListener(RadioPlayStatusListener paramPlayStatusListener) {
		mStatusListener = paramPlayStatusListener;
	}

	public void onStart() {
		if (mStatusListener != null) {
			mStatusListener.onStart();
		}

	}

	public void onPause() {
		if (mStatusListener != null) {
			mStatusListener.onPause();
		}

	}

	public void onError() {
		if (mStatusListener != null) {
			mStatusListener.onError();
		}

	}

	public void onComplete() {
		if (mStatusListener != null) {
			mStatusListener.onComplete();
		}

	}

	public void onPrepare() {
		if (mStatusListener != null) {
			mStatusListener.onPrepare();
		}
	}

	public void onBuffer(boolean isBufferStart) {
		if (mStatusListener != null) {
			mStatusListener.onBuffer(isBufferStart);
		}
	}

	public void setPlayTimeListener(OnPlayTimeListener paramPlayTimeListener) {
		this.mPlayTimeListener = paramPlayTimeListener;
	}

	/**
	 * Passes both times through unchanged; the player view reads a total of -1 as a stream with no
	 * known length.
	 */
	public void onPlayTime(long paramTotalTime, long paramPlayTime) {
		if (mPlayTimeListener != null) {
			mPlayTimeListener.onPlayTime(paramTotalTime, paramPlayTime);
		}
	}

	public interface OnPlayTimeListener {
		void onPlayTime(long totalTime, long playTime);
	}
}
