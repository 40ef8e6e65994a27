package com.smartlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A row of tabs (radio buttons, one per page, ids 0..n-1) that scrolls sideways with a bar under
 * the chosen tab, over a ViewPager. Choosing a tab turns the page, turning the page chooses the
 * tab; arrows at the ends show when more tabs lie beyond the visible ones.
 */
public class SmartHorizontalTabScrollViewPager extends LinearLayout {
	/** Page ids from a range no layout id or small tab id falls in, one per pager. */
	private static final AtomicInteger sNextPagerId = new AtomicInteger(0x00F00001);

	private final HorizontalScrollView mScrollView;
	private final RadioGroup mRadioGroup;
	private final View mScrollTab;
	private final ImageView mLeftArrow;
	private final ImageView mRightArrow;
	private final ViewPager mViewPager;
	private int mTabWidth;

	public SmartHorizontalTabScrollViewPager(Context context) {
		this(context, null);
	}

	public SmartHorizontalTabScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;

		FrameLayout bar = new FrameLayout(context);
		mScrollView = new HorizontalScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				showAndHideArrow();
			}
		};
		mScrollView.setHorizontalScrollBarEnabled(false);
		LinearLayout tabs = new LinearLayout(context);
		tabs.setOrientation(VERTICAL);
		mRadioGroup = new RadioGroup(context);
		mRadioGroup.setOrientation(HORIZONTAL);
		mScrollTab = new View(context);
		mScrollTab.setBackgroundColor(0xFFE53935);
		tabs.addView(mRadioGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tabs.addView(mScrollTab, new LayoutParams(0, (int) (3 * density)));
		mScrollView.addView(tabs);
		bar.addView(mScrollView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mLeftArrow = new ImageView(context);
		mRightArrow = new ImageView(context);
		mLeftArrow.setVisibility(GONE);
		mRightArrow.setVisibility(GONE);
		bar.addView(mLeftArrow, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		bar.addView(mRightArrow, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mViewPager = new ViewPager(context);
		mViewPager.setId(sNextPagerId.getAndIncrement());
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int index = indexOfTab(checkedId);
				if (index >= 0 && mViewPager.getCurrentItem() != index) {
					mViewPager.setCurrentItem(index);
				}
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mScrollTab.setTranslationX((position + positionOffset) * mTabWidth);
			}

			@Override
			public void onPageSelected(int position) {
				checkTab(position);
			}
		});
	}

	private int indexOfTab(int id) {
		for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
			if (mRadioGroup.getChildAt(i).getId() == id) {
				return i;
			}
		}
		return -1;
	}

	private void checkTab(int index) {
		if (index < 0 || index >= mRadioGroup.getChildCount()) {
			return;
		}
		RadioButton rb = (RadioButton) mRadioGroup.getChildAt(index);
		if (!rb.isChecked()) {
			rb.setChecked(true);
		}
		mScrollTab.setTranslationX(index * mTabWidth);
		// Brings the chosen tab into view, in the middle where the row allows.
		mScrollView.smoothScrollTo(index * mTabWidth - (mScrollView.getWidth() - mTabWidth) / 2, 0);
	}

	public void addRadioButton(RadioButton rb) {
		mRadioGroup.addView(rb, new RadioGroup.LayoutParams(
				mTabWidth > 0 ? mTabWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The width of each tab and of the bar under the chosen one.
	 */
	public void setBottomScrollWidth(int width) {
		mTabWidth = width;
		mScrollTab.getLayoutParams().width = width;
		for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
			mRadioGroup.getChildAt(i).getLayoutParams().width = width;
		}
		requestLayout();
	}

	public void setViewPagerAdapter(PagerAdapter adapter) {
		mViewPager.setAdapter(adapter);
	}

	/**
	 * Chooses tab index and turns to its page.
	 */
	public void changeRadioGroup(int index) {
		checkTab(index);
		mViewPager.setCurrentItem(index);
	}

	public void setViewPagerCurrentItem(int index) {
		mViewPager.setCurrentItem(index);
	}

	public int getCurrentItem() {
		return mViewPager.getCurrentItem();
	}

	/**
	 * The left arrow shows when tabs lie to the left of the row, the right one when tabs lie to
	 * the right.
	 */
	public void showAndHideArrow() {
		int rowWidth = mRadioGroup.getChildCount() * mTabWidth;
		int visible = mScrollView.getWidth() > 0 ? mScrollView.getWidth() : getResources().getDisplayMetrics().widthPixels;
		int x = mScrollView.getScrollX();
		mLeftArrow.setVisibility(x > 0 ? VISIBLE : GONE);
		mRightArrow.setVisibility(x + visible < rowWidth ? VISIBLE : GONE);
	}

	public void setArrowBg(int leftResId, int rightResId) {
		mLeftArrow.setImageResource(leftResId);
		mRightArrow.setImageResource(rightResId);
	}

	/**
	 * The colour of the bar under the chosen tab.
	 */
	public void setScrollTabColor(int color) {
		mScrollTab.setBackgroundColor(color);
	}

	public void setViewPagerBgColor(int color) {
		mViewPager.setBackgroundColor(color);
	}

	public void setHoriScrollBgColor(int color) {
		mScrollView.setBackgroundColor(color);
	}
}
