/*
 * Shows the current user's messages in a pull-to-refresh list and opens a message when it is
 * tapped. Fetches run on worker threads and post a Message to mHandler, which merges the result
 * into mList by its what code and then calls onLoad. Tapping an unread message first sends a read
 * receipt; only when the server answers with status 1 does mHandler open it, refresh the list and
 * ask the message service to fetch again. The host activity must be a ShowMsgActivity for the
 * progress dialog calls.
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

import com.smart.adapter.ShowMsgAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.cangzhou.ShowMsgActivity;
import com.smart.cangzhou.ShowWapActivity;
import com.smart.cangzhou.SmartGetUserMsgExecutorService;
import com.smart.cvms.HttpApi;
import com.smart.entity.MessageList;
import com.smart.entity.News;
import com.smart.entity.ReadMessage;
import com.smart.player.NewsPlayer;
import com.smart.tools.HLog;

import org.json.JSONObject;

public class ListMessgeFragMent extends CommenXListFragment<ReadMessage> {
	private Integer id; // 频道的id
	/**
	 * The item last tapped, kept so mHandler can open it after the read receipt succeeds.
	 */
	private ReadMessage message = null;
	/**
	 * True while a read receipt is in flight; OnListItemClick ignores taps until mHandler clears
	 * it.
	 */
	private boolean isSending = false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// A null or empty first load shows the failure view; otherwise the items are
				// appended to mList.
				if (msg.what == MsgWhat.VOD_INIT) {
					CancleProgressDlg();
					MessageList initdata = (MessageList) msg.obj;
					if (initdata != null && initdata.getDataList().size() != 0) {
						if (initdata.size() > 0) {
							mList.addAll(initdata.getDataList());
							mAdapter.notifyDataSetChanged();
						}
					} else {
						showLoadFail();
						onLoad();
						return;
					}
				} else if (msg.what == MsgWhat.VOD_REFRESH) {
					MessageList data = (MessageList) msg.obj;
					if (data == null) {
						onLoad();
						return;
					}
					// A refresh replaces the list only when it returned items, so an empty reply
					// keeps the current items.
					if (data.size() > 0) {
						mList.clear();
						mList.addAll(data.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_LOADMORE) {
					// A null result and an empty page both show the no-more-data toast; only a
					// non-empty page is appended.
					MessageList moredata = (MessageList) msg.obj;
					if (moredata == null) {
						onLoad();
						Toast.makeText(getActivity(), "无更多数据",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (moredata.size() > 0) {
						mList.addAll(moredata.getDataList());
						mAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getActivity(), "无更多数据",
								Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == MsgWhat.VOD_OTHER) {
					CancleProgressDlg();
					showLoadFail();

				} else if (msg.what == MsgWhat.VOD_SEND_READ) {
					isSending = false;
					int status = (Integer) msg.obj;
					// Only status 1 opens the message; on status 0 nothing opens and the list is
					// not refreshed.
					if (status == 1) {
						turn(message);
						onRefresh();
						// The message service is asked for fresh data only if it is already
						// running.
						if (SmartGetUserMsgExecutorService.getInstance()
								.isStart())
							SmartGetUserMsgExecutorService.getInstance()
									.getData();
					}
				}
			} catch (Exception e) {
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
			}
			onLoad();
		}
	};

	/**
	 * Creates the fragment and stores the column id before it is attached.
	 */
	public static ListMessgeFragMent getFragment(int paramColId) {
		ListMessgeFragMent fragMent = new ListMessgeFragMent();
		fragMent.setColLd(paramColId);
		return fragMent;
	}

	public void setColLd(int paramColId) {
		this.id = paramColId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mAdapter = new ShowMsgAdapter(getActivity(), mList,
				R.layout.show_msg_listview_item);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * The host activity is cast to ShowMsgActivity, so another host would throw
	 * ClassCastException.
	 */
	private void ShowProgressDlg() {
		((ShowMsgActivity) getActivity()).ShowProgressDialog();
	}

	private void CancleProgressDlg() {
		((ShowMsgActivity) getActivity()).CancleProgressDialog();
	}

	@Override
	public void onRefresh() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// Uses the uid of the current user; an exception here, such as having no
					// current user, is caught and sent as VOD_OTHER.
					MessageList datalist = HttpApi.getMessageList(MyApplication
							.getInstance().getCurrentUser().getUid());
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
	protected void startRefresh() {
		super.startRefresh();
		getData();
	}

	@Override
	protected void startLoadMore() {
		// The size and last item are read before the worker starts, so the worker never reads
		// mList while mHandler may be changing it.
		final int listSize = mList.size();
		final ReadMessage lastItem = listSize == 0 ? null : mList.get(listSize - 1);
		new Thread() {

			@Override
			public void run() {
				Message msg = new Message();
				// With an empty list the first page is requested; otherwise the page after the
				// last item's id, e.g. a last id of 120 fetches messages after 120.
				if (listSize == 0) {
					try {
						MessageList datalist = HttpApi
								.getMessageList(MyApplication.getInstance()
										.getCurrentUser().getUid());
						msg.what = MsgWhat.VOD_LOADMORE;
						msg.obj = datalist;
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = MsgWhat.VOD_OTHER;
						msg.obj = e;
					}
				} else {
					ReadMessage last = lastItem;
					if (last != null) {
						Integer nLastID = last.getId();
						try {
							MessageList datalist = HttpApi.getMoreMessageList(
									MyApplication.getInstance()
											.getCurrentUser().getUid(),
									nLastID);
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
		// The superclass call runs after the worker is started; it does not wait for the reply.
		super.startLoadMore();
	}

	// / 列表item 点击事件
	@Override
	protected void OnListItemClick(ReadMessage t) {
		// While a receipt is pending, or for a null item, taps are ignored.
		if (!isSending && t != null) {
			message = t;
			// A value of 1 sends a read receipt first; any other value opens the message at once.
			if (t.getIfnew() == 1) {
				sendReadMsg(t.getId());
			} else {
				turn(message);
			}
		}
	}

	/**
	 * Opens the tapped message: type 1 plays the linked news item, any other type shows a web page
	 * for the message.
	 */
	private void turn(ReadMessage t) {
		Intent intent = new Intent();
		if (t.getType() == 1) {
			intent.setClass(getActivity(), NewsPlayer.class);
			// NewsPlayer gets a News object built only from the title id and title, with SENDTEPY
			// set to "msg".
			News news = new News();
			news.setId(t.getTitleid());
			news.setTitle(t.getTitle());
			Bundle bundle = new Bundle();
			bundle.putInt("SENDINT", t.getTitleid());
			bundle.putSerializable("SENDOBJECT", news);
			bundle.putString("SENDTEPY", "msg");
			intent.putExtras(bundle);
		} else {
			// The web page is chosen by the message's own id, not its title id.
			intent.setClass(getActivity(), ShowWapActivity.class);
			intent.putExtra("SENDTITLE", "消息详情");
			intent.putExtra("SENDURL", "http://192.168.2.108:86/wap/showplaypm.php?id="
					+ t.getId());
		}
		startActivity(intent);
	}

	// 初始化加载数据
	@Override
	protected void startGetData() {
		// The VOD_INIT and VOD_OTHER branches cancel this dialog.
		ShowProgressDlg();
		getData();
	}

	/**
	 * Always posts VOD_INIT, so its items go through the first-load branch, which appends them and
	 * cancels the progress dialog.
	 */
	private void getData() {
		new Thread() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					MessageList datalist = HttpApi
							.getMessageList(MyApplication.getInstance()
									.getCurrentUser().getUid());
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

	/**
	 * isSending is set before the thread starts, so a second tap cannot send a second receipt
	 * while this one runs.
	 */
	private void sendReadMsg(final int paramId) {
		isSending = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = MsgWhat.VOD_SEND_READ;
				try {
					JSONObject object = HttpApi.sendMsgRead(paramId);
					// msg.obj is 1 only for a non-null reply whose status field equals 1; a
					// missing field or any exception gives 0.
					if (object != null && object.getInt("status") == 1) {
						msg.obj = 1;
					} else {
						msg.obj = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = 0;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

}
