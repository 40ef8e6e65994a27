/*
 * Plays an audio stream from a URL in a background service, using a Vitamio VideoView held in a
 * one-pixel overlay window, and shows an ongoing notification with control buttons. A URL sent
 * through startService reaches onStartCommand and then openPlay, which loads it; onPrepared then
 * starts playback through playOrPause and begins a 100 ms loop that reports duration and position.
 * Notification buttons send broadcasts that the registered receiver turns into service calls, and
 * each state change is passed to the RadioBinder returned from onBind. The static fields set by
 * setActivity are shared with the static helpers, and setActivity must run before the service is
 * created because initNotification builds its tap intent from mBindActivity.
 */
package io.vov.vitamio.fm;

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
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RemoteViews;
import android.widget.Toast;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.R;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

public class RadioService extends Service implements MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * Static, so it outlives any one service instance; written only by setActivity and read by
     * initNotification and stopService.
     */
    private static Class<? extends Activity> mBindActivity;
    private static Context mAppContext;
    private VideoView mPlayer;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    /**
     * Starts empty so the first non-empty URL always counts as new in openPlay; onError resets it
     * to empty so a failed URL is loaded again.
     */
    private String curPlayUrl = "";
    private String curTitle = "";
    public static final String RADIO_SERVICE_SEND_URL = "radio_service_send_url";
    public static final String RADIO_SERVICE_SEND_TITLE = "radio_service_send_title";

    public static final String RADIO_NOTIFICATION_BC_CLOSE = "radio_nofication_bc_close";
    public static final String RADIO_NOTIFICATION_BC_PLAYER_PAUSE = "radio_nofication_bc_pause_play";
    public static final String RADIO_NOTIFICATION_BC_PREV = "radio_nofication_bc_prev";
    public static final String RADIO_NOTIFICATION_BC_NEXT = "radio_nofication_bc_next";

    /**
     * One notification ID is used for posting, updating and cancelling, so each notify call
     * replaces the same notification.
     */
    public static final int RADIO_NOTIFICATION_ID = 0x3E9;
    public static final int RADIO_SERVICE_MSG_UPDATE_TIME = 0x65;
    private static final long sendUpdateTimeDelay = 100;

    private WindowManager mWindowManager;
    private BroadcastReceiver mReceiver;

    /**
     * Time updates reschedule themselves every 100 ms for as long as mPlayer is set; onPrepared
     * restarts the loop and removeMessages in onDestroy ends it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RADIO_SERVICE_MSG_UPDATE_TIME:
                    if (null != mPlayer) {
                        localBinder.onPlayTime(mPlayer.getDuration(), mPlayer.getCurrentPosition());
                        mHandler.sendEmptyMessageDelayed(RADIO_SERVICE_MSG_UPDATE_TIME, sendUpdateTimeDelay);
                    }
                    break;
            }
        }
    };

    private RadioBinder localBinder;

    /**
     * The steps run in this order because initPlayer configures the VideoView that initWindow
     * creates, and the receiver is registered only after the notification whose buttons send its
     * broadcasts.
     */
    public void onCreate() {
        super.onCreate();
        localBinder = new RadioBinder(this);
        mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

        //初始化通知栏
        initNotification();

        //初始化窗口
        initWindow();

        //初始化播放器
        initPlayer();

        //初始化接收器
        initReceiver();

    }

    /**
     * Each button gets its own broadcast action and request code (0 to 3), so the four
     * PendingIntents stay separate, and FLAG_UPDATE_CURRENT reuses any matching one already in
     * place.
     */
    private void initNotification() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.radio_notification_layout);
        remoteViews.setTextViewText(R.id.radio_notification_title, "");

        Intent prevIntent = new Intent(RADIO_NOTIFICATION_BC_PREV);
        PendingIntent pendPrevIntent = PendingIntent.getBroadcast(this, 0, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_prev, pendPrevIntent);

        Intent pausePlayIntent = new Intent(RADIO_NOTIFICATION_BC_PLAYER_PAUSE);
        PendingIntent pendPausePlayIntent = PendingIntent.getBroadcast(this, 1, pausePlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_pause_play, pendPausePlayIntent);

        Intent nextIntent = new Intent(RADIO_NOTIFICATION_BC_NEXT);
        PendingIntent pendNextIntent = PendingIntent.getBroadcast(this, 2, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_next, pendNextIntent);

        Intent closeIntent = new Intent(RADIO_NOTIFICATION_BC_CLOSE);
        PendingIntent pendCloseIntent = PendingIntent.getBroadcast(this, 3, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_close, pendCloseIntent);

        // Tapping the notification body opens the activity class passed to setActivity;
        // FLAG_ACTIVITY_SINGLE_TOP reuses that activity if it is already on top instead of
        // stacking a new copy.
        Intent resultIntent = new Intent(this, mBindActivity);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContent(remoteViews)
                .setSmallIcon(R.drawable.radio_notification_icon)
                .setOngoing(true)
                .setTicker("").setContentIntent(pIntent);

        mNotification = builder.build();
        mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
    }

    /**
     * The VideoView needs an attached window to play, so it is placed in a 1x1 system-alert window
     * that cannot take focus and does not steal input from other apps.
     */
    private void initWindow() {
        LayoutParams params = new LayoutParams();
        params.type = LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        params.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;

        int width = 1;
        int height = 1;
        // The pixel sits at the right edge, halfway down the screen: on a 1080x1920 display, x =
        // 1080 - 1 = 1079 and y = (1920 - 1) / 2 = 959 by integer division.
        params.x = mWindowManager.getDefaultDisplay().getWidth() - width;
        params.y = (mWindowManager.getDefaultDisplay().getHeight() - height) / 2;

        params.width = width;
        params.height = height;

        mPlayer = new VideoView(this);
        mWindowManager.addView(mPlayer, params);
    }

    private void initPlayer() {
        mPlayer.setVideoChroma(0);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
        // The buffer size is 16 * 1024 = 16384.
        mPlayer.setBufferSize(16 * 1024);
    }

    private void initReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the four actions added to mFilter below reach this receiver, so any other
                // action falls through with no effect.
                String action = intent.getAction();
                if (action.equals(RADIO_NOTIFICATION_BC_CLOSE)) {
                    stopSelf();
                } else if (action.equals(RADIO_NOTIFICATION_BC_PLAYER_PAUSE)) {
                    playOrPause();
                } else if (action.equals(RADIO_NOTIFICATION_BC_PREV)) {
                    playPrev();
                } else if (action.equals(RADIO_NOTIFICATION_BC_NEXT)) {
                    playNext();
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
     * While buffering, the call does nothing, so a tap during buffering neither starts nor pauses
     * the stream.
     */
    public void playOrPause() {
        if (isPlaying()) {
            notificationToPlay();
            mPlayer.pause();
            localBinder.onPause();
        } else if (!isBuffering()) {
            notificationToPause();
            mPlayer.start();
            localBinder.onStart();
        }
    }

    public void playPrev() {

    }

    public void playNext() {

    }


    /**
     * Shows the play icon, meaning playback is stopped or paused; the changed notification must be
     * posted again with the same ID to show.
     */
    private void notificationToPlay() {
        mNotification.contentView.setImageViewResource(R.id.radio_notification_pause_play, R.drawable.radio_notification_play);
        mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
    }

    /**
     * Shows the pause icon while audio is playing.
     */
    private void notificationToPause() {
        mNotification.contentView.setImageViewResource(R.id.radio_notification_pause_play, R.drawable.radio_notification_pause);
        mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
    }

    /**
     * A null title from onStartCommand is passed straight to the text view.
     */
    private void setNotificationTitle(String title) {
        mNotification.contentView.setTextViewText(R.id.radio_notification_title, title);
        mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
    }

    /**
     * Checks mPlayer for null first, so these two can be called from the binder or receiver at any
     * time and return false rather than throw.
     */
    public boolean isPlaying() {
        return null != mPlayer && mPlayer.isPlaying();
    }

    public boolean isBuffering() {
        return null != mPlayer && mPlayer.isBuffering();
    }

    /**
     * Only a different URL, or one that failed, is reloaded; the same URL just resumes.
     * curPlayUrl is updated before loading, and the play icon stays until onPrepared starts
     * playback.
     */
    private void openPlay(String url) {
        if (!url.equals(curPlayUrl)) {
            curPlayUrl = url;
            if (null != localBinder) {
                localBinder.onPrepare();
            }
            mPlayer.setVideoURI(Uri.parse(url));
            notificationToPlay();
        } else {
            mPlayer.start();
            notificationToPause();
            localBinder.onStart();
        }
    }

    public String getTitle() {
        return curTitle;
    }

    /**
     * A start with no intent, no extras, or an empty URL changes nothing; a valid URL sets the
     * title first and then plays. START_NOT_STICKY means the system does not restart the service
     * by itself after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle && !bundle.isEmpty()) {
                String url = bundle.getString(RADIO_SERVICE_SEND_URL);
                // TextUtils.isEmpty already covers null, so the first check adds nothing but is
                // harmless.
                if (null != url && !TextUtils.isEmpty(url)) {
                    curTitle = bundle.getString(RADIO_SERVICE_SEND_TITLE);
                    setNotificationTitle(curTitle);
                    openPlay(url);
                }
            }
        }
        return START_NOT_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return localBinder;
    }

    /**
     * Runs on a later bind only because onUnbind returns true; it sends the current state to the
     * new client so its UI matches what is already playing or buffering.
     */
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        if (isPlaying()) {
            localBinder.onStart();
        } else if (isBuffering()) {
            localBinder.onBuffer(true);
        }
    }

    public boolean onUnbind(Intent intent) {
        return true;
    }

    /**
     * Clearing curPlayUrl lets the same URL be tried again through openPlay. Returning true marks
     * the error as handled, so no completion callback follows.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        localBinder.onError();
        curPlayUrl = "";
        Toast.makeText(getApplicationContext(), "播放失败", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * playOrPause sees the player as not yet playing and starts it. Removing pending messages
     * before sending one keeps a single time-update loop running when a new stream is prepared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        playOrPause();
        mHandler.removeMessages(RADIO_SERVICE_MSG_UPDATE_TIME);
        mHandler.sendEmptyMessageDelayed(RADIO_SERVICE_MSG_UPDATE_TIME, sendUpdateTimeDelay);
    }

    /**
     * When buffering starts during playback, the player is paused. When buffering ends, it
     * restarts only if not already playing, and the binder is always told buffering is over.
     * Returning false leaves the info event open to other handling.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    notificationToPlay();
                    localBinder.onBuffer(true);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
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

    @Override
    public void onCompletion(MediaPlayer mp) {
        localBinder.onComplete();
        notificationToPlay();
    }

    /**
     * The receiver is unregistered first so no notification button can reach a service that is
     * being torn down. Playback stops before the view leaves the window manager, and pending time
     * updates are removed before the handler is cleared.
     */
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        if (mPlayer != null) mPlayer.stopPlayback();
        mWindowManager.removeView(mPlayer);
        mNotificationManager.cancel(RADIO_NOTIFICATION_ID);
        mHandler.removeMessages(RADIO_SERVICE_MSG_UPDATE_TIME);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * Saves the activity class and app context first so the notification can point back to this
     * activity, then passes title and URL as extras that onStartCommand reads.
     */
    public static void startService(Activity activity, String title, String url) {
        setActivity(activity);
        Intent intent = new Intent(activity, RadioService.class);
        intent.putExtra(RADIO_SERVICE_SEND_TITLE, title);
        intent.putExtra(RADIO_SERVICE_SEND_URL, url);
        activity.startService(intent);
    }

    public static void setActivity(Activity activity) {
        mBindActivity = activity.getClass();
        mAppContext = activity.getApplicationContext();
    }

    /**
     * 判断Service是否正在运行
     */
    public static boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals("io.vov.vitamio.fm.RadioService")) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Works only after setActivity has stored an application context; before that the call has no
     * effect.
     */
    public static void stopService() {
        if (null != mBindActivity) {
            Intent intent = new Intent(mAppContext, RadioService.class);
            mAppContext.stopService(intent);
        }
    }

    /**
     * Stops the service only when it is listed as running, so calling it when idle does nothing.
     */
    public static void checkService(Context context) {
        if (isServiceRunning(context)) {
            stopService();
        }
    }
}
