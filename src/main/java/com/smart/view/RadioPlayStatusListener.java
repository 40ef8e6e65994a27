package com.smart.view;

/**
 * Playback events of RadioService, handed on by RadioBinder to the bound RadioPlayView.
 * isBufferStart is true when buffering begins and false when it ends.
 */
public interface RadioPlayStatusListener {
	void onBuffer(boolean isBufferStart);

	void onComplete();

	void onError();

	void onPause();

	void onPrepare();

	void onStart();
}
