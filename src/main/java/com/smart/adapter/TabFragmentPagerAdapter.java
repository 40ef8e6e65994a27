package com.smart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in the activity's fragment manager.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> mFragments;

	public TabFragmentPagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
		super(activity.getSupportFragmentManager());
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
