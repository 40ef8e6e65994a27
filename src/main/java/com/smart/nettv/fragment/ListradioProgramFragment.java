/*
 * Shows one radio channel's programme list for a single day and lets the user pick an entry to
 * play. SetInitPara must run before loading, because getData reads the channel id and playDate.
 * startGetData then fetches the playbill asynchronously with OkHttp and turns each entry into a
 * RadioProgram with a state code. checkData adjusts those states, and getDataOk puts them on
 * screen. A tap on a playable entry and the on-air entry found by checkData are both published
 * through MyApplication (list, index, channel id); a tap also sends a broadcast.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.smart.adapter.RadioListAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.entity.RadioProgram;
import com.smart.entity_v1.ProgramInfoList;
import com.smart.tools.DateUtil;
import com.smart.tools.OkHttpClientManager;
import com.smart.tools.StringUtils;
import com.smartlib.fragment.SmartFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ListradioProgramFragment extends SmartFragment {

	/**
	 * When false, and the flag at index 0 of list is also false, getDataOk marks an entry as
	 * playing.
	 */
	private boolean isFirst = false;
	private ListView mListView;
	private RadioListAdapter mAdapter;
	private List<RadioProgram> mList;
	private ProgressBar loadBar;
	private int id;// 频道id
	private String playDate;// 播放日期
	/**
	 * Read by getDataOk: index 0 is parsed as a boolean, index 1 is compared with playDate, and
	 * index 2 is a record URL to find in the list.
	 */
	private List<Object> list;// 传递的参数
	private RelativeLayout loading;
	/**
	 * startGetData sets this to 0 before every load it starts.
	 */
	private int loadType;// =0初始化类型 =1刷新类型
	private boolean isIdRight;
	/**
	 * Changed by a tap and by changenext_prev; nothing else here reads it except
	 * getCurPlayProgramIndex.
	 */
	private int curPlayProgramIndex;
	private boolean isPlayDate;// 播放时间是否是当天
	private boolean stopData = false;
	private boolean isLastProgram = false;
	/**
	 * Holds the last list built in onResponse; a tap publishes it to MyApplication, whatever order
	 * mList is in.
	 */
	List<RadioProgram> mparamList = new ArrayList<RadioProgram>();

	public int getCurPlayProgramIndex() {
		return curPlayProgramIndex;
	}

	public void setCurPlayProgramIndex(int curPlayProgramIndex) {
		this.curPlayProgramIndex = curPlayProgramIndex;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are built only while mRootView is null, so a recreated view keeps the same list
		// and adapter. The view handed back comes from SmartFragment.onCreateView.
		if (mRootView == null) {
			mRootView = inflater
					.inflate(R.layout.radio_player_list, null);
			mListView = (ListView) mRootView.findViewById(R.id.list_view_radio);
			loading = (RelativeLayout) mRootView.findViewById(R.id.loading_radio);
			loadBar = (ProgressBar) mRootView.findViewById(R.id.loadbar_radio);
			mList = new ArrayList<RadioProgram>();
			mAdapter = new RadioListAdapter(getActivity(), mList, mListView);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long rowId) {
					// States 2 (still to come) and 3 (no record) cannot be played, so a tap on
					// them does nothing.
					if (mList.get(position).getState()==2
							|| mList.get(position).getState()==3){
						return;
					}
					curPlayProgramIndex = position;
					changeLiveProgramState(position);
					// 广播播放
					Intent intent = new Intent("com.smart.cangzhou.bc.bro_program_change");
					// The broadcast carries the entry's record URL and its state. The shared list,
					// the index and the channel id are all set before it is sent.
					intent.putExtra("send_string", mList.get(position).getIos());
					intent.putExtra("send_int", mList.get(position).getState());
					MyApplication.getInstance().setMbroadcast(mparamList);
					MyApplication.getInstance().setlive_id(position);
					MyApplication.getInstance().setId(id);
					getActivity().sendBroadcast(intent);
					
				}

			});
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void SetInitPara(int id, String playDate, boolean isFirst,
			List<Object> list) {
		this.id = id;
		this.isFirst = isFirst;
		this.playDate = playDate;
		this.list = list;
		// True when playDate's text equals the value of DateUtil.get_long_of_day(0) turned into a
		// string; checkData and getDataOk branch on it.
		this.isPlayDate = playDate.equals(""
				+ DateUtil.get_long_of_day(0));
		stopData = false;
	}

	private int getCurLiveId() {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getState() == 1) {
				return i;
			}
		}
		// Falls back to 0 when no entry has state 1, so the list scrolls to the top.
		return 0;
	}

	private int getPositionByUrl(String url) {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getIos().equals(url)) {
				return i;
			}
		}
		// Returns -1 when no entry has this URL; that value goes straight to changeData.
		return -1;
	}

	/**
	 * Sets stopData and removes any pending messages 109 and 110 from mHandler.
	 */
	public void closeData() {
		stopData = true;
		mHandler.removeMessages(109);
		mHandler.removeMessages(110);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};

	private void showLoading() {
		if (mListView.getVisibility() == View.VISIBLE) {
			mListView.setVisibility(View.GONE);
		}
		if (loading.getVisibility() == View.GONE) {
			loading.setVisibility(View.VISIBLE);
		}
		if (loadBar.getVisibility() == View.GONE) {
			loadBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the list and the loading container are toggled here; loadBar keeps the visibility that
	 * showLoading gave it.
	 */
	private void hideLoading() {
		if (mListView.getVisibility() == View.GONE) {
			mListView.setVisibility(View.VISIBLE);
		}
		if (loading.getVisibility() == View.VISIBLE) {
			loading.setVisibility(View.GONE);
		}
	}

	public void changeLiveProgramState(int postion) {
		mAdapter.changeData(postion);
	}

	public void changenext_prev(int position) {
		curPlayProgramIndex = position;
		changeLiveProgramState(position);
	}
	
	private void refreshCurPlayProgram() {
		// The channel id is appended to the action, so each channel uses its own action string.
		Intent intent = new Intent(
				"com.smart.cangzhou.bc.refresh_curplay_program" + id);
		getActivity().sendBroadcast(intent);
	}

	public void reLoadData() {
		startGetData();
	}

	public void setIsInit(boolean isInit) {
		this.isInit = isInit;
	}

	@Override
	protected void startGetData() {
		loadType = 0;
		getData();
	}
	
	private void getData() {
		// A load started by startGetData always shows the spinner. Type 1 shows it only when
		// isIdRight is set.
		if (loadType == 0
				|| (loadType == 1 && isIdRight)) {
			showLoading();
		}
		String time = DateUtil.getTempDate();
		// The token is the MD5 of the request time, the app's api token and the fixed method name,
		// in that order. Changing the order changes the hash.
		String apitoken = StringUtils.md5(time
				+ MyApplication.getInstance().getApitoken() + "getplaybill");
		// playDate is parsed as yyyy-MM-dd into milliseconds and divided by 1000, because the day
		// parameter is sent in seconds.
		long day = DateUtil.getStringToDate(playDate, "yyyy-MM-dd") / 1000;
		OkHttpClientManager.getAsyn("http://wap.station.example/api/content/getplaybill?time=" + time
				+ "&apitoken=" + apitoken + "&day=" + day + "&liveid=" + id,
				new OkHttpClientManager.ResultCallback<ProgramInfoList>() {
			@Override
			public void onError(Request request, Exception e) {
				// The load-failure view appears only for an initial load; the "no data" toast
				// appears in every case.
				if (loadType == 0) {
					showLoadFail();
				}
				Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
				hideLoading();
			}

			@Override
			public void onResponse(ProgramInfoList mProgramInfoList) {
				hideLoading();
				if (mProgramInfoList != null) {
					if (mProgramInfoList.getStatus() == 1) {

						List<RadioProgram> listcol = new ArrayList<RadioProgram>();
						for (int i = 0; i < mProgramInfoList.getData().size(); i++) {
							RadioProgram mcol = new RadioProgram();
							mcol.setId(mProgramInfoList.getData().get(i)
									.getSeq());
							mcol.setName(mProgramInfoList.getData().get(i)
									.getTitle());
							mcol.setStart_time(mProgramInfoList.getData()
									.get(i).getTime());
							mcol.setIos(mProgramInfoList.getData().get(i)
									.getRecord());
							// Server enabled 1 means on air (state 1, playing), 2 means playable
							// past (state 0), and any other value means state 3. checkData can
							// change these again.
							if (mProgramInfoList.getData().get(i).getEnabled() == 1) {
								mcol.setPlaying(true);
								mcol.setState(1);
								mcol.setEnabled(false);
							} else if (mProgramInfoList.getData().get(i)
									.getEnabled() == 2) {
								mcol.setPlaying(false);
								mcol.setState(0);
								mcol.setEnabled(true);
							} else {
								mcol.setPlaying(false);
								mcol.setState(3);
								mcol.setEnabled(false);
							}
							listcol.add(mcol);
						}
						mparamList = listcol;
						getDataOk(listcol);

					} else {
						// A status other than 1 empties the visible list but still records this
						// channel id in MyApplication.
						mList.clear();
						mAdapter.notifyDataSetChanged();
						MyApplication.getInstance().setId(id);
						Toast.makeText(getActivity(), "没有数据",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					if (loadType == 0) {
						showLoadFail();
					}
					Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT)
							.show();
				}

			}

		}, ListradioProgramFragment.this);
	}

	private void getDataOk(List<RadioProgram> paramList) {
		List<RadioProgram> list = checkData(paramList);
		// The new list replaces mList only when loadType is not 1.
		if (loadType != 1 && list != null) {
			mList.clear();
			mList.addAll(list);
			mAdapter.notifyDataSetChanged();
			if (!isFirst && !Boolean.parseBoolean(this.list.get(0).toString())) {
				if (isPlayDate) {
					mAdapter.changeData(-1);
				} else {
					// For another day, an entry is marked only when playDate matches the date at
					// index 1. The entry is located by its record URL.
					if (playDate.equals(this.list.get(1).toString())) {
						int postion = getPositionByUrl(this.list.get(2).toString());
						mAdapter.changeData(postion);
					}
				}
			}
			// For today, the list scrolls to the on-air entry and message 109 is sent to mHandler.
			if (isPlayDate) {
				mListView.setSelection(getCurLiveId());
				Message m = new Message();
				m.what = 109;
				mHandler.sendMessage(m);
			}
		}
	}

	/**
	 * For today, enabled entries become 0, or 3 when the record is the text "null". The entry that
	 * the server says is on air (state 1 from the load) stays 1; the other non-enabled entries are 0
	 * before it and 2, to come, after it, or all 2 when none is on air. Other days use only the 0/3
	 * rule. The list is changed in place.
	 */
	private List<RadioProgram> checkData(List<RadioProgram> paramList) {
		// Example for today: states [0 enabled, 1, 3, 3] give live_index 1. Entry 0 becomes 0,
		// entry 1 stays 1 and is published, and entries 2 and 3 become 2.
		boolean isFirstOne = true;
		int live_index = -1;
		if (paramList != null) {
			for (int i = 0; i < paramList.size(); i++) {
				// Finds the first non-enabled entry with state 1 in advance, so entries before it
				// get state 0 and entries after it get state 2.
				if (!paramList.get(i).isEnabled() && paramList.get(i).getState() == 1) {
					live_index = i;
					break;
				}
			}
			for (int i = 0; i < paramList.size(); i++) {
				boolean isCan = paramList.get(i).isEnabled();
				if (isPlayDate) {
					if (isCan) {
						if ("null".equals(paramList.get(i).getIos())) {
							paramList.get(i).setState(3);
						} else {
							paramList.get(i).setState(0);
						}
					} else {
						// Only the first state-1 entry keeps state 1. A later one becomes 2,
						// because its index is past live_index.
						if (isFirstOne && paramList.get(i).getState() == 1) {
							paramList.get(i).setState(1);
							// The playing flag is set only on an initial load; the state is set on
							// every load.
							if (loadType == 0) {
								paramList.get(i).setPlaying(true);
							}
							isFirstOne = false;
							live_index = i;
							/**
							 * ------------正在播放
							 */
							MyApplication.getInstance().setMbroadcast(paramList);
							MyApplication.getInstance().setlive_id(i);
							MyApplication.getInstance().setId(id);
						} else {
							if (i > live_index) {
								paramList.get(i).setState(2);
							} else {
								paramList.get(i).setState(0);
							}
						}
					}
				}else {
					if ("null".equals(paramList.get(i).getIos())) {
						paramList.get(i).setState(3);
					} else {
						paramList.get(i).setState(0);
					}
				}
			}
		}
		return paramList;
	}
}
