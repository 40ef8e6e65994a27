/*
 * Sets up the app process when the Application is created and holds session state that the rest of
 * the app reads through getInstance(). onCreate runs a fixed sequence: it configures the image
 * loader, schedules player initialisation 500 ms later on a one-shot executor, publishes the
 * instance, and tries a background login with saved credentials. It then registers push
 * notifications and sets up the bus module and analytics. A successful login comes back to the
 * main thread through mHandler, which stores the user and broadcasts "login_action".
 */
package com.smart.app;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.galnetra.analytics.SHWAnalytics;
import com.smart.bus.BusConfig;
import com.smart.cvms.HttpApi;
import com.smart.entity.RadioProgram;
import com.smart.entity.User;
import com.smart.entity.UserResult;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.tools.HLog;
import com.smart.tools.SharedPreferencesUtil;
import com.smart.tools.StringUtils;

import io.vov.vitamio.Vitamio;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance() returns null before that point.
     */
    private static MyApplication instance;

    private static final String _TAG = "NetTV";

    /**
     * Stays null until a saved-credential login succeeds or a caller sets a user.
     */
    private User currentUser = null;

    /** The app token from /api/index/apitoken; signed calls send md5(time + token + method). */
    private String apitoken = "";
    /**
     * Both URLs have no initial value and stay null until their setters run.
     */
    private String Upload_url;
    private String Wap_url;
    /** This device's outside address, as the IP service reports it. */
    private String Ip = "";
    /** The key that signs the member page link; nothing sets it. */
    private String Key = "";
    /** The programme list of the radio channel now playing, its playing index, and the channel id. */
    private List<RadioProgram> Mbroadcast;
    /**
     * live_id and Id default to 0 until set.
     */
    private int live_id;
    private int Id;

    /**
     * Created when the Application object is constructed, which happens on the main thread, so
     * handleMessage runs there. It ignores msg.what and casts obj to User, so any message sent to
     * it must carry a User.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCurrentUser((User)msg.obj);
            // The user is stored before the broadcast, so receivers already see it through
            // getCurrentUser().
            sendBroadcast(new Intent("login_action"));
        }
    };

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        initPlayer();
        // The instance is published before initLogin, so the login thread and any receiver of its
        // broadcast find it set.
        instance = this;
        initLogin();
        initPush();
        // The bus module is set up with a fixed city name and fixed latitude and longitude.
        BusConfig.newInstance().init(this).setCity("沧州").setLatLng(38.31022,116.845272);
        SHWAnalytics.init(this);
    }

    public static void initImageLoader(Context context) {
        // The existence check only logs; the loader is configured with this directory either way.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "xincangzhou/Cache");
        if (cacheDir.exists()) {
            HLog.d(_TAG, cacheDir.getPath());
        } else {
            HLog.d(_TAG, "缓存目录不存在");
        }

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        try {
            // The disk cache is capped at 50 MiB, and file names are MD5 hashes of image URIs. If
            // creating it throws IOException, only a log line is written and configuration
            // continues.
            config.diskCache(new LruDiscCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024));
        } catch (IOException e) {
            HLog.d(_TAG, "磁盘缓存创建失败");
        }

        config.threadPriority(3);
        // Keeps a single decoded size per image in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO order loads the most recently requested images first, which suits scrolling lists
        // where earlier requests have scrolled away.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }
    private void initPlayer() {
        // shutdown() right after schedule still lets the delayed task run under the executor's
        // default policy. The pool thread then ends once the task finishes.
        ScheduledExecutorService localScheduledExecutorService = Executors.newScheduledThreadPool(1);
        localScheduledExecutorService.schedule(new Runnable() {
          public void run() {
            // The check keeps Vitamio from being initialised again if it already was.
            if (!Vitamio.isInitialized(MyApplication.this.getApplicationContext()))
              Vitamio.initialize(MyApplication.this.getApplicationContext());
          }
        }
        , 500L, TimeUnit.MILLISECONDS);
        localScheduledExecutorService.shutdown();
      }
    
    private void initLogin(){
        // Index 0 holds the user name and index 1 the password; a login is attempted only when
        // both are non-empty.
        final String []user = SharedPreferencesUtil.getInstance().getUser();
        if (!StringUtils.isEmpty(user[0]) && !StringUtils.isEmpty(user[1])) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The network call runs off the main thread. A null result or a status other
                    // than 1 is dropped silently and leaves currentUser unchanged.
                    UserResult result = HttpApi.login(user[0], user[1]);
                    if (result != null && result.getStatus() == 1){
                        // The saved credentials are copied onto the returned User, so the stored
                        // user carries its name and password.
                        result.getUser().setName(user[0]);
                        result.getUser().setPassword(user[1]);
                        Message msg = new Message();
                        msg.what = MsgWhat.VOD_INIT;
                        msg.obj = result.getUser();
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }
    private void initPush(){
        for (int count = 0; count < 10; count++) {
            PushManager.startWork(this, 0, "YOUR_BAIDU_PUSH_API_KEY");
        }
        // Layout, view ids and drawable are resolved by name at run time; getIdentifier returns 0
        // for any name it cannot find.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                getResources().getIdentifier("notification_custom_builder", "layout", getPackageName()),
                getResources().getIdentifier("notification_icon", "id", getPackageName()),
                getResources().getIdentifier("notification_title", "id", getPackageName()),
                getResources().getIdentifier("notification_text", "id", getPackageName()));
        // Notifications are cleared when tapped and vibrate by default.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(getResources().getIdentifier("simple_notification_icon", "drawable", getPackageName()));
        // The notification sound is a fixed entry of the internal audio store, given as a content
        // URI string.
        Uri rigntone = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
        String uri = rigntone.toString();
        cBuilder.setNotificationSound(uri);
        int city = 1;
        // The builder is registered under the id held in city, which is 1.
        PushManager.setNotificationBuilder(this, city, cBuilder);
    }

    public void delayExit() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 1000);
    }
    
    /**
     * Never returns null: if the package lookup fails, an empty PackageInfo with default fields is
     * returned, for example versionCode 0 and versionName null.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    public String getTag() {
        return _TAG;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public String getApitoken() {
        return apitoken;
    }

    public void setApitoken(String apitoken) {
        this.apitoken = apitoken;
    }

    public String getUpload_url() {
        return Upload_url;
    }

    public void setUpload_url(String upload_url) {
        Upload_url = upload_url;
    }

    public String getWap_url() {
        return Wap_url;
    }

    public void setWap_url(String wap_url) {
        Wap_url = wap_url;
    }

    public String getIp() {
        return Ip;
    }

    public void setIp(String ip) {
        Ip = ip;
    }

    public String getKey() {
        return Key;
    }

    /**
     * Null until setMbroadcast is called.
     */
    public List<RadioProgram> getMbroadcast() {
        return Mbroadcast;
    }

    public void setMbroadcast(List<RadioProgram> mbroadcast) {
        Mbroadcast = mbroadcast;
    }

    public int getlive_id() {
        return live_id;
    }

    public void setlive_id(int live_id) {
        this.live_id = live_id;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
