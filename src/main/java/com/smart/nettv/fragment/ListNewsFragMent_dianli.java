/*
 * Shows a column's news as a pull-to-refresh list with no banner, hosted by ShowdianliActivity.
 * startGetData, startRefresh and onRefresh fetch the first page on a worker thread, and
 * startLoadMore fetches by the id of the last shown row. Each thread posts its result, or the
 * exception it hit, to mHandler under a MsgWhat code. mHandler replaces or appends the rows in
 * mList and the adapter and then calls onLoad. Tapping a row may require a login before NewsPlayer
 * opens with the type "news".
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

import com.smart.adapter.VodNewsListViewAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.ShowdianliActivity;
import com.smart.cvms.HttpApi;
import com.smart.entity.News;
import com.smart.entity.NewsList;
import com.smart.player.NewsPlayer;
import com.smart.tools.HLog;
import com.smart.user.UserLogin;

public class ListNewsFragMent_dianli extends CommenXListFragment<News> {
	/** 频道ID **/
	private Integer colId;

	private Integer colParentId;
	
	public static ListNewsFragMent_dianli getFragment(int paramColId) {
		ListNewsFragMent_dianli fragMent = new ListNewsFragMent_dianli();
		fragMent.setColLd(paramColId);
		return fragMent;
	}
	
	public void setColLd(int paramColId) {
		colId = paramColId;
	}

	/**
	 * The worker threads read colId when they run, so a new id set here affects only the loads
	 * that start afterwards.
	 */
	public void SetInitPara(Integer colID, Integer colParentId) {
		this.colId = colID;
		this.colParentId = colParentId;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created before super.onCreateView runs; the handler clears and appends to both this
		// adapter and mList.
		mAdapter = new VodNewsListViewAdapter(getActivity(), mList);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * This cast fails if the fragment is hosted elsewhere. The dialog is cancelled on VOD_INIT and
	 * VOD_OTHER.
	 */
	private void ShowProgressDlg()
	{
		((ShowdianliActivity) getActivity()).ShowProgressDialog();
	}
	private void CancleProgressDlg()
	{
		((ShowdianliActivity) getActivity()).CancleProgressDialog();
	}

	/**
	 * Posts VOD_REFRESH, which keeps the current rows on a null result and does not cancel the
	 * progress dialog.
	 */
	@Override
	public void onRefresh() {
	
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					NewsList datalist = HttpApi.getNewsList(colId);
					msg.what = MsgWhat.VOD_REFRESH;
					msg.obj = datalist;

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}
				
				mHandler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * Goes through getData, so the result is handled as VOD_INIT, and a null or empty page calls
	 * showLoadFail.
	 */
	@Override
	protected void startRefresh() {
		super.startRefresh();
		getData();

	}

	@Override
	protected void startLoadMore() {
		// The empty flag and the last item are captured before the thread starts, so the worker
		// does not read mList while the handler may change it.
		final boolean listEmpty = mList.size() == 0;
		final News lastNews = listEmpty ? null : mList.get(mList.size() - 1);
		new Thread() {
			public void run() {
				Message msg = new Message();
				// With no rows, the first page is fetched but tagged VOD_LOADMORE, so it is
				// appended.
				if (listEmpty) {
					try {
						NewsList datalist = HttpApi.getNewsList(colId);
						msg.what = MsgWhat.VOD_LOADMORE;
						msg.obj = datalist;

					} catch (Exception e) {
						e.printStackTrace();
						msg.what = MsgWhat.VOD_OTHER;
						msg.obj = e;
					}
					
			}	
				else {
					Integer nLastID = 0;
					News t = null;
					t = lastNews;
					if (t != null)
						nLastID = t.getId();
					if (t != null) {
						try {
							// A last row with id 4521, for example, gives getMoreNewsList(colId,
							// 4521).
							NewsList datalist = HttpApi.getMoreNewsList(colId, nLastID);
							msg.what = MsgWhat.VOD_LOADMORE;
							msg.obj = datalist;

						} catch (Exception e) {
							e.printStackTrace();
							msg.what = MsgWhat.VOD_OTHER;
							msg.obj = e;
						}
					} else {
						msg.what = MsgWhat.VOD_OTHER;
					}
				}
				mHandler.sendMessage(msg);
			};
		}.start();
		super.startLoadMore();

	}


	@Override
	protected void OnListItemClick(News t) {
		// On column -1, a vote item opens the login screen instead of the player when no user is
		// signed in.
		if (colId == -1 && t.getIfvote()==1) {
			if (MyApplication.getInstance().getCurrentUser() == null) {
				Toast.makeText(getActivity(), "请先登陆", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getActivity(),UserLogin.class);
				getActivity().startActivity(intent);
				return;
			}
		}
		Intent newsintent =new Intent(getActivity(),NewsPlayer.class);
		Bundle bundle=new Bundle();
		bundle.putInt("SENDINT", t.getId());
		bundle.putString("SENDTITLE", t.getTitle());
		// Unlike the banner list fragment, this always sends the type "news", whatever the column.
		bundle.putString("SENDTEPY","news");	
		bundle.putSerializable("SENDOBJECT", t);
		newsintent.putExtras(bundle);
		startActivity(newsintent);
	}
	@Override
	protected void startGetData() {
		if (colId == -1)
			setPullLoadEnable(false);
		ShowProgressDlg();
		getData();
	}

	private void getData() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
		                     NewsList datalist=HttpApi.getNewsList(colId);
					msg.what = MsgWhat.VOD_INIT;
					msg.obj = datalist;
				
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}

				mHandler.sendMessage(msg);
			};
		}.start();
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A result that arrives after detach is dropped before the cast to ShowdianliActivity.
			if (getActivity() == null) {
				return;
			}
			try {
				if (msg.what == MsgWhat.VOD_INIT) {
					CancleProgressDlg();
					NewsList initdata=(NewsList) msg.obj;
					// A null result or an empty data list shows the failure state, and onLoad runs
					// here because of the return.
					if(initdata==null||initdata.getDataList().size()==0)
					{	
						showLoadFail();
						onLoad();
						return;
					}
					
					if (initdata.size() > 0) {
						mList.clear();
						((VodNewsListViewAdapter) mAdapter).clear();
						mList.addAll(initdata.getDataList());
						((VodNewsListViewAdapter) mAdapter)
								.appendToList(mList);
					}

				} else if (msg.what == MsgWhat.VOD_REFRESH) {
					NewsList data=(NewsList) msg.obj;
					if(data==null){
						onLoad();
						return;
					}else{
						// A zero-size refresh keeps the existing rows; otherwise they are replaced
						// by the new page.
						if (data.size() > 0) {
                              mList.clear();
                              ((VodNewsListViewAdapter) mAdapter).clear();
								mList.addAll(data.getDataList());
								((VodNewsListViewAdapter) mAdapter).appendToList(data.getDataList());
								
						}
					}
			
				
				} else if (msg.what == MsgWhat.VOD_LOADMORE) {
					NewsList moredata=(NewsList) msg.obj;
					if(moredata==null){
						onLoad();
						return;
					}else{
					if (moredata.size() > 0) {
					  mList.addAll(moredata.getDataList());
						((VodNewsListViewAdapter) mAdapter)
								.appendToList(moredata.getDataList());
					}
					
				}
					
				} else if (msg.what == MsgWhat.VOD_OTHER) {
				
					// Every failed request ends here, so the dialog is cancelled even after
					// refresh or load-more.
					CancleProgressDlg();
					showLoadFail();
					
				}
			} catch (Exception e) {
				// An exception while a result is applied is logged and a toast is shown, and
				// onLoad still follows.
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());

				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT)
						.show();
			}
			onLoad();
		};
	};
}
