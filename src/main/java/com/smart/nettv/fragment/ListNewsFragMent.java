/*
 * Shows a column's news as a pull-to-refresh list with a swipeable banner header, and fetches the
 * pages through HttpApi on short-lived worker threads. startGetData, startRefresh and onRefresh
 * each load the first page, and startLoadMore asks for more by the id of the last shown row. Every
 * worker thread posts its result, or the exception it hit, to mHandler under a MsgWhat code.
 * mHandler replaces or appends the rows in mList and the adapter, rebuilds the banner pages from
 * the response's image list, and then calls onLoad. Tapping a row or a banner goes through
 * OnListItemClick, which may send the user to log in before NewsPlayer opens.
 */
package com.smart.nettv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.adapter.TopImgViewPagerAdapter;
import com.smart.adapter.VodNewsListViewAdapter;
import com.smart.app.Extra;
import com.smart.app.MyApplication;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.News;
import com.smart.entity.NewsList;
import com.smart.entity_v1.BannerInfoList;
import com.smart.player.NewsPlayer;
import com.smart.tools.DeviceUtils;
import com.smart.tools.HLog;
import com.smart.tools.ImageUtil;
import com.smart.user.UserLogin;

import io.vov.vitamio.fm.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class ListNewsFragMent extends CommenXListFragment<News> implements View.OnClickListener {

	/** topbar **/
	private RelativeLayout rl;
	private ViewPager vp;
	private CircleIndicator ci;
	/**
	 * Holds one banner view for each entry of mListData, at the same index; onClick maps a tapped
	 * view back to its banner by that position.
	 */
	private List<View> mListIV=new ArrayList<View>();
	private TopImgViewPagerAdapter mTopAdapter;
	/** 频道ID **/
	private Integer colId;
	private Integer colParentId = 0;
	private DisplayImageOptions type_first_options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.img_loading_normal)
	.showImageOnFail(R.drawable.vod_first_default).cacheInMemory(false)
	.cacheOnDisk(true).build();
	private List<BannerInfoList.BannerInfo> mListData=new ArrayList<BannerInfoList.BannerInfo>();
	/**
	 * Only colId is set here. colParentId stays 0, which gives the news type, until SetInitPara is
	 * called; OnListItemClick reads it when colId is neither -1 nor 130.
	 */
	public static ListNewsFragMent getFragment(int paramColId) {
		ListNewsFragMent fragMent = new ListNewsFragMent();
		fragMent.setColLd(paramColId);
		return fragMent;
	}

	public void setColLd(int paramColId) {
		colId = paramColId;
	}

	/**
	 * Unlike getFragment, this also replaces colParentId, which OnListItemClick uses to build the
	 * type string sent to NewsPlayer.
	 */
	public void SetInitPara(Integer colID, Integer colParentId) {
		this.colId = colID;
		this.colParentId = colParentId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Created before super.onCreateView runs; the handler keeps this adapter and mList in step
		// by clearing and appending to both.
		mAdapter = new VodNewsListViewAdapter(getActivity(), mList);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void ShowProgressDlg() {
		((MainTVActivity) getActivity()).ShowProgressDialog();
	}

	private void CancleProgressDlg() {
		((MainTVActivity) getActivity()).CancleProgressDialog();
	}
	/**
	 * Rebuilds mListIV with paramSize views from mListData, so paramSize must not exceed
	 * mListData.size(); the handler passes exactly that size. A view gets an image only when its
	 * banner has a non-empty image list, and then it uses the first URL; the video overlay is
	 * flagged when mtype is "1".
	 */
	@SuppressLint("InflateParams")
	private void createView_(int paramSize) {
		mListIV.clear();
		for(int i=0;i<paramSize;i++){
			View iv = LayoutInflater
					.from(getContext())
					.inflate(R.layout.news_top, null);
			if(mListData.get(i).getImg()!=null&&mListData.get(i).getImg().size()>0){
				ImageUtil.loadImage(mListData.get(i).getImg().get(0),
						(ImageView) iv.findViewById(R.id.common_load_image),
						type_first_options, iv.findViewById(R.id.common_load_progressbar),
						R.drawable.vod_first_default,
						"1".equals(mListData.get(i).getMtype()), iv.findViewById(R.id.common_load_image_video_bg));
			}
			TextView title=(TextView)iv.findViewById(R.id.homepage_large_tv);
			title.setText(mListData.get(i).getTitle());
			// Every banner view shares this fragment as its listener, and onClick tells the views
			// apart by identity.
			iv.setOnClickListener(this);
			mListIV.add(iv);
		}
	}
	@Override
	protected View initHeadView() {
		// The header height is the screen width times 9/16 in integer math; for example, a screen
		// 1080 pixels wide gives 1080*9/16 = 607.
		rl= (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.top_layout, null);
		// 调用控件的setLayoutParams()方法   
		rl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenWidth(getContext())*9/16));
		ci=(CircleIndicator)rl.findViewById(R.id.top_indicator);
		vp=(ViewPager)rl.findViewById(R.id.top_viewpager);
		// mListIV is still empty at this point; createView_ fills it when the first page arrives,
		// and the handler then sets this adapter on vp.
		mTopAdapter=new TopImgViewPagerAdapter(mListIV);
		return rl;
	}


	/**
	 * Fetches the first page but posts VOD_REFRESH. Unlike VOD_INIT, that message keeps the
	 * current rows when the result is null and does not cancel the progress dialog.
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
	 * Goes through getData, so this refresh is handled as VOD_INIT: a null or empty result calls
	 * showLoadFail instead of keeping the old rows.
	 */
	@Override
	protected void startRefresh() {
		super.startRefresh();
		getData();

	}

	@Override
	protected void startLoadMore() {
		// The empty flag and the last item are read here, before the thread starts, so the worker
		// never reads mList while the handler may be changing it.
		final boolean listEmpty = mList.size() == 0;
		final News lastNews = listEmpty ? null : mList.get(mList.size() - 1);
		new Thread() {
			public void run() {
				Message msg = new Message();
				// When there are no rows yet, the first page is requested but still tagged
				// VOD_LOADMORE, so it is appended and replaces nothing.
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
		// Only column -1 puts vote items (ifvote 1) behind a login. With no current user, the
		// login screen opens and the player is not started.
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
		// Column 130 sends "live" and column -1 looks up type 1001. Any other column looks up
		// colParentId; for example, colId 7 with colParentId 3 sends Extra.getNewsTypeById(3).
		bundle.putString("SENDTEPY",  (colId == 130 ? "live" : Extra.getNewsTypeById(colId==-1?1001: colParentId)));
		bundle.putSerializable("SENDOBJECT", t);
		newsintent.putExtras(bundle);
		startActivity(newsintent);
	}

	@Override
	protected void startGetData() {
		if (colId == -1)
			setPullLoadEnable(false);
		// This cast requires the host to be MainTVActivity. The dialog is cancelled when the
		// VOD_INIT or VOD_OTHER message is handled.
		ShowProgressDlg();
		getData();
	}

	private void getData() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					NewsList datalist = HttpApi.getNewsList(colId);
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
			// A result that arrives after the fragment has lost its activity is dropped here,
			// before any cast to MainTVActivity or any view work.
			if (getActivity() == null) {
				return;
			}
			try {
				if (msg.what == MsgWhat.VOD_INIT) {
					CancleProgressDlg();
					NewsList initdata=(NewsList) msg.obj;
					// A result counts as a success only when it is non-null and has a non-empty
					// data list; otherwise the failure state is shown and onLoad runs here because
					// of the return.
					if(initdata!=null && initdata.getDataList().size()!=0)
					{
						if (initdata.size() > 0) {
							mList.clear();
							((VodNewsListViewAdapter) mAdapter).clear();
							mList.addAll(initdata.getDataList());
							((VodNewsListViewAdapter) mAdapter)
							.appendToList(initdata.getDataList());
							// The banner is rebuilt from the same response: the old pager children
							// are removed, mListData and mListIV are refilled in parallel, and the
							// adapter is set again.
							vp.removeAllViewsInLayout();
							mListData.clear();
							mListData.addAll(initdata.getImglist());
							createView_(mListData.size());
							vp.setAdapter(mTopAdapter);
							// On the first load the indicator is bound to vp; on later loads its
							// indicators are recreated for the new page count.
							if(ci.getViewPager()==null){
								ci.setViewPager(vp);
							}else{
								ci.createIndicators(vp);
							}
							mTopAdapter.notifyDataSetChanged();
						}
					}
					else
					{
						showLoadFail();
						onLoad();
						return;
					}

				} else if (msg.what == MsgWhat.VOD_REFRESH) {
					NewsList data=(NewsList) msg.obj;
					if(data==null){
						onLoad();
						return;
					}else{
						// A zero-size result leaves the rows and the banner as they were;
						// otherwise both are replaced just as for VOD_INIT.
						if (data.size() > 0) {
							mList.clear();
							((VodNewsListViewAdapter) mAdapter).clear();
							mList.addAll(data.getDataList());
							((VodNewsListViewAdapter) mAdapter)
							.appendToList(data.getDataList());
							vp.removeAllViewsInLayout();
							mListData.clear();
							mListData.addAll(data.getImglist());
							createView_(mListData.size());
							vp.setAdapter(mTopAdapter);
							if(ci.getViewPager()==null){
								ci.setViewPager(vp);
							}else{
								ci.createIndicators(vp);
							}
							mTopAdapter.notifyDataSetChanged();
						}
					}


				} else if (msg.what == MsgWhat.VOD_LOADMORE) {
					NewsList moredata=(NewsList) msg.obj;
					if(moredata==null){
						onLoad();
						return;
					}else{
						// Load-more only appends rows and leaves the banner unchanged.
						if (moredata.size() > 0) {
							mList.addAll(moredata.getDataList());
							((VodNewsListViewAdapter) mAdapter)
							.appendToList(moredata.getDataList());
						}

					}

				} else if (msg.what == MsgWhat.VOD_OTHER) {

					// Failures from every request land here, so the dialog is also cancelled after
					// onRefresh or load-more, where it was never shown.
					CancleProgressDlg();
					showLoadFail();

				}
			} catch (Exception e) {
				// Any exception while a result is applied is logged and a short toast is shown;
				// onLoad still runs below.
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());

				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT)
				.show();
			}
			onLoad();
		};
	};
	/**
	 * when a banner view is clicked, open the matching banner item
	 */
	@Override
	public void onClick(View arg0) {
		// Each inflated view is in mListIV once, so a tap matches at most one banner, even though
		// the loop keeps scanning after a match.
		for(int i=0;i<mListIV.size();i++){
			if(mListIV.get(i)==arg0){
				// The banner is turned into a News so that it gets the same login check and player
				// launch as a list row.
				OnListItemClick(createNews(mListData.get(i)));
			}
		}

	}

	/**
	 * create one 'News' from a banner item so it can be opened like a list item
	 */
	private News createNews(BannerInfoList.BannerInfo bannerInfo) {
		News mNews=new News();
		mNews.setAuthor("");
		mNews.setCommentCount(0);
		mNews.setCopyForm("");
		mNews.setDescription("");
		mNews.setHaveVideo(bannerInfo.getMtype()!=null&&bannerInfo.getMtype().equals("1"));
		mNews.setHits(0);
		mNews.setId(bannerInfo.getId());
		// A banner with ctype 6 becomes ifvote 1, so on column -1 that banner also needs a login.
		mNews.setIfvote(bannerInfo.getCtype()==6?1:0);
		mNews.setImageUrl(bannerInfo.getImg());
		mNews.setPosttime(0L);
		mNews.setTitle(bannerInfo.getTitle());
		// An mtype of "1" sets both haveVideo and the type "1". Any other value, including null,
		// gives false and an empty type.
		mNews.setType(bannerInfo.getMtype()!=null&&bannerInfo.getMtype().equals("1")?"1":"");
		return mNews;
	}

}
