/*
 * Stand-in for com.viewpagerindicator.CirclePageIndicator (the ViewPagerIndicator library).
 * The published library has no startAutoScroll/startCycleScroll, which DianLiFragment calls;
 * this holds only the members the app calls: one dot per page of the bound ViewPager, the
 * current one filled, and a timer that turns the pages (wrapping to the first once cycling).
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private static final long SCROLL_DELAY = 4000;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private int mCurrentPage;
	private boolean mAutoScroll;
	private boolean mCycle;

	private final Runnable mScroller = new Runnable() {
		@Override
		public void run() {
			int count = getCount();
			if (!mAutoScroll || count == 0) {
				return;
			}
			int next = mViewPager.getCurrentItem() + 1;
			if (next >= count) {
				if (!mCycle) {
					return;
				}
				next = 0;
			}
			mViewPager.setCurrentItem(next);
			postDelayed(this, SCROLL_DELAY);
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		mViewPager.addOnPageChangeListener(this);
		mViewPager.setCurrentItem(initialPosition);
		mCurrentPage = initialPosition;
		invalidate();
	}

	public void notifyDataSetChanged() {
		invalidate();
	}

	public void startAutoScroll() {
		mAutoScroll = true;
		removeCallbacks(mScroller);
		postDelayed(mScroller, SCROLL_DELAY);
	}

	public void startCycleScroll() {
		mCycle = true;
	}

	private int getCount() {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		return mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mScroller);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float radius = getHeight() / 4f;
		float gap = radius * 3;
		float left = (getWidth() - gap * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mCurrentPage ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(left + gap * i, y, radius, mPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
