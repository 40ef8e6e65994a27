/*
 * Lists live TV channels followed by broadcast channels and opens a tapped entry in
 * LivePlayerActivity or FMActivity. startGetData starts two threads at once, one per list, and
 * each posts to mHandler under its own message code. The handler keeps TV entries at the front
 * whatever order the replies come in, records their count in TVCount, and closes the progress
 * dialog once both lists have arrived or either request fails. OnListItemClick compares the tapped
 * position with TVCount to pick the player.
 */
package com.smart.nettv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.smart.adapter.LiveListViewAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.Live;
import com.smart.entity.LiveList;
import com.smart.live.LivePlayerActivity;
import com.smart.player.FMActivity;
import com.smart.tools.HLog;

import java.util.ArrayList;
import java.util.List;

public class ListTVAndBCFragMent extends CommenXListFragment<Live> {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mAdapter = new LiveListViewAdapter(getActivity(), mList,
				R.layout.live_list_item);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Message codes private to this handler: one success code and one failure code for each list.
	 */
	private static final int TV = 0;
	private static final int TV_ERROR= 1;
	private static final int BC = 2;
	private static final int BC_ERROR = 3;

	/**
	 * Number of TV entries at the head of mList, used by OnListItemClick as the boundary between
	 * TV and broadcast.
	 */
	private int TVCount = 0;
	/**
	 * Counts successful replies: the first raises it from 0 to 1, and the second finds 1 and
	 * closes the dialog.
	 */
	private int mCount = 0;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (msg.what == TV) {
					final LiveList initdata = (LiveList) msg.obj;
					if (mCount == 1) {
						MainTVActivity acty = (MainTVActivity) getActivity();
						acty.CancleProgressDialog();
					} else
						mCount++;
					if (initdata == null) {
						Toast.makeText(getActivity(), "列表加载失败", Toast.LENGTH_SHORT).show();
						return;
					}
					TVCount = initdata.getDataList().size();
					if (initdata.size() > 0) {
						// If broadcasts arrived first, they are set aside and added back after the
						// TV entries; for example, 3 broadcasts followed by 4 TV channels give 4
						// TV rows, then 3 broadcast rows.
						if (mList.size() > 0) {
							List<Live> mListTemp = new ArrayList<Live>();
							mListTemp.addAll(mList);
							mList.clear();
							mList.addAll(initdata.getDataList());
							mList.addAll(mListTemp);
						} else
							mList.addAll(initdata.getDataList());

						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == TV_ERROR) {
					MainTVActivity acty = (MainTVActivity) getActivity();
					acty.CancleProgressDialog();
				} else if (msg.what == BC_ERROR) {
					MainTVActivity acty = (MainTVActivity) getActivity();
					acty.CancleProgressDialog();
				} else if (msg.what == BC) {
					final LiveList initdata = (LiveList) msg.obj;
					if (mCount == 1) {
						MainTVActivity acty = (MainTVActivity) getActivity();
						acty.CancleProgressDialog();
					} else
						mCount++;
					if (initdata == null) {
						Toast.makeText(getActivity(), "列表加载失败", Toast.LENGTH_SHORT).show();
						return;
					}
					if (initdata.size() > 0) {
						if (mList.size() > 0) {
							MainTVActivity acty = (MainTVActivity) getActivity();
							acty.CancleProgressDialog();
						}
						mList.addAll(initdata.getDataList());
						mAdapter.notifyDataSetChanged();
					}

				}
			} catch (Exception e) {
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
			}

			onLoad();
		}

	};

	@Override
	protected void startGetData() {
		// Pull-to-load and pull-to-refresh are both off, so the two lists are fetched only here.
		setPullLoadEnable(false);
		setPullRefresh(false);
		MainTVActivity acty = (MainTVActivity) getActivity();
		acty.ShowProgressDialog();
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					LiveList data = HttpApi.getLiveList();
					msg.what = TV;
					msg.obj = data;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = TV_ERROR;
					msg.obj = e;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					LiveList data = HttpApi.getBroadcastList();
					msg.what = BC;
					msg.obj = data;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = BC_ERROR;
					msg.obj = e;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	protected void OnListItemClick(Live t) {
		if (t != null) {

			final Live temp = t;
			Intent intent = new Intent();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The play record is sent on its own thread so that the network call does not
					// hold up opening the player.
					HttpApi.sendPlayRecord(temp.getId());
				}
			}).start();
			// With TVCount 4, a getPostion() of 5 or more opens FMActivity, and 4 or less opens
			// LivePlayerActivity; with no TV entries, every tap opens FMActivity.
			if ((getPostion() > TVCount && TVCount != 0) || TVCount == 0)
				intent.setClass(getActivity(), FMActivity.class);
			else
				intent.setClass(getActivity(), LivePlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("SENDINT", t.getId());
			bundle.putString("SENDTITLE", t.getTitle());
			bundle.putString("SENDURL", t.getLiveurl());
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Toast.makeText(getActivity(), "频道不存在!", Toast.LENGTH_SHORT).show();
		}
	}

}
