package com.smart.bus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group in view pinned at its top; the next
 * group's row pushes it up. Tapping the pinned header opens or closes its group. The adapter tells
 * the header's state and fills it (HeaderAdapter).
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	public interface HeaderAdapter {
		/** 0: no header, 1: header shown, 2: header pushed up by the next group. */
		int getHeaderState(int groupPosition, int childPosition);

		void configureHeader(View header, int groupPosition, int childPosition, int alpha);

		void setGroupClickStatus(int groupPosition, int status);

		int getGroupClickStatus(int groupPosition);
	}

	private View mHeaderView;
	private boolean mHeaderVisible;
	private HeaderAdapter mAdapter;

	public PinnedHeaderExpandableListView(Context context) {
		this(context, null);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = (HeaderAdapter) adapter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeaderView(getFirstVisiblePosition());
	}

	private void configureHeaderView(int firstVisiblePosition) {
		if (mHeaderView == null || mAdapter == null || getExpandableListAdapter().getGroupCount() == 0) {
			return;
		}
		long packed = getExpandableListPosition(firstVisiblePosition);
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionChild(packed);
		int state = group < 0 ? 0 : mAdapter.getHeaderState(group, child);
		int width = mHeaderView.getMeasuredWidth();
		int height = mHeaderView.getMeasuredHeight();
		mHeaderVisible = state != 0;
		if (state != 0) {
			int y = 0;
			View first = getChildAt(0);
			if (state == 2 && first != null && first.getBottom() < height) {
				y = first.getBottom() - height;
			}
			mAdapter.configureHeader(mHeaderView, group, child, 255);
			mHeaderView.layout(0, y, width, height + y);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeaderVisible && ev.getY() <= mHeaderView.getBottom()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
				if (isGroupExpanded(group)) {
					collapseGroup(group);
					mAdapter.setGroupClickStatus(group, 0);
				} else {
					expandGroup(group);
					mAdapter.setGroupClickStatus(group, 1);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configureHeaderView(firstVisibleItem);
	}
}
