/*
 * Hosts the main screen: a drawer layout whose left grid menu switches among a fixed list of
 * content fragments, whose right list menu opens other screens, and which holds a login panel.
 * onCreate registers a receiver for four login-related broadcast actions, builds the views, builds
 * the fragment list and shows index 0, then fetches the device's public IP on a background thread.
 * If saved credentials exist, startToLogin posts them and GetUserinfor fetches the profile, stores
 * it in the application singleton and broadcasts LOGIN_ACTION. The receiver turns that broadcast
 * into loginOk, which updates the panel and starts message-count polling. currentIndex holds the
 * shown fragment and is shared by replaceFragment, the grid listener, cancelOk and the back-key
 * handler.
 */
package com.smart.cangzhou;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qr_codescan.MipcaActivityCapture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.adapter.MainGridViewAdapter;
import com.smart.adapter.SlidingMenuListViewAdapter;
import com.smart.app.MyApplication;
import com.smart.bus.BusMapMainFragment;
import com.smart.cvms.HttpApi;
import com.smart.entity_v1.Register;
import com.smart.entity_v1.User;
import com.smart.nettv.fragment.ListNewsFragMent;
import com.smart.nettv.fragment.Live_RadioFragMent;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.nettv.fragment.ShowWapFragment;
import com.smart.nettv.fragment.VodVideoListFragment;
import com.smart.nettv.vod.BianMinFragment;
import com.smart.nettv.vod.VodColFragMent;
import com.smart.nettv.vod.VodCollectionActivity;
import com.smart.nettv.vod.VodHomePageFragment;
import com.smart.nettv.vod.VodImageFragMent;
import com.smart.nettv.vod.VodNewsFragMent;
import com.smart.nettv.vod.VodSettingActivity;
import com.smart.nettv.vod.VodShowWapFragMent;
import com.smart.tools.DateUtil;
import com.smart.tools.DeviceUtils;
import com.smart.tools.ImageUtil;
import com.smart.tools.OkHttpClientManager;
import com.smart.tools.SharedPreferencesUtil;
import com.smart.tools.StringUtils;
import com.smart.user.UserLogin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络直播主页面
 * 
 */
public class MainTVActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Broadcast actions that loginReceiver handles; onCreate registers all four, and GetUserinfor
	 * itself sends LOGIN_ACTION after a successful profile fetch.
	 */
	public static final String LOGIN_ACTION = "login_action";
	public static final String USERNAME_ACTION = "username_action";
	public static final String HEADIMAGE_ACTION = "headimage_action";
	public static final String CANCEL_ACTION = "cancel_action";

	// Fragment界面
	private List<Fragment> mFragments;
	// 显示图片option
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true).build();

	// 双击返回键退出时间
	private long exitTime = 0;
	// 当前界面编号
	private int currentIndex = -1;

	private DrawerLayout mDrawerLayout;
	// 左侧布局
	private View mSlideMenuLeftView;
	private GridView slidingGridView;
	// 右侧布局
	private View mSlideMenuRightView;
	private ListView slidingListView;

	public List<String> TITLES_RIGHT;

	public List<String> TITLES_LEFT;

	private SlidingMenuListViewAdapter mRightListViewAdapter;

	// 登录界面相关View
	private ImageView mImageViewLogin;
	private TextView mTextViewLoginMsg;
	private ImageView mImageCancelLogin;

	// 登录提示
	private TextView mTextViewHint;

	// header
	private View header_title_view;// 标题视图
	private ImageView header_search;
	private ImageView header_left;
	private TextView header_title;
	private TextView header_title_small;
	private ImageView header_title_image;
	private ImageView header_right;
	private TextView header_msg_count;


	/**
	 * Positions in the right-hand menu list; mHandler switches on the clicked position, so these
	 * values must follow the order of the items the right adapter shows.
	 */
	private static final int ID_MSG = 0;
	private static final int ID_COLLECTION = 1;
	private static final int ID_SWEEP = 2;
	private static final int ID_ERWEIMA = 3;
	private static final int ID_SETTING = 4;

	private ProgressDialog selectorDialog;

	/**
	 * Labels for the live tabs, filled in initData and handed to
	 * Live_RadioFragMent.createFragment.
	 */
	private List<String> mlist = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintv);
		IntentFilter filter = new IntentFilter();
		filter.addAction(LOGIN_ACTION);
		filter.addAction(USERNAME_ACTION);
		filter.addAction(HEADIMAGE_ACTION);
		filter.addAction(CANCEL_ACTION);
		// Registered before initData, so the LOGIN_ACTION sent after the automatic login is
		// received; onDestroy unregisters it.
		registerReceiver(loginReceiver, filter);
		// initView must run first, because initData calls replaceFragment and the login callbacks,
		// which use the views and the drawer found here.
		initView();
		initData();
		GetIP();

	}

	/**
	 * Runs on its own thread because Android forbids network calls on the main thread. It reads
	 * the whole response body, keeps only the first brace-delimited object, and stores its "cip"
	 * field through MyApplication.setIp. Any failure is only printed, so the stored IP simply
	 * stays unset.
	 */
	private void GetIP() {
		new Thread(new Runnable() {
			public void run() {

				try {
					URL infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
					URLConnection connection = infoUrl.openConnection();
					HttpURLConnection httpConnection = (HttpURLConnection) connection;
					try {
					int responseCode = httpConnection.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						InputStream inStream = httpConnection.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(inStream, "utf-8"));
						StringBuilder strber = new StringBuilder();
						String line = null;
						try {
							while ((line = reader.readLine()) != null)
								strber.append(line + "\n");
						} finally {
							reader.close();
						}
						// Only the text from the first "{" to the first "}" is parsed, because the
						// body may wrap the object in other text. For example, start=12 and end=60
						// give substring(12, 61), which includes both braces. If a brace is
						// missing, or "}" comes first, json is null and nothing is stored.
						int start = strber.indexOf("{");
						int end = strber.indexOf("}");
						String json = (start >= 0 && end > start) ? strber.substring(start, end + 1) : null;
						if (json != null) {
							try {
								JSONObject jsonObject = new JSONObject(json);
								String ip = jsonObject.optString("cip");
								MyApplication.getInstance().setIp(ip);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}
					} finally {
						// Placed in finally so the connection is released even when reading or
						// parsing throws.
						httpConnection.disconnect();
					}
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			};
		}).start();
	}

	/** 初始化视图 **/
	private void initView() {
		// Menu titles come from resource arrays; a position in TITLES_LEFT is also the index of
		// the fragment that position opens.
		TITLES_RIGHT = Arrays.asList(getResources().getStringArray(
				R.array.sliding_right_list_text));
		TITLES_LEFT = Arrays.asList(getResources().getStringArray(
				R.array.sliding_left_list_text));
		header_search = (ImageView) findViewById(R.id.header_btn_two);
		header_search.setVisibility(View.VISIBLE);
		header_search.setOnClickListener(this);

		header_left = (ImageView) findViewById(R.id.header_btn_one);
		header_left.setOnClickListener(this);
		header_left.setBackgroundResource(R.drawable.header_menu);

		header_title_view = findViewById(R.id.header_title_view);
		header_title_view.setVisibility(View.GONE);

		header_title = (TextView) findViewById(R.id.header_title);
		header_title.setBackgroundResource(R.drawable.header_title_bg);

		header_title_small = (TextView) findViewById(R.id.header_title_small);

		header_title_image = (ImageView) findViewById(R.id.header_title_image);
		header_title_image
				.setBackgroundResource(R.drawable.header_title_image_bg);
		header_title_image.setVisibility(View.VISIBLE);

		header_right = (ImageView) findViewById(R.id.header_btn_three);
		header_right.setBackgroundResource(R.drawable.header_login);
		header_right.setOnClickListener(this);

		
		header_msg_count = (TextView) findViewById(R.id.header_msg_count);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// left drawaer
		mSlideMenuLeftView = findViewById(R.id.left_drawer);
		mSlideMenuLeftView.setOnClickListener(this);

		// right drawaer
		mSlideMenuRightView = findViewById(R.id.right_drawer);
		mSlideMenuRightView.setOnClickListener(this);
		slidingListView = (ListView) findViewById(R.id.slidingmenu_listview);
		slidingListView.setOnItemClickListener(new ListViewItemClickListener());
		mRightListViewAdapter = new SlidingMenuListViewAdapter(
				getApplicationContext(), TITLES_RIGHT,
				R.layout.slidingmenu_listview_item,R.array.sliding_right_list_img);
		slidingListView.setAdapter(mRightListViewAdapter);

		mImageViewLogin = (ImageView) findViewById(R.id.main_login_iv);
		mImageViewLogin.setOnClickListener(this);
		findViewById(R.id.main_login_ll).setOnClickListener(this);

		mTextViewLoginMsg = (TextView) findViewById(R.id.main_login_tv);
		mTextViewHint = (TextView) findViewById(R.id.main_login_hint_tv);
		mImageCancelLogin = (ImageView) findViewById(R.id.main_login_cancel);
		mImageCancelLogin.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.main_cur_version);
		textView.setText("当前版本:\t\t" + DeviceUtils.getVersionCode(this));
		slidingGridView = (GridView) findViewById(R.id.slidingmenu_gridview);
		slidingGridView.setOnItemClickListener(new GridViewItemClickListener());

		// 设置宽度
		int nWidth_ = (DeviceUtils.getScreenWidth(getApplicationContext()) - 220) / 20;
		slidingGridView.setPadding(nWidth_ - 15, 0, nWidth_ - 15, 0);
		slidingGridView.setColumnWidth(nWidth_ * 4);
		slidingGridView.setHorizontalSpacing(nWidth_ - 15);
		slidingGridView.setAdapter(new MainGridViewAdapter(
				getApplicationContext(), TITLES_LEFT,
				R.layout.main_slidingleft_gridview_item,R.array.sliding_left_list_img,nWidth_+5));
		slidingGridView.setSelection(0);
		mDrawerLayout.closeDrawer(mSlideMenuLeftView);
		// Opened as soon as the views exist and cancelable by the user; CancleProgressDialog and
		// ShowProgressDialog let other code close it or show it again.
		selectorDialog = ProgressDialog.show(this, null, "正在加载，请稍候...",
				true, true);
	}

	/** 初始化数据 **/
	private void initData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reports the device id on a background thread; onDestroy makes the matching
				// HttpApi.exit call with the same id.
				HttpApi.on(DeviceUtils.getDeviceId(getApplicationContext()));
			}
		}).start();
		// The order of this list is a contract: each index is the left-grid position that opens
		// it, and cancelOk (index 2) and onKeyDown (indices 0, 14, 15) check currentIndex against
		// these positions. Inserting or reordering entries shifts all of them.
		mFragments = new ArrayList<>();
		VodHomePageFragment mHomePageFragment = new VodHomePageFragment();
		mHomePageFragment
				.setHomePageListener(new VodHomePageFragment.HomePageListener() {
					@Override
					public void turnOn() {
						MainTVActivity.this.changeDrawer(0);
					}
				});
		// 直播标签
		mlist.add("电视");
		mlist.add("电台");
		mFragments.add(mHomePageFragment);// 0

		mFragments.add(VodNewsFragMent.createFragment(1));// 1
		mFragments.add(new ShowWapFragment());// 2
		mFragments.add(Live_RadioFragMent.createFragment(mlist));// 3
		mFragments.add(new VodColFragMent());// 4
		mFragments.add(new BusMapMainFragment());// 5 公交地图
		mFragments.add(VodVideoListFragment.createFragment(45));// 6
		mFragments.add(VodVideoListFragment.createFragment(44));// 7
		mFragments.add(VodNewsFragMent.createFragment(3));// 8
		mFragments.add(VodNewsFragMent.createFragment(4));// 9
		mFragments.add(new VodImageFragMent());
		mFragments.add(VodNewsFragMent.createFragment(6));
		// Request signature: apitoken = md5(time + application api token + action name). The same
		// time value is also sent as a query parameter. startToLogin and GetUserinfor repeat this
		// pattern with "login" and "userinfo".
		String time = DateUtil.getTempDate();
		String str = time + MyApplication.getInstance().getApitoken()
				+ "getwapurl";
		String apitoken = StringUtils.md5(str);
		mFragments
				.add(VodShowWapFragMent
						.createFragment("http://wap.tvstation.example/api/app/getwapurl?url=3"
								+ "&time=" + time + "&apitoken=" + apitoken));
		mFragments.add(VodNewsFragMent.createFragment(11));
		mFragments.add(VodNewsFragMent.createFragment(9));
		mFragments.add(VodNewsFragMent.createFragment(10));
		mFragments.add(new BianMinFragment());
		ListNewsFragMent mListNewsFragMent=ListNewsFragMent.getFragment(146);
		mListNewsFragMent.SetInitPara(146, 146);
		mFragments.add(mListNewsFragMent);

		
		// currentIndex is still -1 here, so replaceFragment only adds the home fragment and hides
		// nothing.
		replaceFragment(0);

		// Called after the fragments are set up, so a quick login response finds the views and the
		// receiver ready.
		startToLogin();
	}

	private void startToLogin() {
		// user[0] is the saved name and user[1] the saved plain password, as written by saveUser
		// in GetUserinfor. If either is empty, no automatic login is attempted.
		final String[] user = SharedPreferencesUtil.getInstance().getUser();
		if (StringUtils.isEmpty(user[0]) || StringUtils.isEmpty(user[1])) {
			return;
		}
		String time = DateUtil.getTempDate();
		String str = time + MyApplication.getInstance().getApitoken() + "login";
		String apitoken = StringUtils.md5(str);
		OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[4];
		params[0] = new OkHttpClientManager.Param("name", user[0]);
		// The server receives only the md5 of the password. The plain value stays in user[1] and
		// is passed on to GetUserinfor.
		params[1] = new OkHttpClientManager.Param("pwd", StringUtils.md5(user[1]));
		params[2] = new OkHttpClientManager.Param("apitoken", apitoken);
		params[3] = new OkHttpClientManager.Param("time", time);
		OkHttpClientManager
				.postAsyn(
						"http://wap.tvstation.example/api/user/login",
						params,
						new OkHttpClientManager.ResultCallback<Register>() {

							// Network or parse errors are ignored, so the screen stays in its
							// logged-out state.
							@Override
							public void onError(Request request, Exception e) {

							}

							@Override
							public void onResponse(Register response) {

								if (response != null) {
									// A status of 1 means the login succeeded; its data carries
									// the sid used by the profile request.
									if (response.getStatus() == 1) {
										GetUserinfor(response.getData(), user[1]);
									}
								}
							}
						});
	}

	/**
	 * Fetches the profile for the session sid and maps it into the app's own
	 * com.smart.entity.User, a different class from the response type. It then sets that user as
	 * current, broadcasts LOGIN_ACTION and saves the credentials. Errors and any status other than
	 * 1 leave everything unchanged.
	 */
	private void GetUserinfor(final Register.RegistInfo data, final String pwd) {
		String time = DateUtil.getTempDate();
		String str = time + MyApplication.getInstance().getApitoken()
				+ "userinfo";
		String apitoken = StringUtils.md5(str);
		OkHttpClientManager
				.getAsyn(
						"http://wap.tvstation.example/api/user/userinfo?sid=" + data.getSid()
								+ "&time=" + time + "&apitoken=" + apitoken,
						new OkHttpClientManager.ResultCallback<User>() {
							@Override
							public void onError(Request request, Exception e) {
							}

							@Override
							public void onResponse(User response) {
								if (response != null) {
									if (response.getStatus() == 1) {
										com.smart.entity.User mUser = new com.smart.entity.User();
										mUser.setEmail(response.getData()
												.getMail());
										mUser.setHeadPicUrl(response.getData()
												.getUserface());
										mUser.setLoginType("");
										mUser.setName(response.getData()
												.getName());
										mUser.setPassword(pwd);
										mUser.setReferce(response.getData()
												.getAgent());
										// Concatenating with "" turns the sex value into the
										// String the user entity stores.
										mUser.setSex(response.getData()
												.getSex() + "");
										// The uid stored for the user is the session id from the
										// login response, not a field of the profile.
										mUser.setUid(data.getSid());
										mUser.setUsername(response.getData()
												.getNick());
										MyApplication.getInstance()
												.setCurrentUser(mUser);
										// loginReceiver handles this broadcast and calls loginOk,
										// but only while the cancel icon is hidden.
										sendBroadcast(new Intent(LOGIN_ACTION));
										// Saves the name from the profile together with the plain
										// password, so the next launch's startToLogin posts these.
										SharedPreferencesUtil
												.getInstance()
												.saveUser(
														MyApplication
																.getInstance()
																.getCurrentUser()
																.getName(), pwd);
									}
								}
							}
						});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(loginReceiver);
		// The exit report runs on a background thread for the same reason as the on report;
		// delayExit is called only after HttpApi.exit returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpApi.exit(DeviceUtils
						.getDeviceId(getApplicationContext()));
				MyApplication.getInstance().delayExit();
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		// The avatar and the login row both open UserLogin, which picks the login or personal
		// screen; the header buttons open the left drawer, the search screen and the right drawer.
		switch (v.getId()) {
		case R.id.main_login_iv:
		case R.id.main_login_ll:
			UserLogin();
			break;
		case R.id.main_login_cancel:
			showCancelLoginDialog();
			break;
		case R.id.header_btn_one:
			changeDrawer(0);
			break;
		case R.id.header_btn_two:
			Intent intent = new Intent(MainTVActivity.this,
					SeachActivity.class);
			startActivity(intent);			
			break;
		case R.id.header_btn_three:
			changeDrawer(1);
			break;
		default:
			break;
		}

	}

	/**
	 * Creates the dialog again only if it is null; otherwise it shows the dialog created in
	 * initView.
	 */
	public void ShowProgressDialog()
	{
		if(selectorDialog==null)
		{
			selectorDialog = ProgressDialog.show(this, null, "正在加载，请稍候...",
					true, true);
		}
		selectorDialog.show();
	}
	public void CancleProgressDialog()
	{
		selectorDialog.cancel();
	}
	
	/**
	 * 显示取消登录对话框
	 */
	private void showCancelLoginDialog() {
		// Logout needs confirmation; only the positive button runs cancelLogin, and the negative
		// button just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认");
		builder.setMessage("确认注销吗?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancelLogin();
			}
		});
		builder.setNegativeButton("否", null);
		AlertDialog dlg = builder.create();
		dlg.show();
	}

	/**
	 * 登录成功功能操作
	 */
	private void loginOk() {
		// Shows the logged-in placeholder first; loadHeadImage then loads the user's avatar into
		// the same view at 100 by 100.
		mImageViewLogin.setImageResource(R.drawable.main_user_login_ok);
		ImageUtil.loadHeadImage(MyApplication.getInstance().getCurrentUser()
				.getHeadPicUrl(), mImageViewLogin, mOptions, 100, 100);
		String username = MyApplication.getInstance().getCurrentUser()
				.getUsername();
		// A user without a nickname sees a fixed prompt instead of an empty label.
		if (StringUtils.isEmpty(username)) {
			username = "您还没有昵称";
		}
		mTextViewLoginMsg.setText(username);
		mTextViewHint.setVisibility(View.GONE);
		mImageCancelLogin.setVisibility(View.VISIBLE);
		// The callback writes to views, so it posts its work with runOnUiThread. For example, a
		// count of 3 shows "3" on the header badge, while 0 or less clears the badge and hides it.
		// The right menu adapter always gets the raw count.
		SmartGetUserMsgExecutorService.getInstance().setOnCallBack(new SmartGetUserMsgExecutorService.OnGetDataCallBack() {
			@Override
			public void onGetData(final int count) {
				runOnUiThread(new Runnable() {
					public void run() {
						header_msg_count.setText(count > 0 ? String.valueOf(count) : "");
						header_msg_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
						mRightListViewAdapter.setMsgCount(count);
					}
				});
			}
		});
		// The polling service is started only once, even if loginOk runs again after a logout and
		// a new login.
		if (!SmartGetUserMsgExecutorService.getInstance().isStart()) {
			SmartGetUserMsgExecutorService.getInstance().start();
		}
	}

	/**
	 * 取消登录
	 */
	private void cancelLogin() {

		cancelOk();
	}

	/**
	 * 取消登录成功执行操作
	 */
	private void cancelOk() {
		header_msg_count.setVisibility(View.GONE);
		header_msg_count.setText("");
		// -1 is passed to the adapter on logout, while loginOk passes real counts of zero or more.
		mRightListViewAdapter.setMsgCount(-1);
		// Clears the current user and the saved credentials, so startMsg and UserLogin treat the
		// user as logged out and the next launch skips automatic login.
		MyApplication.getInstance().setCurrentUser(null);
		SharedPreferencesUtil.getInstance().removeUser();
		mImageViewLogin.setImageResource(R.drawable.main_user_login_no);
		mTextViewLoginMsg.setText(R.string.main_user_login_no);
		mTextViewHint.setVisibility(View.VISIBLE);
		mImageCancelLogin.setVisibility(View.GONE);
		// If fragment 2 is showing at logout, the screen returns to the home fragment.
		if (currentIndex == 2) {
			replaceFragment(0);
		}
	}

	/**
	 * Handles the four actions on the main thread. LOGIN_ACTION runs loginOk only while the cancel
	 * icon is hidden, so a repeated broadcast does not redo the login setup. HEADIMAGE_ACTION and
	 * USERNAME_ACTION read the current user, so they expect a user to be logged in.
	 */
	BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action.equals(LOGIN_ACTION)) {
					if (mImageCancelLogin.getVisibility() == View.GONE) {
						loginOk();
					}
				} else if (action.equals(HEADIMAGE_ACTION)) {
					ImageUtil.loadHeadImage(MyApplication.getInstance()
							.getCurrentUser().getHeadPicUrl(),
							mImageViewLogin, mOptions, 100, 100);
				} else if (action.equals(USERNAME_ACTION)) {
					mTextViewLoginMsg.setText(MyApplication.getInstance()
							.getCurrentUser().getUsername());
				} else if (action.equals(CANCEL_ACTION)) {
					cancelLogin();
				}
			}
		}
	};

	/**
	 * The clicked grid position is used directly as the fragment index. Clicking the item that is
	 * already shown only closes the drawers. Position 0 shows the title image; any other position
	 * shows the text title from TITLES_LEFT.
	 */
	private class GridViewItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			changeDrawer(2);

			if (position != currentIndex) {
				if (position == 0) {
					header_title_view.setVisibility(View.GONE);
					header_title_image.setVisibility(View.VISIBLE);
					replaceFragment(position);
				} else {
					header_title_view.setVisibility(View.VISIBLE);
					header_title_image.setVisibility(View.GONE);
					header_title_small.setText(TITLES_LEFT.get(position));
					replaceFragment(position);
				}
			}

		}
	}

	/**
	 * ListView item的监听事件
	 * 
	 */
	private class ListViewItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The drawers close first, and the screen is opened 200 ms later through mHandler. obj
			// carries the list position; what is set, but the handler switches only on obj.
			changeDrawer(2);
			Message msg=new Message();
			msg.obj=position;
			msg.what=MsgWhat.VOD_TIME_OK;
			mHandler.sendMessageDelayed(msg, 200);

		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		/*
		 * 接收消息处理消息，msg.obj为右侧菜单的位置
		 */
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The position comes back from obj as a boxed Integer and is parsed from its text.
			// Positions without a matching ID constant do nothing.
			switch (Integer.parseInt(msg.obj.toString())) {
			case ID_MSG:
				startMsg();
				break;
			case ID_COLLECTION:
				startCollection();
				break;
			case ID_SWEEP:
				startSweep();
				break;
			case ID_ERWEIMA:
				startErWeiMa();
				break;

			case ID_SETTING:
				startSetting();
				break;

			default:
				break;
			}

		};
	};

	/**
	 * 改变左右的菜单状态
	 * 
	 * @param changeId
	 */
	private void changeDrawer(int changeId) {
		// changeId 0 opens the left drawer, 1 opens the right drawer, and any other value closes
		// both. The opposite drawer is closed first, so at most one drawer is open.
		if (changeId == 0) {
			if (mDrawerLayout.isDrawerOpen(mSlideMenuRightView)) {
				mDrawerLayout.closeDrawer(mSlideMenuRightView);
			}
			mDrawerLayout.openDrawer(mSlideMenuLeftView);
		} else {
			if (changeId == 1) {
				if (mDrawerLayout.isDrawerOpen(mSlideMenuLeftView)) {
					mDrawerLayout.closeDrawer(mSlideMenuLeftView);
				}
				mDrawerLayout.openDrawer(mSlideMenuRightView);
			} else {
				mDrawerLayout.closeDrawers();
			}
		}
	}

	/**
	 * 启动设置Activity
	 */
	private void startSetting() {

		Intent intent = new Intent(MainTVActivity.this,
				VodSettingActivity.class);
		startActivity(intent);
	}

	/**
	 * 启动收藏Activity
	 */
	private void startCollection() {

		Intent intent = new Intent(MainTVActivity.this,
				VodCollectionActivity.class);
		startActivity(intent);
	}

	/**
	 * 启动显示二维码Activity
	 */
	private void startErWeiMa() {
		Intent intent = new Intent(MainTVActivity.this,
				ShowErWeiMaActivity.class);
		startActivity(intent);
	}

	/**
	 * 启动消息Activity
	 */
	private void startMsg() {
		// Messages need a logged-in user; without one, the same flow as tapping the avatar runs
		// instead.
		if (MyApplication.getInstance().getCurrentUser() == null) {
			UserLogin();
		} else {
			Intent intent = new Intent(MainTVActivity.this,
					ShowMsgActivity.class);
			startActivity(intent);
		}
	}

	private void startSweep() {
		Intent intent = new Intent(MainTVActivity.this,
				MipcaActivityCapture.class);
		// The scanner gets SENDBOOLEAN=false, while the login and personal screens get true.
		intent.putExtra("SENDBOOLEAN", false);
		startActivity(intent);
	}

	@SuppressLint({ "CommitTransaction", "Recycle" })
	private void replaceFragment(int index) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		if (!mFragments.get(index).isAdded()) {
			try {
				getSupportFragmentManager().beginTransaction();
				if (currentIndex != -1) {
					ft.hide(mFragments.get(currentIndex)).add(
							R.id.sub_content_frame, mFragments.get(index));
				} else
					ft.add(R.id.sub_content_frame, mFragments.get(index));
				ft.addToBackStack(null);
			} catch (Exception e) {
				e.getMessage();
			}

		} else {
			ft.hide(mFragments.get(currentIndex));
			ft.show(mFragments.get(index));
		}

		ft.commit();
		currentIndex = index;
	}

	/**
	 * 用户中心
	 */
	private void UserLogin() {
		// Without a current user this opens the login screen; with one, it opens the personal
		// screen.
		if (MyApplication.getInstance().getCurrentUser() == null) {
			try {
				Intent intent = new Intent(MainTVActivity.this,
						UserLogin.class);
				intent.putExtra("SENDBOOLEAN", true);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(MainTVActivity.this,
					PersionalActivity.class);
			intent.putExtra("SENDBOOLEAN", true);
			startActivity(intent);
		}
	}

	/**
	 * 退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first closes an open drawer; otherwise any screen other than home returns
		// to fragment 0. On home, two presses within 2000 ms are needed to exit. For example, a
		// press at t=10000 with exitTime=0 shows the toast and sets exitTime=10000, and a press at
		// t=11500 is only 1500 ms later, so finish runs.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 判断抽屉是否打开，打开的情况下关闭抽屉
			if (mDrawerLayout.isDrawerOpen(mSlideMenuLeftView)
					|| mDrawerLayout.isDrawerOpen(mSlideMenuRightView)) {
				mDrawerLayout.closeDrawers();
			}
			// 监听退出
			else {
				if (currentIndex == 15 || currentIndex == 14) {
					header_title_view.setVisibility(View.GONE);
					header_title_image.setVisibility(View.VISIBLE);
					replaceFragment(0);
				} else {
					if (currentIndex != 0) {
						header_title_view.setVisibility(View.GONE);
						header_title_image.setVisibility(View.VISIBLE);
						replaceFragment(0);
					} else {
						if (System.currentTimeMillis() - exitTime > 2000) {
							Toast.makeText(getApplicationContext(), "再按一次退出程序",
									Toast.LENGTH_SHORT).show();
							exitTime = System.currentTimeMillis();
						} else {
							finish();
						}
					}

				}
			}
			// Every back press is reported as handled, so the default back behaviour never runs
			// here.
			handled = true;
		} else {
			// Keys other than back go to the default handling.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
