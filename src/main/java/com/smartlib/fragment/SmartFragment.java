package com.smartlib.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.cangzhou.R;
import com.smart.inteface.LoadFailInterFace;

/**
 * A page that keeps its view (mRootView, built once by the subclass before it calls
 * super.onCreateView) and fetches its data in startGetData once the view exists and the page is
 * shown. A failed load shows a "tap to retry" cover; the tap runs reLoadDate.
 */
public abstract class SmartFragment extends Fragment implements LoadFailInterFace {
	protected View mRootView;
	/** The view has been created once. */
	protected boolean isCreate = false;
	/** The data is to be fetched the next time the page shows; cleared when the fetch starts. */
	protected boolean isInit = true;
	protected ProgressDialog mProgressDialog;

	private FrameLayout mContentView;
	private View mLoadFailView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			return null;
		}
		if (mContentView == null) {
			mContentView = new FrameLayout(inflater.getContext());
			if (mRootView.getParent() != null) {
				((ViewGroup) mRootView.getParent()).removeView(mRootView);
			}
			mContentView.addView(mRootView);
			TextView fail = new TextView(inflater.getContext());
			fail.setText(R.string.loading_error);
			fail.setGravity(Gravity.CENTER);
			fail.setVisibility(View.GONE);
			// Its own listener, since a subclass may take onClick for its own views.
			fail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reLoadDate();
				}
			});
			mLoadFailView = fail;
			mContentView.addView(mLoadFailView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else if (mContentView.getParent() != null) {
			// A kept view is still in the container it had before the page's view was destroyed.
			((ViewGroup) mContentView.getParent()).removeView(mContentView);
		}
		isCreate = true;
		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadIfShown();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadIfShown();
		}
	}

	private void loadIfShown() {
		if (isCreate && isInit && getUserVisibleHint()) {
			isInit = false;
			startGetData();
		}
	}

	/**
	 * Fetches the page's data.
	 */
	protected void startGetData() {
	}

	/**
	 * Covers the page with the "tap to retry" view.
	 */
	protected void showLoadFail() {
		if (mLoadFailView != null) {
			mLoadFailView.setVisibility(View.VISIBLE);
			mRootView.setVisibility(View.INVISIBLE);
		}
	}

	protected void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mLoadFailView) {
			reLoadDate();
		}
	}

	/**
	 * Takes the cover away and fetches the data again.
	 */
	@Override
	public void reLoadDate() {
		if (mLoadFailView != null) {
			mLoadFailView.setVisibility(View.GONE);
			mRootView.setVisibility(View.VISIBLE);
		}
		startGetData();
	}
}
