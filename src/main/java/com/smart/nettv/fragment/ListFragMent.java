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
import android.widget.Toast;

import com.smart.adapter.LivePlayerListViewAdapter;
import com.smart.app.Extra;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.LiveProgram;
import com.smart.entity.LiveProgramList;
import com.smart.tools.DateUtil;
import com.smartlib.fragment.SmartFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 节目单: one day of a TV channel's schedule in LivePlayerActivity. State 1 is the programme on
 * air, 0 has a recording to replay, 2 and 3 have nothing to play. A tap sends the programme's
 * address to the player ("program_url"). On today's page the first load hands the on-air
 * programme's address to the callback, and the page tells the player when the next programme
 * begins ("refresh_cur_Play_Program") and when the day changes ("refresh_dateview").
 */
public class ListFragMent extends SmartFragment {

	private static final int LOAD_OK = 0x101;
	private static final int NEXT_PROGRAM = 0x102;
	private static final int NEXT_DAY = 0x103;

	private ListView mListView;
	private View loading;
	private LivePlayerListViewAdapter mAdapter;
	private List<LiveProgram> mList = new ArrayList<LiveProgram>();
	private String id;// 频道id
	private String playDate;// 日期 yyyy-MM-dd
	private boolean isFirst;
	private List<Object> list;// 正在播放: 是否直播, 日期, 地址
	private boolean isPlayDate;// 是否是当天
	private int curPlayIndex = -1;// 本页正在播放的节目
	private ListLiveCallBack mCallBack;
	private Thread mThread;

	public interface ListLiveCallBack {
		public void dataLoadOk(String url);
	}

	public void setCanllBack(ListLiveCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.radio_player_list, null);
			mListView = (ListView) mRootView.findViewById(R.id.list_view_radio);
			loading = mRootView.findViewById(R.id.loading_radio);
			mAdapter = new LivePlayerListViewAdapter(getActivity(), mList, R.layout.live_player_list_item);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
					LiveProgram program = mList.get(position);
					if (program.getState() != 0 && program.getState() != 1) {
						return;
					}
					changeLiveProgramState(position, false);
					Intent intent = new Intent(Extra.ACTION_PROGRAM_URL);
					intent.putExtra(Extra.SEND_URL, program.getUrl());
					intent.putExtra(Extra.SEND_INT, program.getState());
					intent.putExtra(Extra.SEND_BOOLEAN, false);
					getActivity().sendBroadcast(intent);
				}
			});
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * isFirst marks the first load; later loads pass list: whether the player plays live, the
	 * date and the address of what it plays, so that the page marks that programme again.
	 */
	public void SetInitPara(String id, String playDate, boolean isFirst, List<Object> list) {
		this.id = id;
		this.playDate = playDate;
		this.isFirst = isFirst;
		this.list = list;
		this.isPlayDate = playDate.equals(DateUtil.get_day_of_day(0));
	}

	public void setIsInit(boolean isInit) {
		this.isInit = isInit;
	}

	public void reLoadData() {
		startGetData();
	}

	@Override
	protected void startGetData() {
		closeThread();
		if (mListView != null) {
			loading.setVisibility(View.VISIBLE);
		}
		mThread = new Thread() {
			@Override
			public void run() {
				LiveProgramList data = HttpApi.getLiveProgramList(id, playDate, isFirst, true);
				if (!isInterrupted()) {
					mHandler.obtainMessage(LOAD_OK, data).sendToTarget();
				}
			}
		};
		mThread.start();
	}

	/**
	 * Stops the load and the programme and day timers.
	 */
	public void closeThread() {
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
		mHandler.removeMessages(LOAD_OK);
		mHandler.removeMessages(NEXT_PROGRAM);
		mHandler.removeMessages(NEXT_DAY);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ListFragMent.this.handleMessage(msg);
		}
	};

	public void handleMessage(Message msg) {
		if (getActivity() == null) {
			return;
		}
		if (msg.what == LOAD_OK) {
			loading.setVisibility(View.GONE);
			LiveProgramList data = (LiveProgramList) msg.obj;
			if (data == null || data.getStatus() != 1) {
				mList.clear();
				mAdapter.notifyDataSetChanged();
				if (data == null) {
					showLoadFail();
				}
				Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
				return;
			}
			mList.clear();
			mList.addAll(data.getDataList());
			curPlayIndex = (isFirst || list != null && Boolean.parseBoolean(list.get(0).toString())) ? getCurLiveId() : -1;
			if (!isFirst && list != null && !Boolean.parseBoolean(list.get(0).toString())) {
				// a recording plays: only its programme stays marked
				curPlayIndex = playDate.equals(list.get(1).toString()) ? getPositionByUrl(list.get(2).toString()) : -1;
				mAdapter.changeDateNotXuNi(curPlayIndex);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			if (isPlayDate) {
				int live = getCurLiveId();
				mListView.setSelection(Math.max(live, 0));
				scheduleTimers(live);
				if (isFirst && mCallBack != null && live >= 0) {
					mCallBack.dataLoadOk(mList.get(live).getUrl());
				}
			}
		} else if (msg.what == NEXT_PROGRAM) {
			getActivity().sendBroadcast(new Intent(Extra.ACTION_REFRESH_CUR_PLAY_PROGRAM));
			scheduleTimers(getCurLiveId() + 1);
		} else if (msg.what == NEXT_DAY) {
			getActivity().sendBroadcast(new Intent(Extra.ACTION_REFRESH_DATEVIEW));
		}
	}

	/** The next programme's start after the one at live, and tomorrow's start. */
	private void scheduleTimers(int live) {
		mHandler.removeMessages(NEXT_PROGRAM);
		mHandler.removeMessages(NEXT_DAY);
		long now = System.currentTimeMillis();
		if (live >= 0 && live + 1 < mList.size()) {
			long next = getStartTime(mList.get(live + 1));
			if (next > 0) {
				mHandler.sendEmptyMessageDelayed(NEXT_PROGRAM, Math.max(next - now, 0));
			}
		}
		long tomorrow = DateUtil.getStringToDate(DateUtil.get_day_of_day(1), "yyyy-MM-dd");
		mHandler.sendEmptyMessageDelayed(NEXT_DAY, Math.max(tomorrow - now, 0));
	}

	/** The start of a programme of this page's day in milliseconds, or 0 if its time is unreadable. */
	private long getStartTime(LiveProgram program) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(playDate + " " + program.getTime()).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * How long the programme on air has been on, in milliseconds: where its recording is to start.
	 */
	public long getSeekTime() {
		int live = getCurLiveId();
		if (live < 0) {
			return 0;
		}
		long start = getStartTime(mList.get(live));
		return start > 0 ? Math.max(System.currentTimeMillis() - start, 0) : 0;
	}

	/** Whether the programme that plays on this page is the one on air. */
	public boolean isCur() {
		return curPlayIndex >= 0 && curPlayIndex == getCurLiveId();
	}

	/**
	 * The next programme has begun: it becomes the one on air. When the player plays live it goes
	 * on with it; otherwise the programme that plays keeps its mark.
	 */
	public void changeLiveProgram(boolean isLive) {
		int live = getCurLiveId();
		if (live >= 0 && live + 1 < mList.size()) {
			if (isLive) {
				mAdapter.changeData(live + 1, true);
				if (curPlayIndex == live) {
					curPlayIndex = live + 1;
				}
			} else {
				mAdapter.changeData(live + 1, true, curPlayIndex);
			}
		}
	}

	/** Marks the programme at position as the one that plays; -1 clears the mark. */
	public void changeLiveProgramState(int position, boolean type) {
		curPlayIndex = position;
		mAdapter.changeData(position, type);
	}

	private int getCurLiveId() {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getState() == 1) {
				return i;
			}
		}
		return -1;
	}

	private int getPositionByUrl(String url) {
		for (int i = 0; i < mList.size(); i++) {
			if (url.equals(mList.get(i).getUrl())) {
				return i;
			}
		}
		return -1;
	}
}
