/*
 * Base fragment for a pull-to-refresh, load-more list of T. A subclass assigns mAdapter before
 * calling onCreateView here and overrides startRefresh and startLoadMore to fetch data. It then
 * calls onLoad to stop the list's indicators and handles taps through OnListItemClick.
 */
package com.smart.nettv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.smart.cangzhou.R;
import com.smart.tools.StringUtils;
import com.smart.view.XListView;
import com.smartlib.fragment.SmartFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class CommenXListFragment<T> extends SmartFragment
        implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    protected XListView mListView;
    protected List<T> mList = new ArrayList<T>();
    protected BaseAdapter mAdapter;
    private int mPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.vod_news_list, null);
        }

        // The list is configured and the header added only while isCreate is false, so repeated
        // view creation does not add the header again.
        if (!isCreate) {
            mListView = (XListView) mRootView.findViewById(R.id.list_view);
            mListView.setPullLoadEnable(true);
            mListView.setPullRefreshEnable(true);
            mListView.setXListViewListener(this);
            View head = initHeadView();
            if (head != null) {
                mListView.addHeaderView(head);
            }
        }

        // Runs on every call, so mAdapter must already be assigned when a subclass calls this
        // method.
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A view to put above the rows, or null for none; asked once, when the list is set up.
     */
    protected View initHeadView() {
        return null;
    }

    @Override
    public void onRefresh() {
        startRefresh();
    }

    /**
     * Empty hook; a subclass starts a reload of the list here.
     */
    protected void startRefresh() {

    }

    @Override
    public void onLoadMore() {
        startLoadMore();
    }

    /**
     * Empty hook; a subclass starts loading the next rows here.
     */
    protected void startLoadMore() {

    }

    /**
     * Stops both indicators and sets the current time as the last refresh time; called when a load
     * ends, whether it succeeded or failed.
     */
    protected void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        String refreshTime = StringUtils.getDateFromLongTime(System.currentTimeMillis());
        mListView.setRefreshTime(refreshTime);
    }

    protected abstract void OnListItemClick(T t);

    /**
     * The item comes from the adapter the list actually holds. When that adapter wraps header
     * rows, a tap on a header yields no item and shows the toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parentView, View convertView, int position, long id) {
        mPosition = position;
        @SuppressWarnings("unchecked")
        T t = (T) parentView.getAdapter().getItem(position);
        if (t != null) {
            OnListItemClick(t);
        } else {
            Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
        }
    }

    protected void setPullLoadEnable(boolean isEnable) {
        mListView.setPullLoadEnable(isEnable);
    }

    protected void setPullRefresh(boolean isEnable) {
        mListView.setPullRefreshEnable(isEnable);
    }

    /**
     * 获得当前点击的下标
     */
    protected int getPostion() {
        return mPosition;
    }

}
