/*
 * Shows one topic with its title, a banner image and a list of its items, and opens NewsPlayer for
 * a tapped item. onCreate reads the Subject passed under "VODSUBJECT" and stops after a toast if
 * it is missing. InitData fills the header, loads the banner, then fetches the item list on a
 * background thread that posts the result or exception to mHandler. The handler appends items to
 * mList, which the list adapter shares, and refreshes the list.
 */
package com.smart.nettv.vod.content;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.adapter.VodSubjectContentListAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.News;
import com.smart.entity.Subject;
import com.smart.entity.SubjectContent;
import com.smart.entity.SubjectContentList;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.player.NewsPlayer;
import com.smart.tools.DeviceUtils;
import com.smart.tools.HLog;
import com.smartlib.layout.SmartSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class VodSubjectContentList extends SmartSwipeBackActivity implements
		View.OnClickListener {
	// 头部
	private ImageView mImageViewSubject;
	private ProgressDialog selectorDialog;
	/**
	 * Shows a loading drawable while fetching, a default drawable on failure, and caches on disk
	 * only.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_loading_normal)
			.showImageOnFail(R.drawable.vod_first_default).cacheInMemory(false)
			.cacheOnDisk(true).build();
	// 列表
	private VodSubjectContentListAdapter mAdapter;
	private ListView mListView;
	/**
	 * Shared with the adapter, so it must be changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<SubjectContent> mList = new ArrayList<SubjectContent>();
	private Subject mCurrSubject;

	@Override
	protected void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		setContentView(R.layout.vod_subject_content);
		mCurrSubject = (Subject) this.getIntent().getExtras()
				.get("VODSUBJECT");
		// Returning here skips InitView and InitData, so no dialog is ever created; onDestroy's
		// null check covers that case.
		if (mCurrSubject == null) {
			Toast.makeText(this, "无专题数据!", Toast.LENGTH_SHORT).show();
			return;
		}
		InitView();
		InitData();
	}

	private void InitView() {
		findViewById(R.id.header_btn_one).setOnClickListener(this);
		mImageViewSubject = (ImageView) findViewById(R.id.vod_subject_content_image);
		mListView = (ListView) findViewById(R.id.vod_subject_content_list);
		mAdapter = new VodSubjectContentListAdapter(getApplicationContext(),
				mList, R.layout.vod_news_list_item);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SubjectContent t = mList.get(position);
				if (String.valueOf(mList.get(position).getmId()).isEmpty()) {

				} else {
					Intent intent = new Intent(VodSubjectContentList.this,
							NewsPlayer.class);
					Bundle bundle = new Bundle();
					// The item id travels both as "SENDINT" and inside the News object, with the
					// type tag "subject".
					bundle.putInt("SENDINT", t.getmId()); // 图文影视ID
					bundle.putString("SENDTEPY", "subject");
					// The News is built from the list item alone, with an empty description and
					// the item picture as its only image URL.
					News news = new News();
					news.setId(t.getmId());
					news.setDescription("");
					news.setTitle(t.getmTitle());
					news.addImageUrl(t.getmPicUrl());
					news.setPosttime(t.getmPostTime());
					bundle.putSerializable("SENDOBJECT", news); // 给子节点传递对象
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	private void InitData() {
		((TextView) findViewById(R.id.header_title_small))
				.setText(R.string.vod_subject);
		((TextView) findViewById(R.id.vod_subject_content_title)).setText(mCurrSubject
				.getTitle());
		// 动态计算Image控件的大小
		ViewGroup.LayoutParams mParams = mImageViewSubject.getLayoutParams();
		// The banner height is 9/16 of the screen width less 20 px, for example 1080 gives 1060 *
		// 9 / 16 = 596 after integer division.
		mParams.height = (DeviceUtils.getScreenWidth(this) - 20) * 9 / 16;
		ImageLoader.getInstance().displayImage(mCurrSubject.getPicurl(),
				mImageViewSubject, options);
		// Shown before the thread starts so that the handler always has a dialog to cancel.
		ShowProgressDialog();
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					SubjectContentList data = HttpApi
							.getSubjectContentList(mCurrSubject.getId());
					// On success the message carries VOD_INIT and the list; on any exception it
					// carries VOD_OTHER and the exception.
					msg.what = MsgWhat.VOD_INIT;
					msg.obj = data;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}
				mHandler.sendMessage(msg); // 执行耗时的方法之后发送消给handler
			}
		}.start();
	}

	public void ShowProgressDialog() {
		if (selectorDialog == null)
			selectorDialog = ProgressDialog.show(this, null, "正在加载，请稍候...",
					true, false);
		selectorDialog.show();
	}

	public void CancleProgressDialog() {
		selectorDialog.cancel();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg.what == MsgWhat.VOD_INIT) {
					CancleProgressDialog();
					SubjectContentList data = (SubjectContentList) msg.obj;
					if (data == null) {
						CancleProgressDialog();
						return;
					}
					// Items are appended only when the result is non-empty; addAll adds to
					// anything already in mList.
					if (data.size() > 0) {
						mList.addAll(data.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_OTHER) {
					// A failed load leaves the list empty and shows only this toast.
					Toast.makeText(VodSubjectContentList.this, "加载失败，请稍后重试!",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
			}
			// Reached on every path except the null-result return, so the dialog also closes after
			// a failure or a logged exception.
			CancleProgressDialog();
		}
	};

	@Override
	protected void onDestroy() {
		// Pending results are dropped so the handler does not update a destroyed screen.
		mHandler.removeCallbacksAndMessages(null);
		if (selectorDialog != null && selectorDialog.isShowing())
			selectorDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the header back button is handled; it closes this screen.
		switch (v.getId()) {
		case R.id.header_btn_one:
			finish();
			break;

		default:
			break;
		}

	}
}
