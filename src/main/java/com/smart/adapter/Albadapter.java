package com.smart.adapter;

import android.view.View;

import java.util.List;

/**
 * The album's picture pager: the same pager over ready-made views as TopImgViewPagerAdapter.
 */
public class Albadapter extends TopImgViewPagerAdapter {

	public Albadapter(List<View> listViews) {
		super(listViews);
	}
}
