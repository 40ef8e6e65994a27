/*
 * Builds a horizontally scrolling tab strip backed by a pager of child fragments, one tab per item
 * that a subclass fetches. startGetData shows the activity's progress dialog and runs
 * getDateFromNet on a worker thread, which posts either the list or the exception to mHandler. The
 * handler hides the dialog, stores the list in mList and, when it is non-empty, Dispose inflates
 * one RadioButton per item, lets handleData return the matching fragment, installs the adapter and
 * selects tab 0. onCreateView must run first, because it creates the fragment list, pager view and
 * inflater that the handler uses.
 */
package com.smart.nettv.vod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.smart.app.MyApplication;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.tools.HLog;
import com.smartlib.fragment.SmartFragment;
import com.smartlib.view.SmartHorizontalTabScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class VodCommonFragment<T extends Fragment, F> extends
		SmartFragment {
	private SmartHorizontalTabScrollViewPager mHTabScrollViewPager = null;
	private LayoutInflater mInflater = null;
	// 数据集合
	protected List<F> mList;
	// fragment集合
	private List<T> mListFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are built only once and kept in mRootView, so returning to this fragment reuses
		// the tabs already filled instead of inflating a fresh layout.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.common_tab_viewpage, null);
			mListFragment = new ArrayList<T>();
			mHTabScrollViewPager = (SmartHorizontalTabScrollViewPager) mRootView
					.findViewById(R.id.vod_tab_viewpager_main);
			mInflater = LayoutInflater.from(getActivity());
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			// The scroll width is a third of the screen width; on a 1920-pixel-wide display that
			// is 640 pixels.
			mHTabScrollViewPager.setBottomScrollWidth(dm.widthPixels / 3);
			mHTabScrollViewPager.setArrowBg(
					R.drawable.iv_navagation_scroll_left,
					R.drawable.iv_navagation_scroll_right);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * @param index
	 *            移动到的index页
	 */
	public void setViewPager(int index) {
		// Index is a tab position that matches the RadioButton ids set in Dispose, which start at
		// 0.
		mHTabScrollViewPager.changeRadioGroup(index);
	}

	/**
	 * 
	 * Description: handler实例
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The activity is null once the fragment is detached, so a result that arrives after
			// that is dropped.
			MainTVActivity activity = (MainTVActivity) getActivity();
			if (activity == null) {
				return;
			}
			activity.CancleProgressDialog();
			try {
				// A what of 1 means getDateFromNet returned; an empty list leaves the tabs
				// untouched and shows no failure view.
				if (msg.what == 1) {// 数据成功返回。
					mList = (List<F>) msg.obj;
					if (mList.size() > 0) {
						Dispose();
					}
				} else {

					// Any other what, such as -2 from a failed fetch, shows the load-failure view.
					showLoadFail();
				}
			} catch (Exception e) {
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
			}
		}

		/**
		 * 
		 * Description: 根据数据生成标签和对应的fragment
		 */
		private void Dispose() {
			T t;
			if (mListFragment != null) {
				// Clearing first makes a later result replace the fragment list rather than append
				// to it.
				mListFragment.clear();
			}
			final int nSize = mList.size();
			for (int i = 0; i < nSize; i++) {
				RadioButton rb = (RadioButton) mInflater.inflate(
						R.layout.nav_radiogroup_item, null);
				// The id equals the list index, so tab i maps to fragment i in mListFragment.
				rb.setId(i);
				rb.setTextSize(16);
				// handleData receives the item and its button and returns the fragment shown for
				// that tab, so fragment order follows mList order.
				t = handleData(mList.get(i), rb);
				mListFragment.add(t);
				mHTabScrollViewPager.addRadioButton(rb);
			}

			// The adapter is installed only after every fragment is in mListFragment, because
			// getItem and getCount read that list.
			mHTabScrollViewPager.setViewPagerAdapter(new TabFragmentPagerAdapter());

			mHTabScrollViewPager.showAndHideArrow();
			mHTabScrollViewPager.changeRadioGroup(0);
		}
	};

	protected abstract T handleData(F t, RadioButton rb);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.smartlib.fragment.SmartFragment#startGetData()
	 */
	@Override
	protected void startGetData() {
		((MainTVActivity) getActivity()).ShowProgressDialog();
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Runs off the main thread; any exception becomes what -2 with the exception
					// as obj.
					List<F> mList = getDateFromNet();
					msg.what = 1;
					msg.obj = mList;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -2;
					msg.obj = e;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	protected abstract List<F> getDateFromNet();

	/**
	 * Pages come from getChildFragmentManager, so the tab fragments are nested under this
	 * fragment.
	 */
	private class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter() {
			super(getChildFragmentManager());
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return (Fragment) mListFragment.get(position);
		}

		@Override
		public int getCount() {
			return mListFragment.size();
		}
	}

}
