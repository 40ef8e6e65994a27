/*
 * Shows a pull-to-refresh list of BaoLiao entries for one column id, and opens a detail screen or
 * a submission screen. createFragment stores the column id in colId, and every network call and
 * the submission screen use it. The first load and each refresh run getData on a worker thread,
 * and load-more runs its own worker thread. Each thread posts one Message to mHandler, which
 * applies the result to mList and the adapter on the main thread according to msg.what. Every path
 * through the handler, failures included, ends with a call to onLoad.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.smart.adapter.BaoLiaoListViewAdapter;
import com.smart.adapter.VodNewsListViewAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.BaoLiaoCommentActivity;
import com.smart.cangzhou.ShootOffActivity;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.BaoLiao;
import com.smart.entity.BaoliaoList;
import com.smart.nettv.fragment.CommenXListFragment;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.tools.HLog;
import com.smart.view.XListView;

public class BaoliaoFragment extends CommenXListFragment<BaoLiao> {
	/**
	 * Stays -1 unless createFragment set it; a fragment built any other way sends -1 in its
	 * requests.
	 */
	private int colId = -1;  //当前附近点击的列表id
    private ImageView mButton;

	@SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
    	@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			try {
				if (msg.what == MsgWhat.VOD_INIT) {// 初始化
					CancleProgressDlg();
					BaoliaoList initdata=(BaoliaoList)msg.obj;
					// The null check comes first so that the size() call is never made on null.
					// Unlike refresh, an empty first page is also shown as a load failure.
					if (initdata==null || initdata.getDataList().size()==0){
						showLoadFail();
						onLoad();
						return;
					}
					if(initdata.size() > 0){//存在数据
                        mList.clear();
                        mList.addAll(initdata.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_REFRESH) {// 刷新
					BaoliaoList data=(BaoliaoList)msg.obj;
					// On a null result the current rows are kept. A non-null result with zero rows
					// also leaves the list untouched.
					if(data == null){//请求数据失败以及无更新数据
						onLoad();
						return;
					}
					if(data.size() > 0){//存在数据
						mList.clear();
						((VodNewsListViewAdapter)mAdapter).clear();
                        mList.addAll(data.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_LOADMORE) {// 加载更多
					BaoliaoList moredata=(BaoliaoList)msg.obj;
					if(moredata == null){//数据为空
						onLoad();
						return;
					}
					if(moredata != null && moredata.size() > 0){//存在数据
                        // Rows are appended, not replaced, so the new last row supplies the id for
                        // the next load-more.
                        mList.addAll(moredata.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_OTHER) {// 错误控制
					showLoadFail();
				}
			} catch (Exception e) {
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
			}
			// Reached after every branch that did not return early, including the catch.
			onLoad();
		};
    };

    public static BaoliaoFragment createFragment(int paramLmid)
    {
    	BaoliaoFragment fragMent = new BaoliaoFragment();
    	fragMent.setLmId(paramLmid);
		return fragMent;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The views and the adapter are built only once; later calls reuse the cached mRootView.
    	if(mRootView == null)
    	{
    		mRootView = inflater.inflate(R.layout.fragment_baoliao_layout, null);
			mListView = (XListView) mRootView.findViewById(R.id.list_view);
			mListView.setPullLoadEnable(true);//能够实现加载更多数据
			mListView.setPullRefreshEnable(true);//能够实现刷新数据
			mListView.setXListViewListener(this);//设置刷新回调接口
			//此处多了个按钮
			mButton = (ImageView) mRootView.findViewById(R.id.handle_button);
			mButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startToBaoLiao();
				}
			});
			// The adapter is given the same mList that the handler edits before each
			// notifyDataSetChanged.
			mAdapter = new BaoLiaoListViewAdapter(getActivity(), mList, R.layout.talkabout_listview_item);
    	}
    	return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    /**
     * 跳转到爆料界面
     */
	private void startToBaoLiao() {
		Intent intent = new Intent(getActivity(), ShootOffActivity.class);
		// Sends the column id under the key SENDINT.
		intent.putExtra("SENDINT",colId);
		startActivity(intent);
	}
     
    private void setLmId(int paramLmId)
    {
         colId = paramLmId;
    }
     
    private void ShowProgressDlg()
    {
    }
     
    private void CancleProgressDlg()
    {
    }
     
    @Override
    protected void startRefresh() {
    	super.startRefresh();
    	getData();
    }
    
    @Override
    protected void startLoadMore() {//实现加载更多功能
    	// Runs off the main thread; mList is read here before the worker starts.
    	final boolean listEmpty = mList.size() == 0;
    	// The last row is taken on the calling thread, so the worker uses only this snapshot.
    	// Example: with rows whose ids are 10, 9 and 8, id 8 is sent to getMoreBaoLiaoList.
    	final BaoLiao lastRow = listEmpty ? null : mList.get(mList.size()-1);
    	new Thread(){
    		public void run(){
    			Message msg = new Message();
    			// An empty list fetches the first page, but the result is tagged VOD_LOADMORE, so
    			// the handler appends it to the empty list.
    			if(listEmpty){//当前为空,则无需区分刷新与更多
    				try{
    					BaoliaoList datalist = HttpApi.getBaoLiaoList(colId);
    					msg.what = MsgWhat.VOD_LOADMORE;
    					msg.obj =datalist;
    				}catch(Exception e){
    					e.printStackTrace();
    					msg.what = MsgWhat.VOD_OTHER;
    					msg.obj = e;
    				}
    			}else{
    				BaoLiao last = lastRow;//最后一条数据
    				// This can only be null if the list's last element is itself null; that case
    				// is reported as VOD_OTHER with no object attached.
    				if (last != null) {
						Integer nLastID = last.getId();
					
						try {
							BaoliaoList datalist = HttpApi.getMoreBaoLiaoList(colId, nLastID);
							msg.what = MsgWhat.VOD_LOADMORE;
							msg.obj =datalist;
						}catch(Exception e){
	    					e.printStackTrace();
	    					msg.what = MsgWhat.VOD_OTHER;
	    					msg.obj = e;
	    				}
					}else{
    					msg.what = MsgWhat.VOD_OTHER;
    				}
    			}
    			// Exactly one message is sent for each load-more, whether it succeeds or fails.
    			mHandler.sendMessage(msg);
			}
		}.start();
		super.startLoadMore();
    }
    
	@Override
	protected void OnListItemClick(BaoLiao t) {
		Intent intent = new Intent(getActivity(), BaoLiaoCommentActivity.class);
		Bundle bundle = new Bundle();
		// The entry is passed whole as a Serializable under the key SENDOBJECT.
		bundle.putSerializable("SENDOBJECT", t);
	    intent.putExtras(bundle);
		startActivity(intent);
	}
    
	@Override
	protected void startGetData() {//开启线程加载数据
		ShowProgressDlg();
		getData();
	}
	
	/**
	 * Both the first load and refresh come here, and both tag the result VOD_INIT, so a refresh
	 * replaces the list through the init branch.
	 */
	private void getData(){
		new Thread(){
			public void run(){//加载数据
				Message msg = new Message();
				try{
					BaoliaoList datalist = HttpApi.getBaoLiaoList(colId);
					msg.what = MsgWhat.VOD_INIT;
					msg.obj = datalist;
				}catch(Exception e){
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					// The exception is attached, but the VOD_OTHER branch only shows the failure
					// view.
					msg.obj = e;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}
    
}
