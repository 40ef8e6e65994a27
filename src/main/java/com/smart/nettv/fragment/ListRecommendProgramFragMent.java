/*
 * Shows recommended news fetched with HttpApi.getRecommendColList(2) and opens a tapped item in
 * NewsPlayer. Each fetch runs on a new thread and posts its result to mHandler, so mList and the
 * adapter change only in handleMessage. startGetData does the first load behind the activity's
 * progress dialog, startRefresh reloads and replaces the list, and load-more is switched off. The
 * host activity must be a MainTVActivity, because the dialog helpers cast getActivity() to it.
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

import com.smart.adapter.VodRecommendProgramListAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.News;
import com.smart.entity.NewsList;
import com.smart.player.NewsPlayer;
import com.smart.tools.HLog;

@SuppressLint("HandlerLeak")
public class ListRecommendProgramFragMent extends CommenXListFragment<News> {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mAdapter = new VodRecommendProgramListAdapter(getActivity(), mList, R.layout.vod_news_list_item);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A fetch can finish after the fragment is detached; returning here keeps the
			// MainTVActivity cast and the toast away from a null activity.
			if (getActivity() == null) {
				return;
			}
			try {
				if (msg.what == MsgWhat.VOD_INIT) {
					CancleProgressDlg();
					final NewsList initdata = (NewsList) msg.obj;
					// A null or empty first result shows the failure view and returns early, so
					// onLoad is called here instead.
					if (initdata == null
							|| initdata.getDataList().size() == 0) {
						showLoadFail();
						onLoad();
						return;
					}
					if (initdata.size() > 0) {
						 mList.addAll(initdata.getDataList());
						 mAdapter.notifyDataSetChanged();

					}
				} else if (msg.what == MsgWhat.VOD_REFRESH) {
					final NewsList data = (NewsList) msg.obj;
					// A null refresh leaves the list as it is, a non-empty one replaces it wholly,
					// and an empty one changes nothing.
					if (data == null) {
						onLoad();
						return;
					}
					if (data.size() > 0) {
						mList.clear();
						mList.addAll(data.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_OTHER) {
					if (msg.arg1 == 1) {
						CancleProgressDlg();
						showLoadFail();
					}
				}
			} catch (Exception e) {
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
			}
			onLoad();
		}

	};
	// 显示进度条
	private void ShowProgressDlg() {
		((MainTVActivity) getActivity()).ShowProgressDialog();
	}
	// 隐藏进度条
	private void CancleProgressDlg() {
		((MainTVActivity) getActivity()).CancleProgressDialog();
	}


	@Override
	protected void startRefresh() {
		super.startRefresh();
		getData(false);
	}

	@Override
	protected void startLoadMore() {
	}
	
	@Override
	protected void OnListItemClick(News t) {
		Intent intent = new Intent(getActivity(), NewsPlayer.class);

		Bundle bundle = new Bundle();
		bundle.putInt("SENDINT", t.getId());
		bundle.putString("SENDTEPY", "live");
		bundle.putSerializable("SENDOBJECT", t);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	protected void startGetData() {
		setPullLoadEnable(false);
		ShowProgressDlg();
		getData(true);
	}
	/**
	 * isInit chooses VOD_INIT (append on first load) or VOD_REFRESH (replace the list). A failed
	 * request is sent as VOD_OTHER, which ends loading and, on first load, also clears the progress
	 * dialog and shows the failure.
	 */
	private void getData(final boolean isInit){
		new Thread() {
			public void run() {
				Message msg = new Message();
				// arg1 is set even when the request fails, so the VOD_OTHER branch can tell a
				// first load (1) from a refresh (0).
				msg.arg1 = isInit ? 1 : 0;
				try {
					NewsList datalist = HttpApi
							.getRecommendColList(2);

					msg.what = isInit ? MsgWhat.VOD_INIT : MsgWhat.VOD_REFRESH;
					msg.obj = datalist;

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}
				mHandler.sendMessage(msg);

			}
		}.start();
	}

}
