/*
 * Shows an auto-scrolling image banner plus four fixed tiles. startGetData fetches banner entries
 * asynchronously and converts each one into an Adv in mListIndex. createTopView then builds one
 * page view per entry into mListV, in the same order. onClick relies on that shared index to map a
 * tapped page back to its entry. The four tiles open either a listing screen with a fixed column
 * number or a signed web page.
 */
package com.smart.nettv.vod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.adapter.TopImgViewPagerAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.cangzhou.ShowWapActivity;
import com.smart.cangzhou.ShowdianliActivity;
import com.smart.entity.Adv;
import com.smart.entity.News;
import com.smart.entity_v1.BannerInfoList;
import com.smart.player.NewsPlayer;
import com.smart.tools.DateUtil;
import com.smart.tools.OkHttpClientManager;
import com.smart.tools.StringUtils;
import com.smartlib.fragment.SmartFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DianLiFragment extends SmartFragment implements View.OnClickListener {
	/**
	 * Kept parallel to mListV: index i in both lists refers to the same banner entry.
	 */
	private List<Adv> mListIndex = new ArrayList<Adv>();
	private ViewPager vp;
	private TopImgViewPagerAdapter mTopAdapter;
	private int loadCount = 0;// 用于判断顶端数据是否加载回来
	private List<View> mListV = new ArrayList<View>();
	private CirclePageIndicator ci;
	private ImageView gonggao, dianwang, changshi, kepu;
	/**
	 * Images are cached on disk only, not in memory; a failed load shows the default image.
	 */
	private DisplayImageOptions type_first_options = new DisplayImageOptions.Builder()
   		 .showImageOnLoading(R.drawable.img_loading_normal)
   		 .showImageOnFail(R.drawable.vod_first_default)
   		 .cacheInMemory(false).cacheOnDisk(true).build();
	public DianLiFragment() {
	}
	/**
	 * The Context is not kept.
	 */
	public DianLiFragment(Context mContext) {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views are built once and the cached root is reused on later calls.
		if(mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_dianli, null);
			gonggao = (ImageView) mRootView.findViewById(R.id.gonggao);
			dianwang = (ImageView) mRootView.findViewById(R.id.dianwang);
			changshi = (ImageView) mRootView.findViewById(R.id.changshi);
			kepu = (ImageView) mRootView.findViewById(R.id.kepu);
			gonggao.setOnClickListener(this);
			dianwang.setOnClickListener(this);
			changshi.setOnClickListener(this);
			kepu.setOnClickListener(this);
			
			ci = (CirclePageIndicator) mRootView.findViewById(R.id.index_home);
			vp = (ViewPager) mRootView.findViewById(R.id.scroll_prompt_home);
			// The adapter wraps mListV, which stays empty until createTopView fills it after a
			// response.
			mTopAdapter = new TopImgViewPagerAdapter(mListV);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void startGetData() {
		String time = DateUtil.getTempDate();
		String apitoken = StringUtils.md5(time + MyApplication
				.getInstance().getApitoken() + "get_projector");
		// Signed like the other requests with md5(time + apitoken + "get_projector"); the lmid
		// value is fixed.
		OkHttpClientManager.getAsyn("http://wap.newsportal.example/api/content/get_projector?time="
						+ time + "&apitoken=" + apitoken
						+ "&lmid=7", 
			new OkHttpClientManager.ResultCallback<BannerInfoList>() {
				@Override
				public void onError(Request request, Exception e) {
					loadFinish();
				}
				@Override
				public void onResponse(BannerInfoList response) {
					// Any status other than 1, or a null response, leaves the current banner in
					// place, but the request is still counted.
					if (response != null && response.getStatus() == 1){
						// The old pages and entries are cleared before rebuilding, so the two
						// parallel lists stay aligned.
						vp.removeAllViewsInLayout();
						mListIndex.clear();
						for (int i = 0; i < response.getData().size(); i++){
							Adv obj = new Adv();
							obj.setId(response.getData().get(i).getId() + "");
							// Uses the first image if the entry has one, otherwise an empty
							// string.
							obj.setPicurl(response.getData().get(i).getImg() != null && 
									response.getData().get(i).getImg().size() > 0?
											response.getData().get(i).getImg().get(0):"");
							obj.setPosttime("");
							obj.setTitle(response.getData().get(i).getTitle());
							// Only entries whose mtype is "1" get a non-empty vodid.
							obj.setVodid(response.getData().get(i).getMtype() != null && 
									response.getData().get(i).getMtype().equals("1")?
											"vod124582":"");
							mListIndex.add(obj);
						}
						// The pages are built before the adapter is attached and the indicator is
						// bound, so the indicator sees the new page count.
						createTopView();
						vp.setAdapter(mTopAdapter);
						ci.notifyDataSetChanged();
						ci.setViewPager(vp, 0);
						ci.startAutoScroll();
						ci.startCycleScroll();
						mTopAdapter.notifyDataSetChanged();
					}
					loadFinish();
				}
			});
	}
	
	// 计数已完成的请求
	private void loadFinish() {
		// Counts both error and success callbacks; the count is never reset, so it keeps growing
		// across reloads.
		loadCount++;
		if (loadCount != 0 && loadCount % 2 == 0) {

		}
	}
	
	// 最新信息数据初始化
	private void createTopView() {
		// Cleared first so that repeated responses do not stack duplicate pages.
		mListV.clear();
		for	(int i = 0; i < mListIndex.size(); i++) {
			View iv = LayoutInflater.from(getActivity())
					.inflate(R.layout.homepage_large_item, null);
			ImageLoader.getInstance().displayImage(mListIndex.get(i).getPicurl(), 
					(ImageView) iv.findViewById(R.id.homepage_large_iv), type_first_options);
			TextView tv = (TextView) iv.findViewById(R.id.homepage_large_tv);
			tv.setText(mListIndex.get(i).getTitle());
			// Each page uses the fragment as its listener, and onClick finds the page by identity
			// in mListV.
			iv.setOnClickListener(this);
			mListV.add(iv);
		}
	}
	
	@Override
	public void onClick(View v) {//控制各控键跳转事件
		// The tile views are not in mListV, so for them this loop matches nothing and the switch
		// below handles them.
		for (int i = 0; i < mListV.size(); i++) {
			if (mListV.get(i) == v) {//新闻轮播界面携带新闻ID跳转至其相应新闻页
				News t = new News();
				// Parses the id string that was built from the response; a non-numeric id throws
				// NumberFormatException.
				t.setId(Integer.valueOf(mListIndex.get(i).getId()));
				t.setTitle(mListIndex.get(i).getTitle());
				t.setIfvote(0);
				t.setType("news");
				t.addImageUrl(mListIndex.get(i).getPicurl());
				Intent intent = new Intent(getActivity(), NewsPlayer.class);
				Bundle bundle = new Bundle();
				// The id, title and type are sent as separate extras and also inside the
				// serialized News object.
				bundle.putInt("SENDINT", t.getId());
				bundle.putString("SENDTITLE", t.getTitle());
			    bundle.putString("SENDTEPY", "news");
			    bundle.putSerializable("SENDOBJECT", t);
			    intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		switch (v.getId()) {
		case R.id.gonggao:
			// Each listing tile passes its own fixed column number: 72, 73 or 74.
			ShowdianliActivity.startActivity(getActivity(), "停电公告", 72);
			break;
		case R.id.dianwang:
			// Signed the same way as the grid pages, with page type 14.
			String time = DateUtil.getTempDate();
			String apitoken = StringUtils.md5(time + MyApplication
					.getInstance().getApitoken() + "getwapurl");
			ShowWapActivity.startActivity(getActivity(),"国家电网", "http://wap.newsportal.example/api/app/getwapurl?url="
					+ 14 + "&time=" + time + "&apitoken=" + apitoken);
			break;
		case R.id.changshi:
			ShowdianliActivity.startActivity(getActivity(), "安全小常识", 73);
			break;
		case R.id.kepu:
			ShowdianliActivity.startActivity(getActivity(), "电力科普", 74);
			break;
		default:
			break;
		}
	}
}
