/*
 * Shows one baoliao post above a pull-to-refresh list of its comments, and lets a signed-in user
 * post a comment. The post supplies the title, post time, description, head icon and picture grid.
 * All four network calls (first load, refresh, load-more and send) run on a new thread. Each hands
 * its result to mHandler as a Message, and the message's what code picks the branch on the main
 * thread, so this class changes mList only there. The post arrives through createFragment or,
 * after the system recreates the fragment, through the arguments read in onCreateView.
 * startGetData then fills the header and starts the first load.
 */
package com.smart.nettv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.adapter.BaoLiaoListViewAdapter;
import com.smart.adapter.CommentListAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.Alb_full;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.BaoLiao;
import com.smart.entity.Comment;
import com.smart.entity.CommentList;
import com.smart.tools.DateUtil;
import com.smart.tools.HLog;
import com.smart.tools.ImageUtil;
import com.smart.tools.StringUtils;
import com.smart.user.UserLogin;
import com.smart.view.Mygridview;

public class BaoLiaoCommentFragment extends CommenXListFragment<Comment> implements View.OnClickListener{
	public static final String TAG = BaoLiaoCommentFragment.class.toString();
	private BaoLiao object;
	/**
	 * Key of the post whose comments are fetched and posted; copied from the baoliao's id in
	 * createFragment or onCreateView.
	 */
	private int id;
	private TextView mUserName;
	private TextView mPosttime;
	private TextView mTextContent;
	private ImageView mImageHead;	
	private ImageView mImagePlay;
	private View loading;
	private EditText commentContent;
	/**
	 * Blocks a second send while one is in flight: set in onClick, cleared by the handler on
	 * COMMENT_SEND_OK or COMMENT_SEND_ERROR.
	 */
	private boolean isSendCommenting = false;	
	/**
	 * Context for the picture grid and the full-screen picture dialog; set by createFragment, or
	 * to the host activity when the fragment is rebuilt from its arguments.
	 */
	private Context mcontext;
	private Mygridview bl_comment;
	private GridAdapter1 adapter;
	/**
	 * Picture options for the grid: a loading drawable, a fallback drawable on failure, and
	 * caching on disk only, not in memory.
	 */
	private DisplayImageOptions type_normal_options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.img_loading_normal)
	.showImageOnFail(R.drawable.vod_image_default).cacheInMemory(false)
	.cacheOnDisk(true).build();
	
	private void ShowProgressDlg() {
	}
	
	private void CancleProgressDlg() {
	}
	@Override
	public void onRefresh() {
		// Fetches the first page again off the main thread; the VOD_REFRESH reply replaces the
		// list, and a failure goes out as VOD_OTHER carrying the exception.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					CommentList datalist = HttpApi.getCommentList(id);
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
		// Besides the base refresh, loads the first page as VOD_INIT, so an empty result here
		// shows the no-comments toast.
		getData();
	}	
	
	@Override
	protected void startLoadMore() {
		// The cursor is read here on the main thread, where the list is changed.
		final boolean noneShown = mList.isEmpty();
		final Comment lastShown = noneShown ? null : mList.get(mList.size() - 1);
		new Thread() {
			public void run() {
				Message msg = new Message();
				// With nothing shown there is no last id, so the first page is requested and
				// appended as a load-more reply.
				if (noneShown) {
					try {
						CommentList datalist = HttpApi.getCommentList(id);
						msg.what = MsgWhat.VOD_LOADMORE;
						msg.obj = datalist;
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = MsgWhat.VOD_OTHER;
						msg.obj = e;
					}
				} else {
					Comment last = lastShown;
					if (last != null) {
						// The id of the last comment shown is the cursor passed to
						// getMoreCommentList, and the reply is appended after the current entries.
						Integer nLastID = last.getId();
						try {
							CommentList datalist = HttpApi.getMoreCommentList(id, nLastID);
							msg.what = MsgWhat.VOD_LOADMORE;
							msg.obj = datalist;
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = MsgWhat.VOD_OTHER;
							msg.obj = e;
						}
					} else {
						// Reached only if the last list entry is null; the message then carries no
						// object and only shows the failure toast.
						msg.what = MsgWhat.VOD_OTHER;
					}
				}
				mHandler.sendMessage(msg);
			}
		}.start();
		super.startLoadMore();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply arriving after the fragment has left its activity is dropped, since the
			// toasts need getActivity(); onLoad is not called then.
			if (getActivity() == null) {
				return;
			}
			try {
				if (msg.what == MsgWhat.VOD_INIT.intValue()) {
					CancleProgressDlg();
					CommentList initdata = (CommentList) msg.obj;
					// A null or empty first load shows a toast and keeps the current list.
					if (null == initdata || initdata.getDataList().size() == 0) {
						Toast.makeText(getActivity(), "无评论数据", Toast.LENGTH_SHORT)
								.show();
						onLoad();
						return;
					}
					if (initdata.size() > 0) {
						mList.clear();
						mList.addAll(initdata.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_REFRESH.intValue()) {
					CommentList data = (CommentList) msg.obj;
					if (null == data) {
						onLoad();
						return;
					}
					// An empty refresh keeps the old comments rather than clearing them.
					if (data.size() > 0) {
						mList.clear();
						mList.addAll(data.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_LOADMORE.intValue()) {
					CommentList moredata = (CommentList) msg.obj;
					if (null == moredata) {
						onLoad();
						return;
					}
					if (moredata.size() > 0) {
						// Load-more appends to the end, keeping what is already shown.
						mList.addAll(moredata.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				} else if (msg.what == MsgWhat.VOD_OTHER.intValue()) {
					Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
				} else {
					if (msg.what == MsgWhat.COMMENT_SEND_ERROR.intValue()) {
						isSendCommenting = false;
						Toast.makeText(getActivity(), "发送评论失败", Toast.LENGTH_SHORT)
								.show();
					} else if (msg.what == MsgWhat.COMMENT_SEND_OK.intValue()) {
						isSendCommenting = false;
						commentContent.setText("");
						Toast.makeText(getActivity(), "发送评论成功",
								Toast.LENGTH_SHORT).show();
						// After a successful send the input is cleared and the list is reloaded
						// through reLoadDate.
						reLoadDate();
					}
				}
			} catch (Exception e) {
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
			}
			// Runs for every message that reached the try, including the send results; the early
			// returns above call onLoad themselves before leaving.
			onLoad();
		}
	};
	/**
	 * The baoliao must not be null, since its id is read here; the context is kept for the picture
	 * grid and item dialog. The baoliao also goes in the arguments, from which a fragment that the
	 * system makes again (after a rotation or a restore) takes it back.
	 */
	public static BaoLiaoCommentFragment createFragment(Context context,BaoLiao baoliao) {
		BaoLiaoCommentFragment fragment = new BaoLiaoCommentFragment();
		Bundle args = new Bundle();
		args.putSerializable("SENDOBJECT", baoliao);
		fragment.setArguments(args);
		fragment.setObject(baoliao);
		fragment.setId(baoliao.getId());
		fragment.mcontext=context;
		return fragment;
	}
	public void setObject(BaoLiao object){
		this.object=object;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are built once and kept in mRootView, so a later onCreateView skips all of
		// this and reuses them.
		if (mRootView == null) {
			if (object == null) {
				// A fragment rebuilt by the system has no object set, so the post comes back from
				// the arguments that createFragment stored.
				setObject((BaoLiao) getArguments().getSerializable("SENDOBJECT"));
				setId(object.getId());
				mcontext = getActivity();
			}
			mRootView = inflater.inflate(R.layout.fragment_baoliao_comment_layout, null);
			commentContent = (EditText) mRootView.findViewById(R.id.comment_edittext);
			mRootView.findViewById(R.id.comment_send).setOnClickListener(this);
			bl_comment = (Mygridview) mRootView.findViewById(R.id.talk_gridviwe);
			adapter = new GridAdapter1(mcontext,object);
			bl_comment.setAdapter(adapter);
			bl_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Opens the full-screen picture viewer at the tapped picture's position.
					Alb_full al=new Alb_full(mcontext,object,position);
					al.show();
				}
			});		
			mImageHead = (ImageView) mRootView.findViewById(R.id.talkabout_headimage);
			mImagePlay = (ImageView) mRootView.findViewById(R.id.talk_count_image);
			mImagePlay.setVisibility(View.INVISIBLE);
			loading = mRootView.findViewById(R.id.talkabout_image_loading);
			mUserName = (TextView) mRootView.findViewById(R.id.talkabout_nickname);
			mPosttime = (TextView) mRootView.findViewById(R.id.talkabout_posttime);
			mTextContent = (TextView) mRootView.findViewById(R.id.talkabout_text_content);
			mAdapter = new CommentListAdapter(getActivity(), mList, R.layout.comment_list_item);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}	
	
	@Override
	protected void startGetData() {
		// Without a post nothing is shown or loaded.
		if(object!=null){
			mUserName.setText(StringUtils.hidePhoneNumber(object.getTitle()));
			// posttime is multiplied by 1000 before formatting, turning seconds into milliseconds:
			// 1500000000 becomes 1500000000000.
			mPosttime.setText(DateUtil.getDate(object.getPosttime() * 1000l));
			if(!StringUtils.isEmpty(object.getDescription())){
				mTextContent.setVisibility(View.VISIBLE);
				mTextContent.setText(object.getDescription());
			}else{
				mTextContent.setVisibility(View.GONE);
			}
			// The header area takes the height stored statically in BaoLiaoListViewAdapter.
			mRootView.findViewById(R.id.talkabout_content).getLayoutParams().height = BaoLiaoListViewAdapter.height;
			ImageUtil.disPlayHeadBaoLiaoHeadImage(object.getIcon(), mImageHead);
			ShowProgressDlg();
			getData();						
		}
	}

	@Override
	public void onClick(View v) {
		if (MyApplication.getInstance().getCurrentUser() != null) {
			String content = commentContent.getText().toString();
			// The checks run in order. A text of at least two characters with no send in flight is
			// sent. Otherwise an in-flight send takes priority, so a one-character text during a
			// send shows the sending toast, not the length toast.
			if (!TextUtils.isEmpty(content) && content.length() >= 2 && !isSendCommenting) {
				isSendCommenting = true;
				sendComment(content);
			} else if (isSendCommenting) {
				Toast.makeText(getActivity(), "评论正在发送中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "评论字数不能小于两个字", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Not signed in: the login screen opens and nothing is sent.
			Toast.makeText(getActivity(), "需要登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(getActivity(), UserLogin.class);
			getActivity().startActivity(intent);
		}
	}

	private void sendComment(final String content) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// sentComment reports success as a boolean; either result reaches the handler,
				// which clears isSendCommenting.
				if (HttpApi.sentComment(content, id)) {
					mHandler.sendEmptyMessage(MsgWhat.COMMENT_SEND_OK);
				} else {
					mHandler.sendEmptyMessage(MsgWhat.COMMENT_SEND_ERROR);
				}
				// The keyboard is hidden only while the fragment is still attached, since the
				// window comes from the activity.
				Activity activity = getActivity();
				if (activity != null) {
					InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(),0); 
				}
			}
		}).start();		
	}

	@Override
	protected void OnListItemClick(Comment t) {
		
	}

	public void setId(int id) {
		this.id = id;
	}
	
	private void getData() {
		// Loads the first page and replies as VOD_INIT, which replaces the list; used by
		// startGetData and startRefresh.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
 					CommentList datalist = HttpApi.getCommentList(id);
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
	 * Adapter for the post's pictures: one cell per URL in getPicurl, none when that list is null.
	 */
	public class GridAdapter1 extends BaseAdapter {
		private LayoutInflater inflater;
		private BaoLiao item;

		public GridAdapter1(Context context,BaoLiao item) {
			inflater = LayoutInflater.from(context);
			this.item=item;
		}

		public int getCount() {
			return item.getPicurl()!=null?item.getPicurl().size():0;
		}

		public Object getItem(int position) {
			// When there are no pictures the position itself is returned, though getCount is then
			// 0.
			return item.getPicurl()!=null?item.getPicurl().get(position):position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Cells are recycled: a new view stores a ViewHolder in its tag and a reused one reads
			// it back, so findViewById runs once per cell view.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(item.getPicurl()!=null){
				// ImageLoader loads the URL into the cell with the disk-only options.
				ImageLoader.getInstance().displayImage(item.getPicurl().get(position), holder.image, type_normal_options);				
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}	
}
