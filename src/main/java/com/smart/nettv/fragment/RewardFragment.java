/*
 * Shows a pull-to-refresh list of reward items (ImageNews). Each load runs HttpApi on a new
 * thread, puts the result in a Message tagged with a MsgWhat code, and posts it to mHandler.
 * mHandler changes mList and the adapter on the main thread. Whatever the outcome, it then calls
 * onLoad to end the list's loading state. Later pages are requested with the id of the last item
 * shown.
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
import com.smart.cangzhou.RewardActivity;
import com.smart.cvms.HttpApi;
import com.smart.entity.ImageNews;
import com.smart.entity.ImageNewsList;
import com.smart.tools.HLog;

@SuppressLint("HandlerLeak")
public class RewardFragment extends CommenXListFragment<ImageNews> {

	/**
	 * Taken in onCreateView. The progress-dialog helpers do nothing while it is null.
	 */
	private Activity mActivity = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		mAdapter = new VodImageListViewAdapter(mActivity,mList, R.layout.vod_image_list_item);
		return super.onCreateView(inflater,container, savedInstanceState);
	}
	
	private void ShowProgressDlg() {
		// The host activity must be a MainTVActivity, otherwise this cast throws.
		if(mActivity!=null)
			((MainTVActivity)mActivity).ShowProgressDialog();
			
	} 
	
	private void CancleProgressDlg() {
		if(mActivity!=null)
			((MainTVActivity)mActivity).CancleProgressDialog();
	}
	
	/**
	 * 任务异步处理消息结果
	 */
	private Handler mHandler = new Handler(){
		// Every branch ends in onLoad, either just before an early return or at the bottom. Any
		// exception while handling the message is logged and shown as a load failure.
		public void handleMessage(Message msg){
			try{
				
				if(msg.what == MsgWhat.VOD_INIT){
					// 初始化
					CancleProgressDlg();
					ImageNewsList initdata = (ImageNewsList)msg.obj;
					// Only an initial load treats a null or empty result as a failure. A refresh
					// or load-more with no items just keeps the current list.
					if(initdata==null || initdata.getDataList().size()==0){
						showLoadFail();
						onLoad();
						return;
					}
					if(initdata.size()>0){
						mList.addAll(initdata.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				}else if(msg.what == MsgWhat.VOD_REFRESH){
					// 刷新
					ImageNewsList data = (ImageNewsList)msg.obj;
					if(data == null){
						onLoad();
						return;
					}
					if(data.size()>0){
						// A refresh replaces the list only when it returns items.
						mList.clear();					
						mList.addAll(data.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				}else if(msg.what == MsgWhat.VOD_LOADMORE){
					// 加载更多
					ImageNewsList moredata = (ImageNewsList)msg.obj;
					if(moredata == null){
						onLoad();
						return;
					}

					if(moredata.size()>0){
						mList.addAll(moredata.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				}else if(msg.what == MsgWhat.VOD_OTHER){
					// 其它、异常
					CancleProgressDlg();
					loadError();
				}
			}catch(Exception e){
				loadError();
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
			}
			
			
			onLoad();
		}
	};
	
	
	/**
	 * 获取刷新数据
	 */
	@Override
	public void onRefresh() {
		// The thread sends exactly one message: the result with VOD_REFRESH, or the exception with
		// VOD_OTHER.
		new Thread(){
			public void run(){
				ImageNewsList datalist = null;
				Message msg = new Message();
				try{
					datalist = HttpApi.getRewardList();
					// 下拉刷新
					msg.what = MsgWhat.VOD_REFRESH;
					msg.obj = datalist;
				}catch(Exception e){
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}
				mHandler.sendMessage(msg);
			}
		}.start();;
	}

	/**
	 * 获取更多数据
	 */
	@Override
	public void onLoadMore() {
		// The empty check and the last item are read on the calling thread, before the worker
		// thread starts.
		final boolean empty = mList.size()==0;
		final ImageNews last = empty ? null : mList.get(mList.size()-1);
		new Thread(){
			public void run(){
				Message msg = new Message();
				if(empty){
					ImageNewsList datalist = null;
					try{
						// With nothing listed yet, load-more asks for the first page but still
						// tags it VOD_LOADMORE, so the items are appended.
						datalist = HttpApi.getRewardList();
						msg.what = MsgWhat.VOD_LOADMORE;
						msg.obj = datalist;
					}catch(Exception e){
						e.printStackTrace();
						msg.what = MsgWhat.VOD_OTHER;
						msg.obj = e;
					}
				}else{
					if(last!=null){
						Integer nLastID = last.getId();
						ImageNewsList datalist = null;
						try{
							datalist = HttpApi.getMoreRewardList(nLastID);
							msg.what = MsgWhat.VOD_LOADMORE;
							msg.obj = datalist;
						}catch(Exception e){
							e.printStackTrace();
							msg.what = MsgWhat.VOD_OTHER;
							msg.obj = e;
						}
					}else{
						// A null last item sends VOD_OTHER with no object.
						msg.what = MsgWhat.VOD_OTHER;
					}
				}
				
				mHandler.sendMessage(msg);
			}
		}.start();;
	}


	@Override
	protected void OnListItemClick(ImageNews t) {
		if(t == null){
			Toast.makeText(mActivity, "选中的活动新闻异常!", Toast.LENGTH_SHORT).show();
			return;
		}
		// RewardActivity gets the item's id, picture URL and description, the last one as its
		// title.
		Intent intent = new Intent(mActivity, RewardActivity.class);
		intent.putExtra("SENDINT", t.getId());
		intent.putExtra("SENDURL", t.getPicurl());
		intent.putExtra("SENDTITLE", t.getDescription());
		startActivity(intent);
		mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}


	/**
	 * 异步线程发起网络请求
	 */
	@Override
	protected void startGetData() {
		// The dialog shown here is closed by the handler on VOD_INIT or VOD_OTHER.
		ShowProgressDlg();
		new Thread(){
			public void run(){
				ImageNewsList datalist = null;
				Message msg = new Message();
				try{
					datalist = HttpApi.getRewardList();
					msg.what = MsgWhat.VOD_INIT;
					msg.obj = datalist;
				}catch(Exception e){
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}
				mHandler.sendMessage(msg);
			}
		}.start();;
		
	}

	/**
	 * 网络出现异常，除了提示外还得显示交互
	 */
	private void loadError(){
		showLoadFail();
	}
}
