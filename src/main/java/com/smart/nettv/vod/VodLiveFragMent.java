/*
 * Builds a two-tab live screen. onCreateView inflates a tab-and-pager layout once and sizes the
 * tab underline to an equal share of the screen width. startGetData then adds one radio button and
 * one ListTVAndBCFragMent per title, and attaches an adapter that pages through those fragments.
 * startGetData reads mInflater, fragments and mScrollViewPager, which only onCreateView assigns,
 * so it must run after the view has been created.
 */
package com.smart.nettv.vod;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.smart.cangzhou.R;
import com.smart.nettv.fragment.ListTVAndBCFragMent;
import com.smart.tools.DeviceUtils;
import com.smartlib.fragment.SmartFragment;
import com.smartlib.view.SmartHorizontalTabScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */
public class VodLiveFragMent extends SmartFragment {

    /**
     * Tab labels; their count also sets the underline width and the number of pages.
     */
    private static final String[] TITLES =new String[]{"电视","广播"};
    private LayoutInflater mInflater;

    private SmartHorizontalTabScrollViewPager mScrollViewPager;

    private List<Fragment> fragments;

    public VodLiveFragMent() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built only on the first call and reused afterwards, so the pager and
        // the fragment list survive later onCreateView calls.
        if (mRootView == null) {
            mInflater = LayoutInflater.from(getActivity());
            mRootView = inflater.inflate(R.layout.common_tab_viewpage,null);
            mScrollViewPager = (SmartHorizontalTabScrollViewPager) mRootView.findViewById(R.id.vod_tab_viewpager_main);
            // Each tab gets an equal slice of the screen, e.g. 1080 px / 2 titles = 540 px.
            mScrollViewPager.setBottomScrollWidth(DeviceUtils.getScreenWidth(getActivity()) / TITLES.length);
            fragments = new ArrayList<Fragment>();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startGetData() {
        RadioButton rb;
        ListTVAndBCFragMent mFragMent;
        for(int i=0;i<TITLES.length;i++){
            rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // The button id equals the tab index, so the 0 passed to changeRadioGroup below refers
            // to the first button.
            rb.setId(i);
            rb.setTextSize(16);
            rb.setText(TITLES[i]);

            mFragMent = new ListTVAndBCFragMent();
            fragments.add(mFragMent);

            mScrollViewPager.addRadioButton(rb);
        }
        mScrollViewPager.setViewPagerAdapter(new TabFragmentPagerAdapter());
        mScrollViewPager.showAndHideArrow();
        mScrollViewPager.changeRadioGroup(0);
    }

    private class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter() {
            // Uses the child fragment manager because the pages live inside this fragment.
            super(VodLiveFragMent.this.getChildFragmentManager());
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from the fragments list filled in startGetData, in tab order.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
