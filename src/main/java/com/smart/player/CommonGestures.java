package com.smart.player;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns the touches on a player into its gestures: single and double tap, long press, pinch,
 * a vertical slide on the left or the right half of the screen (as a share of the screen height,
 * upwards positive, counted from where the finger went down) and a horizontal slide (its distance
 * from where the finger went down). Each gesture begins with onGestureBegin and ends with
 * onGestureEnd when the finger is lifted.
 */
public class CommonGestures {
	public static final int SCALE_STATE_BEGIN = 0;
	public static final int SCALE_STATE_SCALEING = 1;
	public static final int SCALE_STATE_END = 2;

	private static final int SLIDE_NONE = 0, SLIDE_VERTICAL = 1, SLIDE_HORIZONTAL = 2;

	private final Context mContext;
	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleDetector;
	private TouchListener mListener;
	private boolean mEnabled = true;
	private int mSlide = SLIDE_NONE;

	public CommonGestures(Context context) {
		mContext = context;
		mGestureDetector = new GestureDetector(context, new GestureListener());
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	public void setTouchListener(TouchListener listener, boolean enabled) {
		mListener = listener;
		mEnabled = enabled;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (mListener == null || !mEnabled) {
			return false;
		}
		if (event.getPointerCount() > 1) {
			return mScaleDetector.onTouchEvent(event);
		}
		boolean handled = mGestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mSlide = SLIDE_NONE;
			mListener.onGestureEnd();
		}
		return handled;
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			mSlide = SLIDE_NONE;
			mListener.onGestureBegin();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
			if (down == null || move == null) {
				return false;
			}
			float dx = move.getX() - down.getX();
			float dy = move.getY() - down.getY();
			if (mSlide == SLIDE_NONE) {
				mSlide = Math.abs(dx) > Math.abs(dy) ? SLIDE_HORIZONTAL : SLIDE_VERTICAL;
			}
			int width = mContext.getResources().getDisplayMetrics().widthPixels;
			int height = mContext.getResources().getDisplayMetrics().heightPixels;
			if (mSlide == SLIDE_HORIZONTAL) {
				mListener.onHorizontalSliding(dx > 0, Math.abs(dx));
			} else if (height > 0) {
				float percent = -dy / height;
				if (down.getX() < width / 2) {
					mListener.onLeftSlide(percent);
				} else {
					mListener.onRightSlide(percent);
				}
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			mListener.onSingleTap();
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			mListener.onDoubleTap();
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			mListener.onLongPress();
		}
	}

	private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mListener.onScale(detector.getScaleFactor(), SCALE_STATE_BEGIN);
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mListener.onScale(detector.getScaleFactor(), SCALE_STATE_SCALEING);
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			mListener.onScale(detector.getScaleFactor(), SCALE_STATE_END);
		}
	}

	public interface TouchListener {
		void onGestureBegin();

		void onGestureEnd();

		void onLeftSlide(float percent);

		void onRightSlide(float percent);

		void onSingleTap();

		void onDoubleTap();

		void onScale(float scaleFactor, int state);

		void onLongPress();

		void onHorizontalSliding(boolean isRight, float dis);
	}
}
