package com.smart.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages of zoomable MatrixImageViews: a zoomed page asks it, through
 * requestDisallowInterceptTouchEvent, to leave the drag to the image; a second finger's events that
 * the pager cannot follow are dropped instead of crashing it.
 */
public class MatrixViewPager extends ViewPager {

	public MatrixViewPager(Context context) {
		super(context);
	}

	public MatrixViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
