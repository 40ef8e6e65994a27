/*
 * Searches news for the stored key and lists the results, pages further results on demand, and
 * opens a tapped item in NewsPlayer or, for vote items with no signed-in user, in the login
 * screen. Nothing loads by itself, because startGetData is empty: SearchData calls onRefresh for a
 * full search, and startLoadMore asks for results after the last shown id. Each fetch runs on its
 * own thread and posts a Message to mHandler, which updates mList and the adapter together.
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
import com.smart.app.Extra;
import com.smart.app.MyApplication;
import com.smart.cvms.HttpApi;
import com.smart.entity.News;
import com.smart.entity.NewsList;
import com.smart.player.NewsPlayer;
import com.smart.tools.HLog;
import com.smart.tools.ToastHelper;
import com.smart.user.UserLogin;

public class ListSeachFragment extends CommenXListFragment<News> implements
View.OnClickListener {
	/**
	 * Search text used by every request; set it with setKey before calling SearchData.
	 */
	private String key = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public static ListSeachFragment getFragment() {
		return new ListSeachFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mAdapter = new VodNewsListViewAdapter(getActivity(), mList);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (msg.what == MsgWhat.VOD_INIT) {
					hideProgressDialog();
					final NewsList initdata = (NewsList) msg.obj;
					if (initdata == null
							|| initdata.getDataList().size() == 0) {
						showLoadFail();
						onLoad();
						return;
					}
					if (initdata.size() > 0) {
						mList.addAll(initdata.getDataList());
						((VodNewsListViewAdapter) mAdapter)
								.appendToList(mList);
					}
				} else if (msg.what == MsgWhat.VOD_REFRESH) {

					final NewsList data = (NewsList) msg.obj;
					if (data == null) {
						ToastHelper.showToastShort("暂无搜索结果");
						onLoad();
						return;
					}
					// mList and the adapter are both cleared and then refilled, which keeps list
					// positions in step with the rows shown.
					if (data.size() > 0) {
						mList.clear();
						((VodNewsListViewAdapter) mAdapter).clear();
						mList.addAll(data.getDataList());
						((VodNewsListViewAdapter) mAdapter).appendToList(data
								.getDataList());
					} else {
						// An empty search keeps the old results on screen and only shows a
						// no-results toast.
						ToastHelper.showToastShort("暂无搜索结果");
					}
				} else if (msg.what == MsgWhat.VOD_LOADMORE) {
					final NewsList moredata = (NewsList) msg.obj;
					if (moredata == null) {
						ToastHelper.showToastShort("没有更多啦");
						onLoad();
						return;
					}
					if (moredata.size() > 0) {
						mList.addAll(moredata.getDataList());
						((VodNewsListViewAdapter) mAdapter).appendToList(moredata
								.getDataList());
					} else {
						// An empty page means the search has nothing further; the list stays
						// unchanged.
						ToastHelper.showToastShort("没有更多啦");
					}
				} else if (msg.what == MsgWhat.VOD_OTHER) {
					showLoadFail();
				}

			} catch (Exception e) {
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
			}
			onLoad();
		}

	};

	@Override
	public void onRefresh() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					NewsList datalist = HttpApi
							.getNewsSearchList(key);
					msg.what = MsgWhat.VOD_REFRESH;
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

	@Override
	protected void startLoadMore() {
		// The empty check and the last item are read here, on the calling thread, so the worker
		// never reads mList while the handler may be changing it.
		final boolean listEmpty = mList.size() == 0;
		final News lastNews = listEmpty ? null : mList.get(mList.size() - 1);
		new Thread() {
			public void run() {
				Message msg = new Message();

				// With nothing shown yet, load-more falls back to a full search, and the results
				// are still appended as VOD_LOADMORE.
				if (listEmpty) {
					{
						NewsList datalist;
						try {
							datalist = HttpApi
									.getNewsSearchList(key);
							msg.what = MsgWhat.VOD_LOADMORE;
							msg.obj = datalist;
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = MsgWhat.VOD_OTHER;
							msg.obj = e;
						}

					}
				} else {
					News last = lastNews;

					if (last != null) {
						// Paging is keyed on the last item's id: if the list ends with id 57, the
						// request is getSearchMoreNewsList(key, 57).
						Integer nLastID = last.getId();
						NewsList datalist;
						try {
							datalist = HttpApi
									.getSearchMoreNewsList(key, nLastID);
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

			}
		}.start();
		// The base class's load-more step runs as soon as the worker starts, not after it
		// finishes.
		super.startLoadMore();
	}

	@Override
	protected void OnListItemClick(News t) {
		// Items whose getIfvote() is 1 need a current user; without one, a toast asks for login
		// and UserLogin opens instead of the player.
		if (t.getIfvote() == 1 && MyApplication.getInstance().getCurrentUser() == null)
		{
			Toast.makeText(getActivity(), "请先登陆", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(getActivity(),UserLogin.class);
			getActivity().startActivity(intent);
		}
		else
		{
			
			Intent intent = new Intent(getActivity(), NewsPlayer.class);
			Bundle bundle = new Bundle();
			bundle.putInt("SENDINT", t.getId());
			bundle.putString("SENDTITLE", t.getTitle());
			bundle.putString("SENDTEPY", Extra.getNewsTypeById(-1));
			bundle.putSerializable("SENDOBJECT", t);
			intent.putExtras(bundle);
			startActivity(intent);

		}
	}

	@Override
	protected void startGetData() {
	}

	public void SearchData() {

		onRefresh();
	}

	private void getData() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					NewsList datalist = HttpApi.getNewsSearchList(
							key);
					msg.what = MsgWhat.VOD_INIT;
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

	@Override
	public void onClick(View arg0) {

	}

}
