/*
 * Shows one column's videos in a pull-to-refresh grid and opens the player for a tapped item. Each
 * fetch runs on a new thread and posts a NewsList, or the caught exception under VOD_OTHER, to
 * mHandler, which updates mListData and the adapter on the UI thread. The first load appends with
 * VOD_INIT. A header pull replaces the list with VOD_REFRESH. A footer pull appends items that
 * follow the last item's id with VOD_LOADMORE. The handler's finally block ends both refresh
 * indicators for every message.
 */
package com.smart.nettv.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.smart.adapter.VodColVideoContentListAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.News;
import com.smart.entity.NewsList;
import com.smart.player.NewsPlayer;
import com.smart.tools.DeviceUtils;
import com.smart.tools.HLog;
import com.smart.view.AbPullToRefreshView;
import com.smartlib.fragment.SmartFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VodVideoListFragment extends SmartFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private AbPullToRefreshView mView;
	private GridView mGridView;
	private VodColVideoContentListAdapter mAdapter;
	private List<News> mListData;
	private ProgressDialog selectorDialog;
	/**
	 * Set by createFragment before onCreateView, since every fetch passes it to HttpApi.
	 */
	private Integer colId;
	
	public Integer getColId() {
		return colId;
	}

	public void setColId(Integer colId) {
		this.colId = colId;
	}

	public VodVideoListFragment() {
		
	}

	public static VodVideoListFragment createFragment(int colId) {
		VodVideoListFragment fragment = new VodVideoListFragment();
		fragment.setColId(colId);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views, grid and first fetch are set up only once. A recreated view reuses mRootView and
		// does not fetch again.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.vod_video_content_list_layout, null);
			findViewById(mRootView);
			initData();
			GetData();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	private void findViewById(View mRootView){
		mView = (AbPullToRefreshView) mRootView.findViewById(R.id.mPullRefreshView);
		mGridView = (GridView) mRootView.findViewById(R.id.mGridView);
		// Hides the vod_top part of the shared layout.
		mRootView.findViewById(R.id.vod_top).setVisibility(View.GONE);
	}
	
	private void initData(){
		mView.setOnFooterLoadListener(this);
		mView.setOnHeaderRefreshListener(this);
		
		mView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_loading));
		mView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_loading));
		
		// Column width is a third of the screen width minus the 20 px of side padding. A 1080 px
		// screen gives (1080 - 20) / 3 = 353, so AUTO_FIT with STRETCH_COLUMN_WIDTH fits about
		// three per row.
		mGridView.setColumnWidth((DeviceUtils.getScreenWidth(getActivity())-20)/3);
		mGridView.setGravity(Gravity.CENTER);
		mGridView.setHorizontalSpacing(0);
		mGridView.setNumColumns(GridView.AUTO_FIT);
		mGridView.setPadding(10, 20, 10, 0);
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView.setVerticalSpacing(40);
		
		mListData = new ArrayList<News>();
		// The adapter is handed mListData, so the handler changes that list and then calls
		// notifyDataSetChanged to redraw the grid.
		mAdapter = new VodColVideoContentListAdapter(getActivity(),mListData,R.layout.vod_video_content_list_item);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			public void onItemClick(AdapterView<?> parentView, View convertView, int position, long id) {
		         Intent intent = new Intent(getActivity(), NewsPlayer.class);
		         Bundle bundle = new Bundle();  
	 	         // Passes the item's id, a "live" type tag and the News object itself. The cast
	 	         // needs News to be Serializable.
	 	         bundle.putInt("SENDINT", mListData.get(position).getId());
	 	        bundle.putString("SENDTEPY", "live");
	 	        bundle.putSerializable("SENDOBJECT", (Serializable) mListData.get(position));  
		         intent.putExtras(bundle);  		        
		         startActivity(intent);
			}
			
		});		
	}
	
	public void ShowProgressDialog() {
		// Created once, cancelable, and reused afterwards. CancleProgressDialog works only after
		// this has run at least once, because selectorDialog starts out null.
		if (selectorDialog == null) {
			selectorDialog = ProgressDialog
					.show(getActivity(), null, "正在加载，请稍候...", true, true);
		}
		selectorDialog.show();
	}

	public void CancleProgressDialog() {
		selectorDialog.cancel();
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (msg.what == MsgWhat.VOD_INIT) {
					CancleProgressDialog();
					NewsList initdata = (NewsList) msg.obj;
					// First load stops on a null or empty result and otherwise appends to the
					// list.
					if (initdata == null || initdata.getDataList().size() == 0) {
						return;
					}
					if (initdata.size() > 0) {
						mListData.addAll(initdata.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_REFRESH) {
					NewsList data = (NewsList) msg.obj;
					// A refresh replaces the list only when the result has items, so an empty
					// result keeps what is already shown.
					if (data == null) {
						return;
					}
					if (data.size() > 0) {
						mListData.clear();
						mListData.addAll(data.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_LOADMORE) {
					NewsList moredata = (NewsList) msg.obj;
					if (moredata == null) {
						return;
					}
					if (moredata.size() > 0) {
						mListData.addAll(moredata.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_OTHER) {
					CancleProgressDialog();
					Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT)
						.show();
			} finally {
				// Runs for every message, including the early returns above, so neither pull
				// indicator keeps spinning.
				mView.onHeaderRefreshFinish();
				mView.onFooterLoadFinish();
			}
		}

	};
	
	private void GetData(){
		ShowProgressDialog();
		getData(true);
	}
	
	/**
	 * isInit picks VOD_INIT (append) or VOD_REFRESH (replace). A failure in either case becomes
	 * VOD_OTHER, with the exception as obj.
	 */
	private void getData(final boolean isInit){
		new Thread(){
			
			public void run() {
				Message msg = new Message();
				try {
					NewsList datalist = HttpApi.getNewsList(colId);
					if (isInit) {
						msg.what = MsgWhat.VOD_INIT;
					} else {
						msg.what = MsgWhat.VOD_REFRESH;
					}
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

	
	public void onFooterLoad(AbPullToRefreshView view) {
		// The list is read on the UI thread before the thread starts, so the worker only uses
		// these two captured values and never touches mListData.
		final boolean listEmpty = mListData.size() == 0;
		final News lastNews = listEmpty ? null : mListData.get(mListData.size() - 1);
		new Thread() {
			public void run() {
				Message msg = new Message();
				// With nothing loaded yet, this fetches the first page. Otherwise it asks for the
				// items after the last item's id.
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
				} else {
					News last = lastNews;
					if (last != null) {
						Integer nLastID = last.getId();
						try {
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
	}

	
	/**
	 * A header pull reloads the first page and replaces the list with it.
	 */
	public void onHeaderRefresh(AbPullToRefreshView view) {
		getData(false);
	}

	@Override
	protected void startGetData() {
		
	}
	
	
}
