/*
 * Lists either TV channels or broadcast stations, chosen by mType, and starts the matching player
 * when an entry is tapped. startGetData shows the host's progress dialog, turns off pull loading
 * and refreshing, and fetches the list once on a worker thread. The worker posts the result or the
 * error to mHandler, which closes the dialog, merges the data into mList and calls onLoad. mType
 * is saved in the instance state so a recreated fragment loads the same kind of list.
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
import com.smart.player.RadioPlayer;
import com.smart.tools.HLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListLiveFragMent extends CommenXListFragment<Live> {
	
	/**
	 * Message codes shared by the fetch threads and mHandler; a successful fetch sends TV or BC, a
	 * thrown exception sends TV_ERROR or BC_ERROR.
	 */
	private static final int TV = 0;
	private static final int TV_ERROR = 1;
	private static final int BC = 2;
	private static final int BC_ERROR = 3;
	/**
	 * startGetData fetches TV channels only when this is 0 and broadcasts for any other value;
	 * OnListItemClick opens the radio player only when it is 1.
	 */
	private int mType = 0;	// 0 :tv 1:broadcast
	private int TVCount = 0;	// 频道个数
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			try {
				// TV channels are put ahead of any entries already in mList by copying the old
				// entries aside, refilling the list and appending the copy back.
				if (msg.what == TV) {
					LiveList initdata = (LiveList) msg.obj;
					((MainTVActivity)getActivity()).CancleProgressDialog();
					// A null result shows a toast and returns, which skips the onLoad call at the
					// end.
					if (initdata == null) {
						Toast.makeText(getActivity(), "列表加载失败", Toast.LENGTH_SHORT).show();
						return;
					}
					TVCount = initdata.getDataList().size();
					if (initdata.size() > 0) {
						if (mList.size() > 0) {
							List<Live> mListTemp = new ArrayList<Live>();
							mListTemp.addAll(mList);
							mList.clear();
							mList.addAll(initdata.getDataList());
							mList.addAll(mListTemp);
						} else {
							mList.addAll(initdata.getDataList());
						}
						mAdapter.notifyDataSetChanged();
					}
				}else if (msg.what == TV_ERROR) {
					((MainTVActivity)getActivity()).CancleProgressDialog();					
				}else if (msg.what == BC_ERROR) {
					((MainTVActivity)getActivity()).CancleProgressDialog();					
				}else if (msg.what == BC) {
					LiveList initdata = (LiveList) msg.obj;					
					((MainTVActivity) getActivity()).CancleProgressDialog();
					if (initdata == null) {
						Toast.makeText(getActivity(), "列表加载失败", Toast.LENGTH_SHORT).show();
						return;
					}
					if (initdata.size() > 0) {
						if (mList.size() > 0) {
							((MainTVActivity) getActivity()).CancleProgressDialog();
						}
						// Broadcast entries are appended after anything already listed.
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
	
	public ListLiveFragMent() {
	}
	
	/**
	 * The value set here is lost when the framework recreates the fragment through the no-argument
	 * constructor, which is why onSaveInstanceState stores it.
	 */
	public ListLiveFragMent(int type) {
		mType = type;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mType", mType);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The current mType is the default, so a bundle without the key leaves it unchanged.
			mType = savedInstanceState.getInt("mType", mType);
		}
		mAdapter = new LiveListViewAdapter(getActivity(),mList,R.layout.live_list_item);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void startGetData() {
		// Both pull gestures are disabled, so the list is loaded once per startGetData.
		setPullLoadEnable(false);
		setPullRefresh(false);
		((MainTVActivity) getActivity()).ShowProgressDialog();
		if (mType == 0) {
			new Thread(){

				@Override
				public void run() {
					Message msg = new Message();
					try {
						LiveList data = HttpApi.getLiveList();
						msg.what = TV;
						msg.obj = data;
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = TV_ERROR;
						msg.obj= e;
					}
					mHandler.sendMessage(msg);
				}
	        }.start();
		} else {
			new Thread(){

				@Override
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

	}

	@Override
	protected void OnListItemClick(final Live t) {
		if(t!=null){
			Intent intent = new Intent();
			// The play record is sent on its own thread without waiting for a result, so the
			// player opens whether or not the call succeeds.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					HttpApi.sendPlayRecord(t.getId());	
				}
			}).start();
			if (mType == 1) {
				intent.setClass(getActivity(), RadioPlayer.class);
				Bundle bundle = new Bundle();
				// The radio player gets the whole list plus a start index, so it can move between
				// stations.
				bundle.putSerializable("send_object", (Serializable)mList);
				// The index is the list position minus one, e.g. position 3 is sent as 2.
				bundle.putInt("send_int", getPostion() - 1);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				// The live player gets only the channel id, title and stream URL.
				intent.setClass(getActivity(), LivePlayerActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("SENDINT", t.getId());
				bundle.putString("SENDTITLE", t.getTitle());
				bundle.putString("SENDURL", t.getLiveurl());	// 传递直播流地址（uri）
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else {
			Toast.makeText(getActivity(), "频道不存在!", Toast.LENGTH_SHORT).show();
		}
	}
}
