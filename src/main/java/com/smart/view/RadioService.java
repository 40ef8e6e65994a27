/*
 * Runs a background stream player: a 1x1 VideoView added as an overlay window does the playback,
 * and an ongoing notification whose four buttons send broadcasts back to a receiver registered in
 * onCreate. Callers either start it with an intent carrying a title and URL, which onStartCommand
 * passes to openPlay, or bind to it and get RadioBinder callbacks for prepare, start, pause,
 * buffering, error, completion and a 100 ms play-time tick. The player listener callbacks set the
 * isError and buffering flags, which playOrPause and onRebind read. The list overload of
 * startService must run before the notification's prev/next buttons do anything, since
 * playNext_top and playPrev_top read the static playlist, ids, index and context it sets.
 */
package com.smart.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;
import android.widget.VideoView;

import com.smart.cangzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a stream through a 1x1 overlay VideoView and mirrors play/pause/prev/next/close as
 * notification buttons. Static fields carry the playlist and the launching activity's class between
 * static callers and the running instance.
 */
public class RadioService extends Service implements MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
	/**
	 * These action strings are used both as the broadcast actions in the notification's
	 * PendingIntents and as the receiver's filter, so the two places must agree.
	 */
	public static final String RADIO_NOTIFICATION_BC_PLAYER_PAUSE = "radio_nofication_bc_pause_play";
	public static final String RADIO_NOTIFICATION_BC_PREV = "radio_nofication_bc_prev";
	public static final String RADIO_NOTIFICATION_BC_NEXT = "radio_nofication_bc_next";
	public static final String RADIO_NOTIFICATION_BC_CLOSE = "radio_nofication_bc_close";
	/**
	 * Extra keys that onStartCommand reads for the title and the URL to play.
	 */
	public static final String RADIO_SERVICE_SEND_TITLE = "radio_service_send_title";
	public static final String RADIO_SERVICE_SEND_URL = "radio_service_send_url";
	public static final String SEND_SERVICE_ID = "radio_service_send_id";
	/**
	 * Every notify and the cancel in onDestroy use this one id, so each update replaces the same
	 * notification.
	 */
	public static final int RADIO_NOTIFICATION_ID = 1001;
	public static final int RADIO_SERVICE_MSG_UPDATE_TIME = 101;
	/**
	 * Milliseconds between play-time reports sent through mHandler.
	 */
	private static final long sendUpdateTimeDelay = 100;
	/**
	 * Activity class the notification body opens; initNotification reads it during onCreate, so
	 * setActivity has to run before the service is created.
	 */
	private static Class<? extends Activity> mBindActivity;
	public VideoView mPlayer;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private WindowManager mWindowManager;
	private RadioBinder localBinder;
	private BroadcastReceiver mReceiver;

	/**
	 * curPlayUrl is empty until the first openPlay, which compares against it to choose between
	 * loading a new URI and resuming.
	 */
	private String curPlayUrl = "";
	private String curTitle = "";
	/**
	 * isError is set by onError and cleared by openPlay; buffering is true between
	 * MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END.
	 */
	private boolean isError = false;
	private boolean buffering = false;
	/**
	 * titles, listurl and ids are parallel and indexed by index; the list overload of startService
	 * replaces all of them together.
	 */
	private static List<String> titles = new ArrayList<String>();
	private static List<String> listurl = new ArrayList<String>();
	private static Context mContext;
	private static int[] ids;
	private static int index;
	private changeLive mchangeLive;
	/**
	 * Id of the current item, -1 until a startService overload that takes an id sets it; getId
	 * returns it.
	 */
	private static int curid=-1;

	/**
	 * Receives the new item's id and URL after the notification's prev/next buttons move through
	 * the playlist.
	 */
	public static interface changeLive{   //自定义接口
		public void change(int id,String url);
	}
	public void setlivechangeListener(changeLive mschangeLive){//声明方法用于外部调用接口
		this.mchangeLive=mschangeLive;
	}
	@Override
	public void onCreate() {
		super.onCreate();

		// The order matters: the binder and system services must exist before initNotification,
		// and initWindow creates mPlayer before initPlayer attaches listeners to it.
		localBinder = new RadioBinder(this);
		mNotificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mWindowManager = (WindowManager) getApplication().getSystemService(
				WINDOW_SERVICE);
		initNotification();
		initWindow();
		initPlayer();
		initReceiver();
	}

	@SuppressWarnings("deprecation")
	private void initNotification() {
		// Each of the four buttons gets a broadcast PendingIntent with its own action and its own
		// request code, from 0 to 3.
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.radio_notification_layout);
		remoteViews.setTextViewText(R.id.radio_notification_title, "");
		Intent buttonPlayIntent = new Intent(RADIO_NOTIFICATION_BC_PREV);
		PendingIntent pendButtonPlayIntent = PendingIntent.getBroadcast(this, 0,
				buttonPlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.radio_notification_prev, pendButtonPlayIntent);
		buttonPlayIntent = new Intent(RADIO_NOTIFICATION_BC_PLAYER_PAUSE);
		pendButtonPlayIntent = PendingIntent.getBroadcast(this, 1, buttonPlayIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.radio_notification_pause_play, pendButtonPlayIntent);
		buttonPlayIntent = new Intent(RADIO_NOTIFICATION_BC_NEXT);
		pendButtonPlayIntent = PendingIntent.getBroadcast(this, 2, buttonPlayIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.radio_notification_next, pendButtonPlayIntent);
		buttonPlayIntent = new Intent(RADIO_NOTIFICATION_BC_CLOSE);
		pendButtonPlayIntent = PendingIntent.getBroadcast(this, 3, buttonPlayIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.radio_notification_close, pendButtonPlayIntent);

		// Tapping the notification body opens the recorded activity class;
		// FLAG_ACTIVITY_SINGLE_TOP reuses it when it is already on top.
		Intent resultIntent = new Intent(this, mBindActivity);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(this, 1, resultIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContent(remoteViews)
				.setSmallIcon(com.smart.bus.R.drawable.ic_launcher)
				.setOngoing(true)
				.setTicker("")
				.setContentIntent(pIntent);
		mNotification = builder.build();

		// Posted at once with an empty title; setNotificationTitle fills it in when the first
		// start command arrives.
		mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
	}

	private void initWindow() {
		// 设置LayoutParams相关参数
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// A non-focusable TYPE_PHONE overlay, so the view lives outside any activity and takes no
		// key input.
		params.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置window type
		params.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
		// 设置Window flag
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		int width=1;
		int height=1;
		// Pinned to the right edge and centred vertically: on a 1080x1920 display, x = 1079 and y
		// = (1920 - 1) / 2 = 959.
		params.x = mWindowManager.getDefaultDisplay().getWidth() - width;
		params.y = (mWindowManager.getDefaultDisplay().getHeight() - height) / 2;
		params.width = width;
		params.height = height;

		// The view is added to a window so its surface can be created for playback; onDestroy
		// removes it again.
		mPlayer = new VideoView(this);
		mWindowManager.addView(mPlayer, params);
	}

	@SuppressLint("NewApi")
	private void initPlayer() {
		// The service itself handles all four player callbacks.
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnInfoListener(this);
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnPreparedListener(this);
	}

	private void initReceiver(){
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Close first pauses if playing, so the bound client gets onPause, and then stops
				// the service; onDestroy does the teardown.
				if (action.equals(RADIO_NOTIFICATION_BC_CLOSE)) {
					if (isPlaying()) {
						notificationToPlay();
						mPlayer.pause();
						localBinder.onPause();
					}
					stopSelf();
				} else if (action.equals(RADIO_NOTIFICATION_BC_PLAYER_PAUSE)) {
					playOrPause();
				} else if (action.equals(RADIO_NOTIFICATION_BC_PREV)) {
					playPrev_top();;
				} else if (action.equals(RADIO_NOTIFICATION_BC_NEXT)) {
					playNext_top();
				}
			}
		};
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(RADIO_NOTIFICATION_BC_CLOSE);
		mFilter.addAction(RADIO_NOTIFICATION_BC_PLAYER_PAUSE);
		mFilter.addAction(RADIO_NOTIFICATION_BC_PREV);
		mFilter.addAction(RADIO_NOTIFICATION_BC_NEXT);
		registerReceiver(mReceiver, mFilter);
	}

	/**
	 * Pauses when playing. Otherwise it starts only if neither buffering nor in error, reloads
	 * curPlayUrl after an error, and does nothing while buffering.
	 */
	public void playOrPause() {
		if (isPlaying()) {
			notificationToPlay();
			mPlayer.pause();
			localBinder.onPause();
		} else {
			if(!isBuffering()&&!isError){
				notificationToPause();
				mPlayer.start();
				localBinder.onStart();
			}else if(isError){
				openPlay(curPlayUrl);
			}
		}
	}
	/**
	 * Moves index forward with wrap-around (with 3 items, index 2 goes to 0), restarts the service
	 * with that item through mContext and reports the id and URL to mchangeLive. Does nothing
	 * until the list overload of startService has supplied ids.
	 */
	private void playNext_top(){
		if(listurl.isEmpty() || ids == null){
			return;
		}
		if(index < listurl.size() - 1){  
	        index ++;  
	    }  
	    else{  
	    	index = 0;  
	    }  
		
		Intent service=new Intent(mContext, RadioService.class);
		service.putExtra(RADIO_SERVICE_SEND_TITLE, titles.get(index));
		service.putExtra(RADIO_SERVICE_SEND_URL,listurl.get(index));
		mContext.startService(service);
		mchangeLive.change(ids[index],listurl.get(index));

	}
	/**
	 * Mirror of playNext_top: with 3 items, index 0 wraps to 2.
	 */
	private void playPrev_top(){
		if(listurl.isEmpty() || ids == null){
			return;
		}
		if(index ==0 ){  
			index = listurl.size() - 1; 
	    }  
	    else{  
	    	index --;  
	    }
		Intent service=new Intent(mContext, RadioService.class);
		service.putExtra(RADIO_SERVICE_SEND_TITLE, titles.get(index));
		service.putExtra(RADIO_SERVICE_SEND_URL,listurl.get(index));
		mContext.startService(service);
		mchangeLive.change(ids[index],listurl.get(index));

	}
	/**
	 * playPrev, playNext and start each send a start intent with the given URL and the current
	 * title; none of them changes the playlist index.
	 */
	public void playPrev(Activity activity,String url) {
		Intent service=new Intent(activity, RadioService.class);
		service.putExtra(RADIO_SERVICE_SEND_TITLE, getTitle());
		service.putExtra(RADIO_SERVICE_SEND_URL,url);
		activity.startService(service);
	}
	public void playNext(Activity activity,String url) {
		Intent service=new Intent(activity, RadioService.class);
		service.putExtra(RADIO_SERVICE_SEND_TITLE, getTitle());
		service.putExtra(RADIO_SERVICE_SEND_URL,url);
		activity.startService(service);
	}
	public void start(Activity activity,String url) {
		Intent service=new Intent(activity, RadioService.class);
		service.putExtra(RADIO_SERVICE_SEND_TITLE, getTitle());
		service.putExtra(RADIO_SERVICE_SEND_URL,url);
		activity.startService(service);
	}
	
	/**
	 * notificationToPlay shows the play icon for the paused state and notificationToPause shows
	 * the pause icon for the playing state; each reposts the notification.
	 */
	@SuppressWarnings("deprecation")
	private void notificationToPlay(){
		mNotification.contentView.setImageViewResource(R.id.radio_notification_pause_play, R.drawable.radio_notification_play);
		mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
	}
	@SuppressWarnings("deprecation")
	private void notificationToPause(){
		mNotification.contentView.setImageViewResource(R.id.radio_notification_pause_play, R.drawable.radio_notification_pause);
		mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
	}
	private void setNotificationTitle(String title){
		mNotification.contentView.setTextViewText(R.id.radio_notification_title, title);
		mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
	}
	
	public boolean isPlaying(){
		return mPlayer != null && mPlayer.isPlaying();
	}
	
	/**
	 * True between the player's buffering start and end.
	 */
	public boolean isBuffering(){
		return mPlayer != null && buffering;
	}
	
	/**
	 * A new URL, or the same URL after an error, resets the flags, sets the URI and reports
	 * onPrepare; playback then begins in onPrepared. The same URL without an error just resumes.
	 */
	private void openPlay(String url){
		if(!url.equals(curPlayUrl)||isError){
			isError = false;
			buffering = false;
			curPlayUrl = url;
			mPlayer.setVideoURI(Uri.parse(url));
			localBinder.onPrepare();
			notificationToPlay();
		}else{
			mPlayer.start();
			notificationToPause();
			localBinder.onStart();
		}
	}
	
	public String getTitle(){
		return curTitle;
	}
	public int getId(){
		return curid;
	}
	public String getUrl(){
		return curPlayUrl;
	}
	
	/**
	 * Only an intent with a non-empty URL extra changes anything; the title comes from the same
	 * bundle and is null if that extra is missing.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			Bundle bundle = intent.getExtras();
			if(bundle != null && !bundle.isEmpty()){
				String url =  bundle.getString(RADIO_SERVICE_SEND_URL);
				if(url != null && !TextUtils.isEmpty(url)){
					curTitle = bundle.getString(RADIO_SERVICE_SEND_TITLE);
					setNotificationTitle(curTitle);
					openPlay(url);
				}
			}
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart the service with
		// a null intent.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return localBinder;
	}

	/**
	 * Tells the rebinding client the current state: playing, buffering, error, or otherwise paused.
	 */
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		if(isPlaying()){
			localBinder.onStart();
		}else if(isBuffering()){
			localBinder.onBuffer(true);
		}else if(!isError){
			localBinder.onPause();
		}else{
			localBinder.onError();
		}
	}

	/**
	 * Returning true makes the system call onRebind when a client binds again, so the current
	 * state can be replayed to it.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		return true;
	}

	@Override
	public void onDestroy() {
		// Teardown order: receiver, playback, overlay view, notification, then the pending time
		// message.
		unregisterReceiver(mReceiver);
		if (mPlayer != null)
			mPlayer.stopPlayback();
		mWindowManager.removeView(mPlayer);
		mNotificationManager.cancel(RADIO_NOTIFICATION_ID);
		mHandler.removeMessages(RADIO_SERVICE_MSG_UPDATE_TIME);
		mHandler = null;
		super.onDestroy();
	}

	/**
	 * Static launchers that build a start intent with title and URL extras; the second also stores
	 * the id in curid.
	 */
	public static void startService(Activity activity,String title,String url){
		Intent service=new Intent(activity, RadioService.class);
		service.putExtra(RADIO_SERVICE_SEND_TITLE, title);
		service.putExtra(RADIO_SERVICE_SEND_URL,url);
		activity.startService(service);
	}
	public static void startService(Activity activity,String title,String url,int sendid){
		Intent service=new Intent(activity, RadioService.class);
		service.putExtra(RADIO_SERVICE_SEND_TITLE, title);
		service.putExtra(RADIO_SERVICE_SEND_URL,url);
		curid = sendid;
		activity.startService(service);
	}
	/**
	 * Stores the playlist and position for the notification's prev/next buttons, then starts the
	 * item at indexint; an indexint of -1 makes the call do nothing. The lists and the array are
	 * kept as passed in.
	 */
	public static void startService(Activity activity,List<String> title,List<String> urlString,int[] sendid,int indexint){
		if(indexint != -1){
			titles = title;
			listurl = urlString;
			ids = sendid;
			mContext = activity.getApplicationContext();
			index = indexint;
			Intent service=new Intent(activity, RadioService.class);
			service.putExtra(RADIO_SERVICE_SEND_TITLE, title.get(index));
			service.putExtra(RADIO_SERVICE_SEND_URL,urlString.get(index));
			curid = sendid[index];
			activity.startService(service);
		}
		
	}

	/**
	 * Records the activity class before binding, so a service created by this bind has a target
	 * for the notification tap.
	 */
	public static void bindService(Activity activity, ServiceConnection conn){
		setActivity(activity);
		activity.bindService(new Intent(activity,RadioService.class), conn,
				Context.BIND_AUTO_CREATE);
	}
	
	public static void setActivity(Activity activity){
		mBindActivity = activity.getClass();
		mContext = activity.getApplicationContext();
	}
	
	/**
	 * Looks for this class's fully qualified name among the running services; an empty list gives
	 * false.
	 */
	public static boolean isServiceRunning(Context mContext) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> ls = am.getRunningServices(Integer.MAX_VALUE);
		if (ls.size() > 0) {
			for (int i = 0; i < ls.size(); i++) {
				if (ls.get(i).service.getClassName().equals(
						"com.smart.view.RadioService"))
					return true;
			}
			return false;
		}
		return false;
	}
	/**
	 * Stops the service through the application context stored by setActivity, and only if an
	 * activity has been recorded.
	 */
	public static void stopService(){
		if(mBindActivity != null){
			mContext.stopService(new Intent(mContext,RadioService.class));
		}
	}
	
	public static void checkService(Context mContext){
		if(isServiceRunning(mContext)){
			stopService();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		localBinder.onComplete();
		notificationToPlay();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		localBinder.onError();
		isError = true;
		mPlayer.stopPlayback();
		Toast.makeText(getApplicationContext(), "播放失败", Toast.LENGTH_SHORT).show();
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Not playing yet at this point, so playOrPause starts playback; the 100 ms time-update
		// loop is (re)started here.
		playOrPause();
		mHandler.removeMessages(RADIO_SERVICE_MSG_UPDATE_TIME);
		mHandler.sendEmptyMessageDelayed(RADIO_SERVICE_MSG_UPDATE_TIME,sendUpdateTimeDelay);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		// Buffering pauses playback only if it was playing, and then tells the client buffering
		// has started.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			buffering = true;
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				notificationToPlay();
				localBinder.onBuffer(true);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			// playOrPause followed by the isPlaying check leaves the player started whether
			// playOrPause found it paused or playing.
			buffering = false;
			playOrPause();
			if (!mPlayer.isPlaying()) {
				mPlayer.start();
				notificationToPause();
			}
			localBinder.onBuffer(false);
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Reschedules itself every 100 ms while mPlayer exists. onPrepared restarts it; onDestroy removes
	 * the pending message.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Reports duration and current position, both in milliseconds, then schedules the next
			// tick.
			case RADIO_SERVICE_MSG_UPDATE_TIME:
				if(mPlayer != null){
					localBinder.onPlayTime(mPlayer.getDuration(), mPlayer.getCurrentPosition());
					mHandler.sendEmptyMessageDelayed(RADIO_SERVICE_MSG_UPDATE_TIME, sendUpdateTimeDelay);
				}
				break;
				
			default:
				break;
			}
		}
	};

}
