/*
 * Shows a list of subjects fetched over HTTP, with the pull-to-refresh and load-more hooks of
 * `CommenXListFragment`. Three loaders each call `HttpApi` on a new thread and post a result
 * message to `mHandler`. `startGetData` sends `VOD_INIT` and appends, `startRefresh` sends
 * `VOD_REFRESH` and replaces, and `startLoadMore` sends `VOD_LOADMORE` and appends the page after
 * the last item's id. Any exception becomes `VOD_OTHER`, carrying the exception. Tapping an item
 * opens `VodSubjectContentList` with that subject.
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
import android.widget.Toast;

import com.smart.adapter.VodSubjectListViewAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.Subject;
import com.smart.entity.SubjectList;
import com.smart.nettv.fragment.CommenXListFragment;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.nettv.vod.content.VodSubjectContentList;
import com.smart.tools.HLog;

public class VodSubjectFragMent extends CommenXListFragment<Subject> {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new adapter is built on each view creation, bound to the shared `mList`.
		this.mAdapter = new VodSubjectListViewAdapter(getActivity(), this.mList, R.layout.vod_subject_list_item);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void startRefresh() {
		super.startRefresh();
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					SubjectList datalist = HttpApi.getSubjectList();
					msg.what = MsgWhat.VOD_REFRESH;
					msg.obj = datalist;
				}
				catch (Exception e) {
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}
				// The send happens on the worker thread; `mHandler` runs `handleMessage` on the
				// looper of the thread that built the fragment.
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	
	@Override
	protected void startLoadMore() {
		super.startLoadMore();
		new Thread() {
			public void run() {
				Message msg = new Message();
				int nCount = mList.size();
				// With an empty list, load-more fetches the first page instead.
				if (nCount == 0) {
					try {
						SubjectList datalist = HttpApi.getSubjectList();
						msg.what = MsgWhat.VOD_LOADMORE;
						msg.obj = datalist;
					}
					catch (Exception e) {
						e.printStackTrace();
						msg.what = MsgWhat.VOD_OTHER;
						msg.obj = e;
					}
				}
				else {
					// The last item's id is the paging cursor. For example, a last id of 57
					// requests `getMoreSubjectList(57)`.
					Subject last = mList.get(nCount - 1);
					if (last != null) {
						Integer nLastID = last.getId();
						try {
							SubjectList datalist = HttpApi.getMoreSubjectList(nLastID);
							msg.what = MsgWhat.VOD_LOADMORE;
							msg.obj = datalist;
						}
						catch (Exception e) {
							e.printStackTrace();
							msg.what = MsgWhat.VOD_OTHER;
							msg.obj = e;
						}
					}
					else msg.what = MsgWhat.VOD_OTHER;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	protected void OnListItemClick(Subject t) {
		if (t == null) {
			Toast.makeText(getActivity(), "选中的专题异常!", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(getActivity(), VodSubjectContentList.class);
		// The subject travels as an intent extra, so `Subject` must be `Serializable` or
		// `Parcelable`.
		intent.putExtra("VODSUBJECT", t);
		// Request code 1; the override below ignores any result.
		this.startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	
	
	/**
	 * 获取专题列表数据
	 */
	@Override
	protected void startGetData() {
		((MainTVActivity)getActivity()).ShowProgressDialog();
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					SubjectList data = HttpApi.getSubjectList();
					msg.what = MsgWhat.VOD_INIT;
					msg.obj = data;
				}
				catch (Exception e) {
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}
				
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (msg.what == MsgWhat.VOD_INIT.intValue()) {
					((MainTVActivity)getActivity()).CancleProgressDialog();
					SubjectList data = (SubjectList)msg.obj;
					// An empty first load counts as a failure. Early returns call `onLoad`
					// themselves because they skip the final one.
					if (data == null || data.size() == 0) {
						showLoadFail();
						onLoad();
						return;
					}
					mList.addAll(data.getDataList());
					mAdapter.notifyDataSetChanged();
				}
				else if (msg.what == MsgWhat.VOD_REFRESH.intValue()) {
					SubjectList data = (SubjectList)msg.obj;
					if (data == null || data.size() == 0) {
						onLoad();
						return;
					}
					
					// The earlier check already guarantees a non-empty result, so a refresh that
					// returns nothing keeps the old items.
					if (data.size() > 0) mList.clear();
					mList.addAll(data.getDataList());
					mAdapter.notifyDataSetChanged();
				}
				else if (msg.what == MsgWhat.VOD_LOADMORE.intValue()) {
					SubjectList moredata = (SubjectList)msg.obj;
					if (moredata == null || moredata.size() == 0) {
						// An empty page only toasts "no data"; the list is unchanged.
						Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_LONG).show();
						onLoad();
						return;
					}
					else {
						mList.addAll(moredata.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				}
				else if (msg.what == MsgWhat.VOD_OTHER.intValue()) {
					((MainTVActivity)getActivity()).CancleProgressDialog();
					showLoadFail();
				}
			}
			catch (Exception e) {
				// Any exception here is logged and shown as a load failure, including a failed
				// cast when the host isn't `MainTVActivity`.
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
				showLoadFail();
			}
			
			// Reached by every branch that doesn't return early, including the catch.
			onLoad();
		}
	};

}
