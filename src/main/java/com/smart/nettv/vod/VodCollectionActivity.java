/*
 * Hosts a swipeable tab pager with nine tabs, each a CollectionNewsFragment set up with a category
 * key and a FileUtil path. initFragment creates the fragments in title order, and InitView adds
 * one radio button per title with its index as its id. As a result, tab position, fragment index
 * and title index all line up. A back press asks the current fragment's check first, and the
 * activity leaves only when it returns false.
 */
package com.smart.nettv.vod;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.smart.adapter.TabFragmentPagerAdapter;
import com.smart.cangzhou.R;
import com.smart.nettv.fragment.CollectionNewsFragment;
import com.smart.tools.DeviceUtils;
import com.smart.tools.FileUtil;
import com.smartlib.layout.SmartSwipeBackActivity;
import com.smartlib.view.SmartHorizontalTabScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class VodCollectionActivity extends SmartSwipeBackActivity{
	private LayoutInflater mInflater;
	private SmartHorizontalTabScrollViewPager mScrollViewPager;
	private List<Fragment> fragments;
	/**
	 * This order fixes the tab order and must match the index checks in initFragment.
	 */
	private static final String[] titles = {"新闻","点播","专题","图览",
		 	"阅读","生活","家居","吃货","旅游"};
	private ProgressDialog selectorDialog = null;    //内存加载提示框
	
	private ImageView backbtn = null;
	private TextView title = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_collection);
		// The same transition pair is applied on entry and in finish.
		overridePendingTransition(R.anim.activit_enter,R.anim.activit_exit);
		fragments = new ArrayList<Fragment>();
		InitView();
	}
	@SuppressLint("ResourceAsColor")
	private void InitView(){
		mScrollViewPager = (SmartHorizontalTabScrollViewPager) findViewById(R.id.vod_tab_viewpager_main);
		// The fragments must exist before the adapter is built from the list.
		initFragment();
		mScrollViewPager.setViewPagerAdapter(new TabFragmentPagerAdapter(this,fragments));
		// The tab indicator is a fifth of the screen width, for example 216 px on a 1080 px wide
		// screen.
		mScrollViewPager.setBottomScrollWidth(DeviceUtils.getScreenWidth(getApplicationContext())/5);
		
		title = (TextView)findViewById(R.id.header_title_small);
		title.setText(R.string.vod_collection);
		
		backbtn = (ImageView)findViewById(R.id.header_btn_one);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		//init Radiogroup
		mInflater = getLayoutInflater();
		for (int i = 0; i < titles.length; i++) {
			RadioButton rb = (RadioButton)mInflater.inflate(R.layout.nav_radiogroup_item, null);
			// The id equals the tab index, from 0 to 8.
			rb.setId(i);
			rb.setTextSize(16);
			rb.setText(titles[i]);
			mScrollViewPager.addRadioButton(rb);
		}
		mScrollViewPager.showAndHideArrow();
		// Selects the first tab at start.
		mScrollViewPager.changeRadioGroup(0);
	}
	
	private void initFragment(){
		for(int i = 0; i < titles.length; i++){
			CollectionNewsFragment fragment = new CollectionNewsFragment();
			if(i == 0){
				fragment.SetInitPara("news", FileUtil.COLLEC_NEWS_PATH);
			}else if(i == 1){
				fragment.SetInitPara("live", FileUtil.COLLEC_VIDEO_PATH);
			}else if(i == 2){
				fragment.SetInitPara("subject", FileUtil.COLLEC_SUBJECT_PATH);
			}else if(i == 3){
				fragment.SetInitPara("pictrue", FileUtil.COLLEC_PICTRUE_PATH);
			}else if(i == 4){
				fragment.SetInitPara("read", FileUtil.COLLEC_READ_PATH);
			}else if(i == 5){
				fragment.SetInitPara("life", FileUtil.COLLEC_LIFE_PATH);
			}else if(i == 6){
				fragment.SetInitPara("jiaju", FileUtil.COLLEC_JIAJU_PATH);
			}else if(i == 7){
				fragment.SetInitPara("eat", FileUtil.COLLEC_EAT_PATH);
			}else if(i == 8){
				fragment.SetInitPara("tourism", FileUtil.COLLEC_TOURISM_PATH);
			}
			fragments.add(fragment);
		}
	}
	
	public void ShowProgressDialog(){
    	// The dialog is created once and reused, and later calls only show it again.
    	if(selectorDialog == null){
    		selectorDialog = ProgressDialog.show(VodCollectionActivity.this, null, 
    				"正在加载，请稍候...",true,false);
    		selectorDialog.show();
    	}else{
    		selectorDialog.show();
    	}
    }
	
	public void CancleProgressDialog(){
    	selectorDialog.cancel();
    }
	
	@Override
	public void finish() {
		super.finish();
		 overridePendingTransition(R.anim.activit_enter,R.anim.activit_exit);
	}
	@Override
	public void onBackPressed() {
		// The cast holds because initFragment fills the list with CollectionNewsFragment instances
		// only.
		Fragment f = fragments.get(mScrollViewPager.getCurrentItem());
		CollectionNewsFragment mF = (CollectionNewsFragment) f;
		// When check() returns true, the press is consumed and the activity stays open.
		if(!mF.check()){
			finish();
			super.onBackPressed();
		}
	}
}
