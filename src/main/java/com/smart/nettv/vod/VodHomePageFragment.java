/*
 * Shows home-page sections from HttpApi.getHomePageItemList in a list and opens a chosen article
 * in NewsPlayer. startGetData and onRefresh both call getData, which fetches on a worker thread
 * and tags the message VOD_INIT or VOD_REFRESH by its isInit flag, or VOD_OTHER when an exception
 * is thrown. mHandler appends to mList or replaces it, and in both success cases adds a trailing
 * placeholder item with lmId -1. Clicking that placeholder, or any click with position -1, calls
 * the registered HomePageListener instead of opening a player.
 */
package com.smart.nettv.vod;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.adapter.HomePageListViewAdapter;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.HomePageItem;
import com.smart.entity.HomePageItemList;
import com.smart.entity.News;
import com.smart.nettv.fragment.CommenXListFragment;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.player.NewsPlayer;

public class VodHomePageFragment extends CommenXListFragment<HomePageItem> {
	private HomePageListener mHomePageListener;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A result that arrives after detach is dropped, because getActivity then returns
			// null.
			if (getActivity() == null) {
				return;
			}
			if (msg.what == MsgWhat.VOD_INIT.intValue()) {
				CancleProgressDlg();
				HomePageItemList initdata = (HomePageItemList) msg.obj;
				if (initdata == null || initdata.getDataList().size() == 0) {
					showLoadFail();
					onLoad();
					return;
				} else if (initdata.size() > 0) {
					mList.addAll(initdata.getDataList());
					HomePageItem mItem = new HomePageItem();
					mItem.setLmId(-1);
					mList.add(mItem);
					mAdapter.notifyDataSetChanged();
				}
			} else if (msg.what == MsgWhat.VOD_OTHER.intValue()) {
				CancleProgressDlg();
				showLoadFail();
			} else if (msg.what == MsgWhat.VOD_REFRESH.intValue()) {
				HomePageItemList data = (HomePageItemList) msg.obj;
				// A null refresh result, or an empty one, leaves the old list in place.
				if (data == null) {
					onLoad();
					return;
				} else if (data.size() > 0) {
					// A refresh replaces the list instead of appending, so the -1 placeholder is
					// not duplicated.
					mList.clear();
					mList.addAll(data.getDataList());
					HomePageItem mItem = new HomePageItem();
					mItem.setLmId(-1);
					mList.add(mItem);
					mAdapter.notifyDataSetChanged();
				}

			}
			// onLoad runs after every message that reaches here; the early returns above call it
			// themselves.
			onLoad();
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mAdapter = new HomePageListViewAdapter(getActivity(), mList,
				new HomePageListViewAdapter.OnClickCallBack() {
					@Override
					public void OnClick(HomePageItem item, int position) {
						// Position indexes the item's own sub-list from getList, not mList.
						if (item.getLmId() != -1 && position != -1) {
							Intent intent = new Intent(getActivity(),
									NewsPlayer.class);
							Bundle bundle = new Bundle();
							News news = new News();
							news.setId(item.getList().get(position).getAid());
							news.setTitle(item.getList().get(position)
									.getTitle());
							news.addImageUrl(item.getList().get(position)
									.getPicUrl());
							news.setPosttime(item.getList().get(position)
									.getPosttime());
							news.setCopyForm(item.getList().get(position)
									.getCopyForm());
							news.setAuthor(item.getList().get(position)
									.getAuthor());
							bundle.putInt("SENDINT", news.getId());
							bundle.putString("SENDTITLE", news.getTitle());
							// An lmId of 4 marks the section as live; any other id is sent as
							// news.
							bundle.putString("SENDTEPY", item.getLmId() == 4 ? "live" : "news");
							bundle.putSerializable("SENDOBJECT", news);
							intent.putExtras(bundle);
							startActivity(intent);
							getActivity().overridePendingTransition(
									R.anim.slide_in_right,
									R.anim.slide_out_left);
						} else {
							// The listener is optional; without one, clicking the placeholder does
							// nothing.
							if(mHomePageListener!=null)
							{
								mHomePageListener.turnOn();
							}
						}
					}
				});

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.smart.nettv.fragment.CommenXListFragment#OnListItemClick(java.lang.
	 * Object)
	 */
	@Override
	protected void OnListItemClick(HomePageItem t) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.smartlib.fragment.SmartFragment#startGetData()
	 */
	@Override
	protected void startGetData() {
		setPullLoadEnable(false);
		ShowProgressDlg();
		// Passing true makes the result arrive as VOD_INIT, which appends to mList.
		getData(true);
	}

	private void getData(final boolean isInit) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					HomePageItemList datalist = HttpApi.getHomePageItemList();
					msg.what = isInit ? MsgWhat.VOD_INIT.intValue()
							: MsgWhat.VOD_REFRESH.intValue();
					msg.obj = datalist;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER.intValue();
					msg.obj = e;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private void ShowProgressDlg() {
		((MainTVActivity) getActivity()).ShowProgressDialog();
	}

	private void CancleProgressDlg() {
		((MainTVActivity) getActivity()).CancleProgressDialog();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.smart.nettv.fragment.CommenXListFragment#onRefresh()
	 */
	@Override
	public void onRefresh() {
		// Passing false makes the result arrive as VOD_REFRESH, which replaces mList.
		getData(false);
	}

	public void setHomePageListener(HomePageListener mHomePageListener) {
		this.mHomePageListener = mHomePageListener;
	}

	/**
	 * Callback for the lmId -1 placeholder, set by the host through setHomePageListener.
	 */
	public interface HomePageListener {
		void turnOn();
	}

}
