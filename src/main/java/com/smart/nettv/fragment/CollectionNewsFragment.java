/*
 * Shows saved items read from the files of one directory, with a selection mode for removing them.
 * startGetData parses each file as JSON on a worker thread and hands the resulting News list to
 * mHandler, which fills items_list and the adapter. A long press turns on selection mode: taps
 * then toggle rows, the bottom bar shows the count, and confirmed removal deletes the chosen items
 * and their files. Outside selection mode a tap opens a player or an image screen, and returning
 * from it reloads the data. isChoose, isChooseAll, selectlList and the adapter's per-position maps
 * have to stay in step, and initDate rebuilds the maps after each change.
 */
package com.smart.nettv.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.entity.ImageNews;
import com.smart.entity.News;
import com.smart.nettv.vod.VodCollectionActivity;
import com.smart.nettv.vod.content.VodImageContent;
import com.smart.player.NewsPlayer;
import com.smart.tools.FileUtil;
import com.smart.tools.HLog;
import com.smart.tools.JSONUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;
import com.smartlib.fragment.SmartFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionNewsFragment extends SmartFragment implements View.OnClickListener{

	/**
	 * Compared with "pictrue" to pick the screen a tap opens, and put in front of the id to build
	 * the name of a file to delete.
	 */
	private String type;
	/**
	 * Directory read by startGetData; removal deletes files inside it.
	 */
	private String path;
	protected ListView listview;
    
	private List<News> items_list= new ArrayList<News>();
	private VodCellecListViewAdapter vodNewsAdapter;
	private View listViewRemove;
	private TextView noDataTextView;
	private Button chooseAll;
	private Button removeOk;
	private TextView removeCount;
	private List<News> selectlList = new ArrayList<News>();
	private boolean isChoose=false;
	private boolean isChooseAll=false;
	private Animation inAnim;
	private Animation outAnim;
	/**
	 * Must be called before data is loaded or a row is tapped, since both read path or type.
	 */
	public void SetInitPara(String type,String path){
		this.type=type;
		this.path=path;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views, animations and the adapter are built only on the first call; later calls reuse
		// mRootView.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.vod_colle_news_list, null);
			listview = (ListView) mRootView.findViewById(R.id.vod_colle_new_list);
			listViewRemove = mRootView.findViewById(R.id.listview_remove);
			noDataTextView = (TextView) mRootView.findViewById(R.id.vod_colle_no_new_textview);
			chooseAll=(Button)mRootView.findViewById(R.id.choose_all);
			removeOk=(Button)mRootView.findViewById(R.id.remove_ok);
			removeCount=(TextView)mRootView.findViewById(R.id.remove_count);
			inAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.mp_bottom_enter);
			outAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.mp_bottom_out);
			chooseAll.setOnClickListener(this);
			removeOk.setOnClickListener(this);
			// The adapter shares items_list, so changing that list and then notifying the adapter
			// updates the rows.
			vodNewsAdapter = new VodCellecListViewAdapter(getActivity(), items_list,
					R.layout.vod_coll_list_item,removeCount);
			listview.setAdapter(vodNewsAdapter);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	class VodCellecListViewAdapter extends SmartBaseAdapter<News> {
		private DisplayImageOptions type_normal_options;
		/**
		 * Keyed by row position: visiblecheck holds a View visibility constant for the checkbox,
		 * and ischeck holds its checked state; initDate fills both for every position in
		 * items_list.
		 */
		private HashMap<Integer, Integer> visiblecheck;  
		private HashMap<Integer, Boolean> ischeck;
		private TextView removeCount;
		public VodCellecListViewAdapter(Context context, List<News> mDatas, int itemLayoutId,TextView removeCount) {
			super(context, mDatas, itemLayoutId);
			this.removeCount=removeCount;
			type_normal_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_loading_normal)
					.showImageOnFail(R.drawable.vod_default).cacheInMemory(false).cacheOnDisk(true)
					.displayer(new RoundedBitmapDisplayer(6)).build();
			visiblecheck = new HashMap<Integer, Integer>();
			ischeck = new HashMap<Integer, Boolean>();
		}

		@Override
		public void convert(final SmartViewHolder helper, final News news) {
			// Captured as final so the click listeners below act on this row's position.
			final int position = getPosition();
			helper.setText(R.id.vod_title, news.getTitle());
			helper.setText(R.id.vod_description, news.getDescription());
			helper.setText(R.id.vod_collection_time, "收藏于:	"+news.getCollectionTime());
			helper.setVisibility(R.id.check, visiblecheck.get(position));
			helper.setChecked(R.id.check,ischeck.get(position));
			// Rewritten on every bind, so the count stays current after initDate or a removal.
			removeCount.setText("已选择"+selectlList.size()+"项");
			// The first image URL is the thumbnail; no URL, or a null or empty one, shows the
			// default image.
			if (news.getImageurls().size() > 0) {
				String strPicUrl = news.getImageurls().get(0);
				if (strPicUrl != null && strPicUrl.length() != 0) {
					ImageLoader.getInstance().displayImage(strPicUrl, ((ImageView) helper.getView(R.id.vod_image)),
							type_normal_options);
				} else {
					helper.setImageResource(R.id.vod_image, R.drawable.vod_default);
				}
			} else {
				helper.setImageResource(R.id.vod_image, R.drawable.vod_default);
			}
			// Listeners are set again on every bind, because a recycled row view must act on its
			// new position and item.
			helper.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// In selection mode a tap flips the checkbox and keeps ischeck and selectlList
					// in step: with two rows ticked, unticking one moves the count from 2 to 1.
					if (isChoose) {
						if (((CheckBox) helper.getView(R.id.check)).isChecked()) {
							helper.setChecked(R.id.check, false);
							ischeck.put(position, false);
							selectlList.remove(getItem(position));
						} else {
							helper.setChecked(R.id.check, true);
							ischeck.put(position, true);
							selectlList.add(getItem(position));
						}
						removeCount.setText("已选择"+selectlList.size()+"项");
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// Any type other than "pictrue" opens NewsPlayer with the id, the type and
						// the whole News; "pictrue" sends an ImageNews built from the title, the
						// id and the first image URL.
						if (!type.equals("pictrue")) {
							intent.setClass(getActivity(), NewsPlayer.class);
							bundle.putInt("SENDINT", news.getId());
							bundle.putString("SENDTEPY", type);
							bundle.putSerializable("SENDOBJECT", news);
							
						} else {
							intent.setClass(getActivity(), VodImageContent.class);
							ImageNews img=new ImageNews();
							img.setDescription(news.getTitle());
							img.setId(news.getId());
							if (news.getImageurls().size() > 0) {
								img.setPicurl(news.getImageurls().get(0));
							}
							bundle.putSerializable("SENDOBJECT", img);
						}
						intent.putExtras(bundle);
						// onActivityResult reloads the list whatever the request or result code.
						startActivityForResult(intent, 1);
					}
				}
			});
			helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					// Entering selection mode clears any earlier selection, slides in the bottom
					// bar, and makes initDate show every checkbox, ticked to match isChooseAll.
					if (!isChoose) {
						isChoose = true;
						selectlList.clear();
						listViewRemove.setVisibility(View.VISIBLE);
						listViewRemove.startAnimation(inAnim);
						vodNewsAdapter.initDate();
					}
					return true;
				}
			});
		}
		/**
		 * In selection mode every position gets a visible checkbox ticked to match isChooseAll;
		 * otherwise every checkbox is hidden and unticked. Only positions below items_list.size()
		 * are written.
		 */
		public void initDate(){
			if (isChoose) {
				for (int i = 0; i < items_list.size(); i++) {
					ischeck.put(i, isChooseAll);
					visiblecheck.put(i, View.VISIBLE);
				}
			}else {
				for (int i = 0; i < items_list.size(); i++) {
					ischeck.put(i, false);
					visiblecheck.put(i, View.INVISIBLE);
				}
			}
			vodNewsAdapter.notifyDataSetChanged();
		}
	}
	private void ShowProgressDlg() {
		((VodCollectionActivity) getActivity()).ShowProgressDialog();
	}
	private void CancleProgressDlg() {
		((VodCollectionActivity) getActivity()).CancleProgressDialog();
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				 // A non-empty list replaces items_list. An empty one shows the no-data text and
				 // hides the list. A null one changes nothing.
				 if (msg.what == MsgWhat.VOD_INIT.intValue()) {
					 @SuppressWarnings("unchecked")
					 List<News> news=(List<News>)msg.obj;
					 if (news!=null) {
						if (news.size()>0) {
							items_list.clear();
							items_list.addAll(news);
							vodNewsAdapter.initDate();
						}else{
							if (news.size()==0) {
								noDataTextView.setVisibility(View.VISIBLE);
								listview.setVisibility(View.GONE);
							}
						}
					 }
				 }else if(msg.what==500){
					 CancleProgressDlg();
					 Toast.makeText(getActivity(), "移除成功", Toast.LENGTH_SHORT).show();
				 }else if (msg.what == MsgWhat.VOD_OTHER.intValue()) {
					 Toast.makeText(getActivity(), "读取数据失败", Toast.LENGTH_SHORT).show();
				 }
			} catch (Exception e) {
				HLog.e(MyApplication.getInstance()
						.getTag(), e.getMessage());
			}
		}
	};
	/**
	 * Only a true value reaches super; when the page is hidden, an active selection mode is
	 * closed.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
		}else{
			if (isChoose) {
				isChoose = false;
				hideListViewRemove();
				startCancel();
			}
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.choose_all:
			startChooseAll();
			break;
		case R.id.remove_ok:
			// Removal needs at least one selected row and a "yes" in the dialog.
			if (selectlList.size()>0) {
				new AlertDialog.Builder(getActivity())
				.setTitle("提示")
				.setMessage("确定要移除吗？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						startRemove();
					}
				})
				.setNegativeButton("否",null).show();
			}else{
				Toast.makeText(getActivity(), "没选择任何项", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	private void startRemove(){
		ShowProgressDlg();
		// Queued on mHandler, so the progress dialog is showing before the list and its files are
		// changed.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				for (int i = 0; i < selectlList.size(); i++) {
					// List.remove(Object) drops the first element that equals the selected News.
					items_list.remove(selectlList.get(i));
					News n=selectlList.get(i);
					// The deleted file is named by type followed by the id, inside path.
					FileUtil.removeFile(path+File.separator+type+n.getId());
				}
				selectlList.clear();
				// When nothing is left, selection mode ends and the no-data text replaces the
				// list.
				if (!checkDataCount()) {
					startCancel();
					noDataTextView.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}else{
					removeCount.setText("已选择"+selectlList.size()+"项");
					vodNewsAdapter.notifyDataSetChanged();
				}
				mHandler.sendEmptyMessageDelayed(500, 500);
			}
		});
	}
	private boolean checkDataCount(){
		return items_list.size()>0;
	}
	/**
	 * Resets the choose-all label and flag if set, hides the bar, leaves selection mode, and lets
	 * initDate hide and untick every checkbox.
	 */
	private void startCancel() {
		if (isChooseAll) {
			chooseAll.setText("全选");
			isChooseAll = !isChooseAll;
		}
		hideListViewRemove();
		isChoose = false;
		vodNewsAdapter.initDate();
	}
	private void startChooseAll() {
		// The label shows what the next press does. With isChooseAll false, the label becomes
		// "反选", the flag becomes true and selectlList takes every item.
		chooseAll.setText(isChooseAll?"全选":"反选");
		isChooseAll=!isChooseAll;
		selectlList.clear();
		if (isChooseAll) {
			selectlList.addAll(items_list);
		} 
		vodNewsAdapter.initDate();
	}
	private void hideListViewRemove(){
		if (listViewRemove.getVisibility()==View.VISIBLE) {
			listViewRemove.setVisibility(View.GONE);
			listViewRemove.startAnimation(outAnim);
		}
	}
	/**
	 * Returns true only when selection mode was active and has now been closed.
	 */
	public boolean check() {
		boolean result = false;
		if (isChoose) {
			startCancel();
			result=true;
		} 
		return result;
	}
	@Override
	protected void startGetData() {
		// Reads every file in path and parses each one into a News. If the directory does not
		// exist, an empty list is sent, which shows the no-data text. On any exception VOD_OTHER
		// is sent instead. The message reaches mHandler after 500 ms.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					File dir = new File(path);
					List<News> newss = new ArrayList<News>();
					if (dir.exists()) {
						String[] fileName = dir.list();
						for (int i = 0; i < fileName.length; i++) {
							News news = new News();
							news = JSONUtil.praseNewsJson(FileUtil.getFileContent(path, fileName[i]));
							newss.add(news);
						}
					}
					msg.what = MsgWhat.VOD_INIT;
					msg.obj = newss;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}
				mHandler.sendMessageDelayed(msg, 500);
			}
		}.start();
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads so that changes made in the opened screen show up.
		startGetData();
	}
}
