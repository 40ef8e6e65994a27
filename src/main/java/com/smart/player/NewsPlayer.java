/*
 * Shows one news or media item: the intent extras give the item, its numeric id and a type string,
 * and from them the page address is built, loaded in the main WebView and recorded as an analytics
 * event. When the id is positive, a background thread fetches the video details and posts them to
 * mHandler, which fills the header texts and prepares the player. A second WebView opens over the
 * page for the download link, and a popup menu offers share, collect and text-size settings. The
 * chrome client takes the page's fullscreen video and its file-upload requests; the upload request
 * is held in mUploadMessage until showDialog and onActivityResult answer it.
 */
package com.smart.player;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galnetra.analytics.SHWAnalytics;
import com.smart.adapter.MorePopListViewAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.dialog.FullScreenDialog;
import com.smart.entity.News;
import com.smart.entity_v1.Detailart;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.tools.DateUtil;
import com.smart.tools.DeviceUtils;
import com.smart.tools.FileUtil;
import com.smart.tools.JSONUtil;
import com.smart.tools.SharedPreferencesUtil;
import com.rey.material.widget.Slider;
import com.rey.material.widget.Slider.OnPositionChangeListener;
import com.smartlib.layout.SmartSwipeBackActivity;
import com.umshare.share.ShareTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one item; onCreate must run initView, then initPlayer, then initData, because
 * initData hands the title to the player and reads mType, and setTextSize needs ws from initView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewsPlayer extends SmartSwipeBackActivity implements View.OnClickListener {

	/**
	 * Request code used when the chooser intent is started in showDialog and checked again in
	 * onActivityResult.
	 */
	public static final int FILECHOOSER_RESULTCODE = 101;
	private WebView mWebView;
	/**
	 * Page address loaded into mWebView; built in onCreate and also sent as the analytics "url"
	 * property.
	 */
	private String wapurl;
	/**
	 * Share address: the same path with flag=1 and always the numeric id extra, whatever the type.
	 */
	private String wapShareUrl;
	private View mView;// 视频播放窗口
	private ImageView mBack;
	private ProgressBar mProgressLoad;// 下载进度
	private TextView mTxtVideoTile;// 标题
	private TextView mTxtAuthor;// 作者
	private TextView mCopyFrom;// 来源
	private TextView mTxtPosttime;// 时间
	private TextView mTxtDownLoad;// 下载二维码
	private LinearLayout header;
	private Slider mSlider;// 设置界面的滑动条。
	private WebSettings ws;
	/**
	 * Settings of the download-page WebView; unlike ws it has no wide viewport and no DOM storage.
	 */
	private WebSettings ws2;
	/**
	 * Item passed as "SENDOBJECT"; the VOD_INIT message overwrites its image, post time, author
	 * and source.
	 */
	private News object;
	/**
	 * Numeric id from "SENDINT", default 0; getData runs only when it is positive, and it also
	 * forms colleFileName.
	 */
	private int id; // 新闻ID
	private PopupWindow morePop;
	private PopupWindow typefacePop;
	private MorePopListViewAdapter mAdapter;
	// 设置popWindow显示的ListView
	private ListView popListView;
	/**
	 * Positions in the popup list, so they must match the order of the more_singlepayer_list_text
	 * array.
	 */
	private static final int COLLECT_ID = 1;
	private static final int SHARE_ID = 0;
	private static final int SETTING_ID = 2;
	/**
	 * Read from preferences in initData; decides whether the fetched video starts at once or only
	 * shows a poster.
	 */
	private boolean isAutoPlay;
	private MyPlayer player;
	private BatteryReceiver mBatteryReceiver;
	private AudioManager mAudioManager;
	/**
	 * Type from the "SENDTEPY" extra; it picks the header label, the collect folder and the URL
	 * form, and it is used with equals without a null check, so the intent must supply it.
	 */
	private String mType;
	/**
	 * Set from the saved file in initData and set to true by startCollect before the file is
	 * written, so a second tap reports it as already collected.
	 */
	private boolean isCollected = false;
	/**
	 * Type followed by id, e.g. "news" and 42 give "news42".
	 */
	private String colleFileName;
	/**
	 * Stays empty for types that initData does not map to a folder, such as "msg" or "activity".
	 */
	private String collecFilePath = "";
	/**
	 * Created on the first ShowProgressDialog call and reused after that.
	 */
	private ProgressDialog selectorDialog = null;
	// 二维码视图。
	private WebView mWebView2;
	// 控制加载的视图
	private FrameLayout videoview;
	// 暂停调用
	private boolean isPause = false;
	/**
	 * Pending upload callback from the page. openFileChooser sets it only while it is null, and
	 * cancelUpload or onActivityResult answers it and clears it, so only one chooser is open at a
	 * time.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * MediaStore entry made for a camera capture; onActivityResult uses it when the returned
	 * intent carries no data.
	 */
	private Uri imagePath;
	private String shareErWeiMaUrl = "http://app.example/app_url.htm";
	private xWebChromeClient xwebchromeclient;
	private View xCustomView;
	private CustomViewCallback xCustomViewCallback;
	/**
	 * Tells showDialog's dismiss listener whether an item was picked, so that a plain dismiss
	 * still answers the upload.
	 */
	private boolean isChoose = false;
	// 竖屏时播放窗口的高度
	private int nTempHeight;
	/**
	 * Touch state of onDoubleClick: count of ACTION_DOWN events and their times.
	 */
	private int count = 0;
	private long firClick;
	private long secClick;
	private ShareTools mShareTools;
	private onDoubleClick listClick = new onDoubleClick();
	/**
	 * Analytics properties filled in onCreate and reused for the comeIn, forward and leave events.
	 */
	private ArrayMap<String, String> properties = new ArrayMap<String, String>();
	/**
	 * Created on the main thread, so the background fetch and the JavaScript bridge post here to
	 * touch views safely.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == MsgWhat.COMMENT_SEND_ERROR) {
				Toast.makeText(NewsPlayer.this, "发送评论失败", Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == MsgWhat.COMMENT_SEND_OK) {
				Toast.makeText(NewsPlayer.this, "发送评论成功", Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == MsgWhat.VOD_INIT) {
				// parseJosn returns either five strings or an empty list; an empty list only
				// closes the progress dialog.
				@SuppressWarnings("unchecked")
				List<String> list = (List<String>) msg.obj;
				if (list.isEmpty()) {
					CancleProgressDialog();
					return;
				}
				// Index order set by parseJosn: 0 video address, 1 image, 2 time, 3 author, 4
				// source.
				object.setImageUrl(Arrays.asList(new String[] { list.get(1) }));
				// Time is in seconds; it is multiplied by 1000 before formatting, e.g. 1500000000
				// becomes 1500000000000 ms.
				object.setPosttime(Integer.parseInt(list.get(2)));
				object.setAuthor(list.get(3));
				object.setCopyForm(list.get(4));
				mTxtPosttime.setText(DateUtil.getDateThree(object
						.getPosttime() * 1000));
				// Both an empty string and the literal "null" count as absent and hide the view.
				if (!object.getAuthor().equals("")
						&& !object.getAuthor().equals("null")) {
					mTxtAuthor.setText("\t\t作者:" + object.getAuthor());
				} else {
					mTxtAuthor.setVisibility(View.GONE);
				}
				if (!object.getCopyForm().equals("")
						&& !object.getCopyForm().equals("null")) {
					mCopyFrom.setText("\t\t来源:" + object.getCopyForm());
				} else {
					mCopyFrom.setVisibility(View.GONE);
				}

				// With no video address the player box is hidden and the progress dialog stays
				// open.
				if (list.get(0) != null && !list.get(0).equals("")) {
					mView.setVisibility(View.VISIBLE);
					CancleProgressDialog();
					if (isAutoPlay) {
						player.setVideoPath(list.get(0));
					} else {
						// The poster is the image stored just above at index 1, or "" when the
						// item had none.
						player.setMaskBg(object.getImageurls().get(0));
						player.setPlayPath(list.get(0));
					}
				} else {
					mView.setVisibility(View.GONE);
				}
				// 加载远程的网页
				mWebView.setVisibility(View.VISIBLE);
				// Loads wapurl a second time; onCreate already loaded it once.
				mWebView.loadUrl(wapurl);
			} else if (msg.what == MsgWhat.VOD_OTHER) {
				CancleProgressDialog();
			} else if (msg.what == 1001) {
				showImage((String) msg.obj);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newplayer);
		Bundle bundle = getIntent().getExtras();
		// A missing extra gives 0, which skips getData.
		id = bundle.getInt("SENDINT", 0);// 默认为0个。
		object = ((News) bundle.getSerializable("SENDOBJECT"));
		mType = getIntent().getStringExtra("SENDTEPY");
		// Three cases: an activity with ifvote 1 and a signed-in user adds "&sid=" with the uid;
		// any other activity uses the object's id; all other types use the id extra. E.g. type
		// "news", id 42 gives wap_url + "/mobile/Bencandy/showplay?id=42".
		wapurl = mType.equals("activity") ? object.getIfvote() == 1 && MyApplication.getInstance().getCurrentUser() != null ?new   StringBuilder(String.valueOf(MyApplication
				.getInstance().getWap_url()))
				.append("/mobile/Bencandy/showplay?id=").append(object.getId())
				.append("&sid=")
				.append(MyApplication.getInstance().getCurrentUser().getUid())
				.toString(): new   StringBuilder(String.valueOf(MyApplication
						.getInstance().getWap_url()))
						.append("/mobile/Bencandy/showplay?id=").append(object.getId())
				.toString()
				: new   StringBuilder(String.valueOf(MyApplication
						.getInstance().getWap_url()))
						.append("/mobile/Bencandy/showplay?id=").append(String.valueOf(id))
						.toString();
		// 用于分享的网页地址。
		wapShareUrl =  new   StringBuilder((mType.equals("activity") ?  new   StringBuilder(String.valueOf(MyApplication
				.getInstance().getWap_url()))
				.append("/mobile/Bencandy/showplay?flag=1&id=").toString()
				:  new   StringBuilder(String.valueOf(MyApplication
						.getInstance().getWap_url()))
						.append("/mobile/Bencandy/showplay?flag=1&id=").toString())).append(String.valueOf(id)).toString();
		initView();
		initPlayer();
		initData();
		// Without a positive id there is no fetch, so the player box keeps its layout but is never
		// given a path.
		if (id > 0) {
			getData();
		}
	
		mWebView.loadUrl(wapurl);
		// The uid is recorded when a user is signed in, otherwise an empty string.
		if(MyApplication.getInstance().getCurrentUser()!=null){
			properties.put("userid", MyApplication.getInstance().getCurrentUser().getUid());
		}else{
			properties.put("userid", ""); 
		}
		properties.put("sex", "");
		properties.put("profession", "");
		properties.put("age", "");
		properties.put("ip", 	MyApplication.getInstance().getIp());
		properties.put("targetID",  String.valueOf(id));
		properties.put("url", wapurl);
		properties.put("organization","YOUR_ORGANIZATION_ID" );
		properties.put("applicationID","YOUR_APPLICATION_ID" );
		// Entry event; onBackPressed records "leave" with the same map when the activity finishes.
		SHWAnalytics.recordEvent("comeIn",properties,true);

	}

	/**
	 * Reads playback preferences, starts battery updates and works out where this item's collect
	 * file lives.
	 */
	private void initData() {
		mShareTools = new ShareTools(this);
		// Defaults to false when the preference was never saved.
		isAutoPlay = (Boolean) SharedPreferencesUtil.getData(
				getApplicationContext(), "is_auto_play", false);
		mBatteryReceiver = new BatteryReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registered here and unregistered in exit, which onDestroy calls.
		registerReceiver(mBatteryReceiver, filter);
		player.setLiveName(object.getTitle());
		colleFileName =new StringBuilder(String.valueOf(mType )) .append(id).toString();
		if (mType.equals("live")) {
			collecFilePath = FileUtil.COLLEC_VIDEO_PATH;
		} else if (mType.equals("news")) {
			collecFilePath = FileUtil.COLLEC_NEWS_PATH;
		} else if (mType.equals("read")) {
			collecFilePath = FileUtil.COLLEC_READ_PATH;
		} else if (mType.equals("subject")) {
			collecFilePath = FileUtil.COLLEC_SUBJECT_PATH;
		} else if (mType.equals("jiaju")) {
			collecFilePath = FileUtil.COLLEC_JIAJU_PATH;
		} else if (mType.equals("life")) {
			collecFilePath = FileUtil.COLLEC_LIFE_PATH;
		} else if (mType.equals("eat")) {
			collecFilePath = FileUtil.COLLEC_EAT_PATH;
		} else if (mType.equals("tourism")) {
			collecFilePath = FileUtil.COLLEC_TOURISM_PATH;
		}
		// Activities never check the file, so isCollected stays false for them; startCollect
		// refuses them anyway.
		if(!mType.equals("activity")){
			isCollected = FileUtil.fileIsExists(collecFilePath, colleFileName);
		} 
	}

	/**
	 * Releases any existing player before making a new one attached to the vp_container view.
	 */
	private void initPlayer() {
		if (player != null) {
			player.release();
		}
		player = null;
		player = new MyPlayer(this);
		player.IsLive(false);
		player.attach(findViewById(R.id.vp_container), this);
	}

	/**
	 * Binds the views, sets up both WebViews, sizes the player box and builds the two popups.
	 */
	private void initView() {
		videoview = (FrameLayout) findViewById(R.id.video_single_view);
		videoview.setOnTouchListener(listClick);
		header = (LinearLayout) findViewById(R.id.video_header);
		((TextView) findViewById(R.id.header_title_small)).setText(mType
				.equals("live") ? "点播" : mType.equals("news") ? "新闻" : mType
				.equals("read") ? "阅读" : mType.equals("life") ? "生活" : mType
				.equals("eat") ? "吃货" : mType.equals("jiaju") ? "家居"
				: mType.equals("msg") ? "消息"
						: mType.equals("activity") ? "活动" : mType
								.equals("tourism") ? "旅游" : "专题");
		mView = findViewById(R.id.vp_container);
		mBack = (ImageView) findViewById(R.id.header_btn_one);
		mBack.setOnClickListener(this);
		findViewById(R.id.header_btn_three).setOnClickListener(this);
		((ImageView) findViewById(R.id.header_btn_three))
				.setImageResource(R.drawable.header_more);
		mTxtPosttime = (TextView) findViewById(R.id.video_posttime);
		mTxtAuthor = (TextView) findViewById(R.id.video_author);
		mCopyFrom = (TextView) findViewById(R.id.video_copyform);
		mTxtDownLoad = (TextView) findViewById(R.id.video_download);
		mTxtDownLoad.setOnClickListener(this);
		mProgressLoad = (ProgressBar) findViewById(R.id.video_loadprogress);
		mTxtVideoTile = (TextView) findViewById(R.id.video_title);
		// The live type shows an empty text, so there is no download link to tap.
		mTxtDownLoad.setText(mType.equals("live") ? "" : Html
				.fromHtml("<u>\t\t新城视界</u>"));
		mTxtVideoTile.setText(object.getTitle());
		mWebView2 = (WebView) findViewById(R.id.load_yemian);
		mWebView = (WebView) findViewById(R.id.newsplayer_webview);
		// The name "imagelistner" must match window.imagelistner in the script that
		// addImageClickListner injects.
		mWebView.addJavascriptInterface(new JSInterface(), "imagelistner");
		xwebchromeclient = new xWebChromeClient();
		mWebView.setWebChromeClient(xwebchromeclient);
		mWebView.setWebViewClient(new xWebViewClientent());
		ws = mWebView.getSettings();
		ws.setBuiltInZoomControls(false);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(false);
		ws.setSaveFormData(false);
		ws.setDomStorageEnabled(true);
		ws.setJavaScriptEnabled(true);
		ws2 = mWebView2.getSettings();
		ws2.setBuiltInZoomControls(false);
		ws2.setJavaScriptCanOpenWindowsAutomatically(true);
		ws2.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		ws2.setUseWideViewPort(false);
		ws2.setLoadWithOverviewMode(true);
		ws2.setSavePassword(false);
		ws2.setSaveFormData(false);
		ws2.setJavaScriptEnabled(true);
		// Files the download page links to are opened by an external ACTION_VIEW intent instead of
		// being saved by the view.
		mWebView2.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		mWebView2.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Hides the bar at 100%; onClick shows it again and resets it to 0 before each
				// load.
				mProgressLoad.setProgress(newProgress);
				if (newProgress == 100) {
					mProgressLoad.setVisibility(View.GONE);
				}
			}
		});
		mWebView2.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url_) {

				// Returning false lets the download WebView follow links itself.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
		// Box height is three quarters of the screen width less 16 px, e.g. width 1080 gives (1080
		// - 16) * 3 / 4 = 798.
		nTempHeight = (DeviceUtils.getScreenWidth(getApplicationContext()) - 16) * 3 / 4;
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, nTempHeight);
		mParams.setMargins(20, 8, 20, 0);
		mView.setLayoutParams(mParams);
		// Starts in portrait with the status bar shown; OnFullScreen and onShowCustomView switch
		// these flags back and forth.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Saved size on a 1 to 5 scale, default 3, which setTextSize maps to NORMAL.
		int textSize = (Integer) SharedPreferencesUtil.getData(this, "ZiTi", 3);// 初始默认为3。
		// 设置字体大小。
		setTextSize(textSize);
		// Built after ws exists, because the slider listener calls setTextSize on ws.
		initMorePopView();
		initTypefaceDialog(textSize);
	}

	// 返回网页图片是弹出选择。
	private void showDialog() {
		// Reset before showing, since the dismiss listener reads it to tell a pick from a cancel.
		isChoose = false;
		final CharSequence[] items = { "图库", "相机", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				isChoose = true;
				dialog.dismiss();
				Intent intent = null;
				// Item 0 opens the image picker through createCamcorderIntent, item 1 the camera,
				// and anything else cancels the upload.
				if (item == 0) {
					intent = createCamcorderIntent();
				} else if (item == 1) {
					intent = createCameraIntent();
				} else {
					cancelUpload();
					return;
				}
				startActivityForResult(intent, FILECHOOSER_RESULTCODE);
			}
		});
		final AlertDialog dialog = builder.create();
		// Dismiss also fires after an item click; isChoose is true then, so the upload is not
		// cancelled twice.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!isChoose) {
					cancelUpload();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Answering null tells the WebView that no file was chosen and frees mUploadMessage for the
	 * next request.
	 */
	private void cancelUpload() {
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
	}

	/**
	 * Inserts an empty MediaStore image row titled with the current date string and has the camera
	 * write into it.
	 */
	private Intent createCameraIntent() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String filename = new Date().toString();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, filename);
		imagePath = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
				imagePath);
		return cameraIntent;
	}

	private Intent createCamcorderIntent() {
		Intent i;
		// API 19 and 20 use ACTION_PICK; other levels use GET_CONTENT restricted to openable
		// items.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& Build.VERSION.SDK_INT < 21) {
			i = new Intent(Intent.ACTION_PICK);
		} else {
			i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
		}
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		return i;
	}

	/**
	 * Maps the saved scale 1 to 5 to WebView text sizes; any other value leaves the current size
	 * unchanged.
	 */
	private void setTextSize(int data) {
		switch (data) {
		case 1:
			ws.setTextSize(TextSize.SMALLEST);
			break;
		case 2:
			ws.setTextSize(TextSize.SMALLER);
			break;
		case 3:
			ws.setTextSize(TextSize.NORMAL);
			break;
		case 4:
			ws.setTextSize(TextSize.LARGER);
			break;
		case 5:
			ws.setTextSize(TextSize.LARGEST);
			break;
		}

	}

	/**
	 * Shows the progress dialog, then fetches on a new thread; the result is posted 500 ms later
	 * as VOD_INIT, or as VOD_OTHER if anything throws.
	 */
	private void getData() {
		ShowProgressDialog();
		/*
		 * 子线程获取Vod的播放数据
		 */
		new Thread() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<String> list = parseJosn(HttpApi.getVideoUrl(id));
					msg.what = MsgWhat.VOD_INIT;
					msg.obj = list;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}
				mHandler.sendMessageDelayed(msg, 500);
			};
		}.start();
	}

	/**
	 * Builds the menu popup, one third of the screen wide; its items are handled by position.
	 */
	private void initMorePopView() {
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.more_singleplayer_popview, null);
		popListView = (ListView) view
				.findViewById(R.id.more_singleplayer_popview_listview);
		mAdapter = new MorePopListViewAdapter(getApplicationContext(),
				Arrays.asList(getResources().getStringArray(
						R.array.more_singlepayer_list_text)),
				R.layout.more_singleplayer_popview_list_item,
				R.array.more_singlepayer_list_img);
		popListView.setAdapter(mAdapter);
		popListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView,
					int position, long id) {
				switch (position) {
				case SHARE_ID:// 分享
					SHWAnalytics.recordEvent("forward",properties,true);
					startShare();
					break;
				case COLLECT_ID:// 收藏
					// While the download page is showing, collecting is refused and the popup
					// stays open.
					if (mWebView2.getVisibility() == View.VISIBLE) {
						Toast.makeText(getApplicationContext(), "该页面不能收藏",
								Toast.LENGTH_SHORT).show();
						return;
					}
					startCollect();
					break;
				case SETTING_ID:// 设置
					startSetting();
					break;
				}
			}
		});
		morePop = new PopupWindow(view,
				DeviceUtils.getScreenWidth(getApplicationContext()) / 3,
				LayoutParams.WRAP_CONTENT);
		morePop.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.setting_layout_bg));
		morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
		morePop.setFocusable(true);
		morePop.setOutsideTouchable(true);
	}

	/**
	 * Slider popup for text size; only changes made by the user are saved and applied.
	 */
	private void initTypefaceDialog(int textSize) {
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.typeface_layout, null);
		mSlider = (Slider) view.findViewById(R.id.typeface_slide);
		mSlider.setOnPositionChangeListener(new OnPositionChangeListener() {
			@Override
			public void onPositionChanged(Slider view,
					boolean fromUser, float oldPos, float newPos,
					int oldValue, int newValue) {
				if (fromUser) {
					SharedPreferencesUtil.saveData(NewsPlayer.this, "ZiTi",
							newValue);
					setTextSize(newValue);
				}
			}
		});
		// Sets the starting position without animation; the listener ignores it because fromUser
		// is false.
		mSlider.setValue(textSize, false);
		typefacePop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				DeviceUtils.dip2px(getApplicationContext(), 50));
		typefacePop.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.gray_border_bg));
		typefacePop.setAnimationStyle(R.style.TypefacePopupWindowStyle);
		typefacePop.setFocusable(true);
		typefacePop.setOutsideTouchable(true);
	}

	/**
	 * Opens the menu just under the anchor view, shifted 5 px to the left.
	 */
	private void showMore(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		morePop.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - 5,
				location[1] + view.getHeight());
	}

	private void startComment() {
		morePop.dismiss();
	}

	/**
	 * Shares the fixed download address and logo while the download page is visible, otherwise the
	 * title, wapShareUrl and the first image.
	 */
	private void startShare() {
		morePop.dismiss();
		if (mWebView2.getVisibility() == View.VISIBLE) {
			mShareTools.initShare("新城视界", shareErWeiMaUrl,
					"http://app.example/images/app/logo.png");
		} else {
			mShareTools.initShare(object.getTitle(), wapShareUrl, object
					.getImageurls().get(0));
		}
		mShareTools.openShare(this);
	}

	private void sendComment() {
	}

	/**
	 * Saves the item as a JSON file on a worker thread and reports success before the write
	 * finishes.
	 */
	private void startCollect() {
		if(mType.equals("activity")){
			Toast.makeText(getApplicationContext(), "活动不能收藏",
					Toast.LENGTH_SHORT).show();
		}else{
			if (isCollected) {
				Toast.makeText(getApplicationContext(), "已收藏", Toast.LENGTH_SHORT)
						.show();
			} else {
				isCollected = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The last argument is true for every type except "live".
						String json = JSONUtil.getNewsJson(id, object.getTitle(),
								object.getDescription(), object.getImageurls(),
								DateUtil.getDate(new Date()),
								object.getPosttime(), !mType.equals("live"));
						FileUtil.saveFile(collecFilePath, colleFileName, json);
					}
				}).start();
				Toast.makeText(getApplicationContext(), "收藏成功",
						Toast.LENGTH_SHORT).show();
			}
			morePop.dismiss();
		}
		
	}

	/**
	 * Swaps the menu for the text-size slider anchored at the bottom of the main layout.
	 */
	private void startSetting() {
		morePop.dismiss();
		typefacePop.showAtLocation((View) findViewById(R.id.newsplayer_main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Turns the details response into the five-string list that mHandler reads, or an empty list
	 * when parsing gives null or the status is not 1.
	 */
	private List<String> parseJosn(JSONObject jsonObj) throws JSONException {

		Gson gson = new Gson();
		Detailart mDetailart = gson.fromJson(jsonObj.toString(), Detailart.class);
		List<String> list = new ArrayList<String>();
		if (mDetailart != null) {
			if (mDetailart.getStatus() == 1) {
				// Built without the "/mobile" segment, unlike wapurl; the handler uses this value
				// as the video path.
				String url = MyApplication.getInstance().getWap_url()
						+ "/Bencandy/showplay?id="
						+ mDetailart.getData().getContent().getId();
				// First image address, or "" when the list is null or empty.
				String s = (mDetailart.getData().getContent().getImg() != null && mDetailart
						.getData().getContent().getImg().size() > 0) ? mDetailart
						.getData().getContent().getImg().get(0) : "";
				String posttime = mDetailart.getData().getContent().getTime()
						+ "";
				String author = mDetailart.getData().getContent().getCopyfrom();
				String copyfrom = mDetailart.getData().getContent()
						.getCopyfrom();
				list.add(url);
				list.add(s);
				list.add(posttime);
				list.add(author);
				list.add(copyfrom);
			}
		}
		return list;
	}

	/**
	 * The dialog is indeterminate and can be cancelled by the user.
	 */
	public void ShowProgressDialog() {
		if (selectorDialog == null) {
			selectorDialog = ProgressDialog.show(this, null, "正在加载，请稍候...",
					true, true);
		}
		selectorDialog.show();
	}

	public void CancleProgressDialog() {
		selectorDialog.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		exit();
	}

	/**
	 * isPause is set only when this pause actually stopped playback, so onResume restarts only
	 * what it stopped.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (player.isPlaying()) {
			player.pause();
			isPause = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPause) {
			player.start();
			isPause = false;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_comment:
			sendComment();
			break;
		// Pauses the video and opens the download page; the history is cleared first, so back
		// closes the page instead of returning to an earlier visit.
		case R.id.video_download:
			if (player.isPlaying())
				player.pause();
			mProgressLoad.setVisibility(View.VISIBLE);
			mProgressLoad.setProgress(0);
			mWebView2.clearHistory();
			mWebView2.setVisibility(View.VISIBLE);
			mWebView2.loadUrl(shareErWeiMaUrl);
			break;
		case R.id.header_btn_one:
			onBackPressed();
			break;
		case R.id.header_btn_three:
			showMore(view);
			break;
		}
	}

	/**
	 * Back steps out in order: leave fullscreen, go back in or close the download page, go back in
	 * the main page, and only then record "leave" and finish.
	 */
	@Override
	public void onBackPressed() {
		if (player.isFullScreen()) {
			player.ExitFullScreen();
		} else if (mWebView2.getVisibility() == View.VISIBLE) {
			if (mWebView2.canGoBack()) {
				mWebView2.goBack();
			} else {
				mWebView2.setVisibility(View.GONE);
				mProgressLoad.setVisibility(View.GONE);
			}
		} else if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			SHWAnalytics.recordEvent("leave",properties,true);
			finish();
		}
	}

	/**
	 * Blanks the main page, unregisters the battery receiver (its exception is ignored, e.g. when
	 * it was never registered) and releases the player.
	 */
	private void exit() {
		if (mWebView != null) {
			mWebView.loadUrl("about:blank");
		}

		if (mBatteryReceiver != null) {
			try {
				unregisterReceiver(mBatteryReceiver);
			} catch (Exception e) {

			}
		}

		if (player != null) {
			player.release();
		}

	}

	// 监听webView的加载结束之后，触发的一个方法。
	public class xWebViewClientent extends WebViewClient {
		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Loads every link in this same view; returning true tells the WebView the app handled it.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return  true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			// Runs again after each page load, so images on every new page get the click handler.
			addImageClickListner();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// INVISIBLE hides a failed page but keeps its space in the layout.
			mWebView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * The script only binds img elements that exist when the page finishes loading.
	 */
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
		mWebView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "          window.imagelistner.openImage(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	/**
	 * Bridge methods run off the main thread, so openImage only posts message 1001 and mHandler
	 * shows the image.
	 */
	public class JSInterface {

		@JavascriptInterface
		public void openImage(String paramSrc) {
			Message msg = new Message();
			msg.what = 1001;
			msg.obj = paramSrc;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Opens the clicked image in a full-screen dialog.
	 */
	public void showImage(final String paramSrc) {
		FullScreenDialog dialog = new FullScreenDialog(this, null, paramSrc);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (resultCode == RESULT_OK) {
				if (mUploadMessage != null) {
					Uri result = intent == null || resultCode != RESULT_OK ? null
							: intent.getData();
					if (result == null && imagePath != null) {
						result = imagePath;
						imagePath = null;
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
							&& Build.VERSION.SDK_INT < 21
							&& result.getScheme().equals("content")) {
						result = Uri.parse("file://" + getRealPathFromURI(result));
					}
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				}
			} else {
				cancelUpload();
			}
		} else {
			cancelUpload();
		}

	}

	/**
	 * Reads the DATA column of the first row the query returns for the URI.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = managedQuery(contentUri, null, null, null, null);
		cursor.moveToFirst();
		return cursor
				.getString(cursor
						.getColumnIndex(android.provider.MediaStore.Images.Media.DATA));
	}

	/**
	 * True while the page's fullscreen video view is attached.
	 */
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	private class xWebChromeClient extends WebChromeClient {

		private View xprogressvideo;


		/**
		 * Switches to landscape fullscreen and hides the page before the check, then shows the
		 * page's video in videoview. If one is already shown, the new view is dismissed at once
		 * through its callback.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// if a view already exists then immediately terminate the new one
			// This Activity Must be LandscapeMode //
			// Activity必须横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mWebView.setVisibility(View.GONE);
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			findViewById(R.id.mmtitle).setVisibility(View.GONE);
			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);
		}

		/**
		 * Undoes onShowCustomView: returns to portrait, detaches the view, notifies the WebView
		 * and shows the page and title again.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onHideCustomView() {
			if (xCustomView == null)
				return;

			// Hide the custom view. //隐藏配置
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			// Remove the custom view from its container. //移除自定义试图
			xCustomView.setVisibility(View.GONE);
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			// Show the content view 显示。
			mWebView.setVisibility(View.VISIBLE);
			findViewById(R.id.mmtitle).setVisibility(View.VISIBLE);
		}

		@Override
		public View getVideoLoadingProgressView() {

			// Inflated once and reused for later loads.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater
						.from(NewsPlayer.this);
				xprogressvideo = inflater.inflate(
						R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

		/**
		 * The one- and three-argument forms forward here, so all share the guard that ignores a
		 * request while another is pending.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
				showDialog();
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}
	}

	/**
	 * Counts ACTION_DOWN events on videoview; the second one records its time and then resets
	 * count and both times. Returning true consumes every touch on that view.
	 */
	private class onDoubleClick implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count += 1;
				if (count == 1) {
					firClick = System.currentTimeMillis();
				} else if (count == 2) {
					secClick = System.currentTimeMillis();
					count = 0;
					firClick = 0;
					secClick = 0;
				}
			}
			return true;
		}
	}

	/**
	 * Turns the battery broadcast into a 0 to 100 level for the player, e.g. level 45 of scale 50
	 * gives 90. A scale of 0 or less gives 0, and values above 100 are clamped.
	 */
	private class BatteryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				int status = intent.getIntExtra("status", 0);
				if (scale > 0)
					level = level * 100 / scale;
				else
					level = 0;

				if (level > 100)
					level = 100;

				if (player != null)
					player.setBatteryLevel(level);

				// Full or unknown status leaves the player's charging flag as it was.
				switch (status) {
				case BatteryManager.BATTERY_STATUS_CHARGING:
					player.setBatteryCharging(true);
					break;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					player.setBatteryCharging(false);
					break;
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					player.setBatteryCharging(false);
					break;
				}
			}
		}
	}

	/**
	 * Player subclass that changes the activity layout and orientation whenever fullscreen is
	 * toggled.
	 */
	private class MyPlayer extends SmartMediaPlayer {

		public MyPlayer(Context context) {
			super(context);
		}

		@Override
		public void OnFullScreen(View view) {
			try {
				// Leaving fullscreen restores the header, the title and the nTempHeight box (now
				// with 8 px side margins), forces portrait and allows swipe-back again.
				if (player.isFullScreen() && !player.isLock()) {// 设置为竖屏模式
					if (header.getVisibility() == View.GONE) {
						header.setVisibility(View.VISIBLE);
					}
					findViewById(R.id.mmtitle).setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, nTempHeight);
					mParams.setMargins(8, 8, 8, 0);
					view.setLayoutParams(mParams);
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getWindow()
							.addFlags(
									WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					setSwipeBackEnable(true);
				} else if (!player.isLock()) {// 设置为横屏模式
					if (header.getVisibility() == View.VISIBLE) {
						header.setVisibility(View.GONE);
					}
					findViewById(R.id.mmtitle).setVisibility(View.GONE);
					RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					view.setLayoutParams(mParams);
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					setSwipeBackEnable(false);
				}
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}
			// Called even when the layout change threw, so the base player still runs its own
			// fullscreen handling.
			super.OnFullScreen(view);
		}

	}
}
