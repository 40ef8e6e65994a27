/*
 * Shows a pull-to-refresh list of image news items for one column and opens the detail screen when
 * an item is tapped. startGetData, onRefresh and onLoadMore each fetch through HttpApi on a new
 * worker thread and post the result to mHandler as a Message whose what field says how to merge it
 * into mList. mHandler then edits mList, notifies mAdapter and calls onLoad. colId must be set
 * with SetInitPara before any fetch, and the host activity must be a MainTVActivity for the
 * progress dialog calls.
 */
package com.smart.nettv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.smart.adapter.VodImageListViewAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.ImageNews;
import com.smart.entity.ImageNewsList;
import com.smart.nettv.vod.content.VodImageContent;
import com.smart.tools.HLog;

@SuppressLint("HandlerLeak")
public class ListImageFragMent extends CommenXListFragment<ImageNews> {
	/**
	 * Column id passed to every HttpApi call; each worker thread reads it when it runs, not when
	 * it is started.
	 */
	private Integer colId;
	private Activity mActivity;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this fragment, so the
	 * list and adapter changes below run there rather than on the worker threads.
	 */
	private Handler mHandler= new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Each path calls onLoad exactly once: the early returns call it themselves, and every
			// other path reaches the call after the catch.
			try{
				if(msg.what==MsgWhat.VOD_INIT){
					CancleProgressDlg();
					ImageNewsList initdata=(ImageNewsList)msg.obj;
					// A null result or an empty data list on the first load shows the failure view
					// instead of an empty list.
					if(initdata != null && initdata.getDataList().size() != 0){
						if(initdata.size() > 0 ) {
							mList.addAll(initdata.getDataList());
							mAdapter.notifyDataSetChanged();
						}
					} else {
						showLoadFail();
						onLoad();
						return ;
					}
				} else if(msg.what== MsgWhat.VOD_REFRESH){
					ImageNewsList data=(ImageNewsList)msg.obj;
					if(data ==null ){
						onLoad();
						return;
					}
					// A refresh replaces the list only when it returned items, so an empty reply
					// keeps the items already shown.
					if(data.size()> 0 ) {
						mList.clear();
						mList.addAll(data.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if(msg.what== MsgWhat.VOD_LOADMORE){
					ImageNewsList moredata=(ImageNewsList)msg.obj;
					if(moredata ==null ){
						onLoad();
						return;
					}
					if(moredata.size() > 0){
						mList.addAll(moredata.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if(msg.what== MsgWhat.VOD_OTHER){
					CancleProgressDlg();
					loadError();
				}
					
			} catch(Exception e){
				loadError();
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
			}
			onLoad();
			
		}
		
	};

	public void SetInitPara(Integer colID){
	     colId=colID;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity=getActivity();
		// The adapter is handed mList itself, so the handler's changes show once
		// notifyDataSetChanged is called.
		mAdapter = new VodImageListViewAdapter(mActivity,mList,R.layout.vod_image_list_item);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * The host activity is cast to MainTVActivity, so another host would throw ClassCastException
	 * here.
	 */
	private void ShowProgressDlg(){
		if(mActivity!=null)
		((MainTVActivity) mActivity).ShowProgressDialog();
	}
	private void CancleProgressDlg(){
		if(mActivity!=null)
		((MainTVActivity) mActivity).CancleProgressDialog();
	}
	
	@Override
	public void onRefresh() {
		new Thread(){
			@Override
			public void run() {
				Message msg = new Message();
				try {
					ImageNewsList datalist = HttpApi.getImagesList(colId);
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
	public void onLoadMore() {
		// The size and last item are read on the calling thread before the worker starts, so the
		// worker never reads mList while the handler may be changing it.
		final int listSize = mList.size();
		final ImageNews lastItem = listSize == 0 ? null : mList.get(listSize-1);
		new Thread(){

			@Override
			public void run() {
				Message msg = new Message();
				// With an empty list the first page is requested; otherwise the next page is
				// requested after the last item's id, e.g. a last id of 57 fetches items after 57.
				if(listSize == 0) {
					try {
						ImageNewsList datalist = HttpApi.getImagesList(colId);
						msg.what = MsgWhat.VOD_LOADMORE;
						msg.obj = datalist;
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = MsgWhat.VOD_OTHER;
						msg.obj = e;
					}
				} else {
					ImageNews last=lastItem;
					if(last != null){
						Integer nLastID=last.getId();
						try {
							ImageNewsList datalist = HttpApi.getMoreImagesList(colId, nLastID);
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
	}

	/*
	 *  列表item 点击事件
	 * */
	@Override
	protected void OnListItemClick(ImageNews t) {
		// A null item only shows a toast and opens nothing.
		if(t == null) {
			Toast.makeText(mActivity, "选中的图片新闻异常!", Toast.LENGTH_SHORT).show();
			return ;
		}
		Intent intent=new Intent(mActivity,VodImageContent.class);
		Bundle bundle = new Bundle();
	    // VodImageContent receives the whole item as a Serializable under SENDOBJECT.
	    bundle.putSerializable("SENDOBJECT", t);
	    intent.putExtras(bundle);
	    startActivity(intent);
	    // Called after startActivity so the slide animation applies to this transition.
	    mActivity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	@Override
	protected void startGetData() {
		// The VOD_INIT and VOD_OTHER branches of mHandler cancel this dialog.
		ShowProgressDlg();
		new Thread(){
			@Override
			public void run() {
				Message msg = new Message();
				try {
					ImageNewsList datalist = HttpApi.getImagesList(colId);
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
	
	private void loadError() {
        showLoadFail();
	}
}
