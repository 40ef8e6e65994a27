package com.smart.view;

import android.os.Binder;

/**
 * Hands the bound client its RadioService and relays playback events to one status listener and
 * one time listener.
 */
public class RadioBinder extends Binder {
	private RadioPlayStatusListener mStatusListener;
	private OnPlayTimeListener mPlayTimeListener;
	private RadioService radioService;

	public RadioBinder(RadioService radioService) {
		this.radioService = radioService;
	}

	public RadioService getService() {
		return radioService;
	}

	public void setPlayStatusListener(RadioPlayStatusListener listener) {
		mStatusListener = listener;
	}

	public void setPlayTimeListener(OnPlayTimeListener listener) {
		mPlayTimeListener = listener;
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

	public void onPlayTime(long totalTime, long playTime) {
		if (mPlayTimeListener != null) {
			mPlayTimeListener.onPlayTime(totalTime, playTime);
		}
	}

	public interface OnPlayTimeListener {
		void onPlayTime(long totalTime, long playTime);
	}
}
