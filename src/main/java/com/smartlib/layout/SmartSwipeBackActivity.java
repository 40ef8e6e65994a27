package com.smartlib.layout;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * A screen that closes when swiped right from its left edge, while swiping back is enabled.
 */
public class SmartSwipeBackActivity extends FragmentActivity {
	/** The strip along the left edge a swipe must start in, in dp. */
	private static final int EDGE_DP = 20;

	private boolean mSwipeBackEnable = true;
	private boolean mTracking;
	private float mDownX;
	private float mDownY;

	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackEnable = enable;
		mTracking = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mSwipeBackEnable) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mTracking = mDownX < EDGE_DP * getResources().getDisplayMetrics().density;
				break;
			case MotionEvent.ACTION_UP:
				// A swipe over a third of the width that runs more across than down closes the
				// screen.
				float dx = ev.getX() - mDownX;
				if (mTracking && dx > getWindow().getDecorView().getWidth() / 3f
						&& dx > Math.abs(ev.getY() - mDownY)) {
					mTracking = false;
					finish();
					return true;
				}
				mTracking = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				mTracking = false;
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
