package io.vov.vitamio.fm;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import io.vov.vitamio.R;

/**
 * A row of dots under a ViewPager, one per page, the current one drawn with ci_drawable and the
 * others with ci_drawable_unselected (ci_width, ci_height and ci_margin size them; ci_animator, if
 * given, plays on the dot that becomes current).
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private int mWidth;
	private int mHeight;
	private int mMargin;
	private int mAnimatorRes;
	private int mDrawable;
	private int mDrawableUnselected;
	private int mCurrent = -1;

	public CircleIndicator(Context context) {
		this(context, null);
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int dot = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
		mWidth = a.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, dot);
		mHeight = a.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, dot);
		mMargin = a.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, dot);
		mAnimatorRes = a.getResourceId(R.styleable.CircleIndicator_ci_animator, 0);
		mDrawable = a.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.white_radius);
		mDrawableUnselected = a.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, mDrawable);
		a.recycle();
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	/** Follows this pager from now on and draws its dots. */
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		createIndicators(viewPager);
	}

	/** Redraws the dots for the pager's current page count. */
	public void createIndicators(ViewPager viewPager) {
		removeAllViews();
		mCurrent = -1;
		int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LayoutParams lp = new LayoutParams(mWidth, mHeight);
			lp.leftMargin = mMargin;
			lp.rightMargin = mMargin;
			addView(dot, lp);
			dot.setBackgroundResource(mDrawableUnselected);
		}
		if (count > 0) {
			select(viewPager.getCurrentItem());
		}
	}

	private void select(int position) {
		if (mCurrent >= 0 && mCurrent < getChildCount()) {
			getChildAt(mCurrent).setBackgroundResource(mDrawableUnselected);
		}
		if (position < 0 || position >= getChildCount()) {
			return;
		}
		View dot = getChildAt(position);
		dot.setBackgroundResource(mDrawable);
		if (mAnimatorRes != 0) {
			Animator animator = AnimatorInflater.loadAnimator(getContext(), mAnimatorRes);
			animator.setTarget(dot);
			animator.start();
		}
		mCurrent = position;
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
