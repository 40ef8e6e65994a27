package com.galnetra.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.util.ArrayMap;

import com.galnetra.analytics.location.LocationFacade;
import com.galnetra.analytics.report.ReportFacade;
import com.galnetra.analytics.sink.SinkFacade;
import com.galnetra.analytics.sink.SinkNotifies;
import com.galnetra.analytics.util.DeviceUtil;
import com.galnetra.analytics.util.Logs;
import com.galnetra.analytics.util.Loopers;
import com.galnetra.analytics.util.TaskLifeCycles;
import com.galnetra.analytics.util.UniqueId;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 统计SDK入口：负责初始化、前后台检测以及各类统计事件的记录。
 */
public class SHWAnalytics {

    private static final String TAG = "SHWAnalytics";
    /** 获取位置信息延迟时间（毫秒），不采用同步方式 */
    private static final long DELAY_LOC_CORD = 1000;

    // 初始化状态
    private static final int STAT_NOT_INITED = 0;
    /**
     * Only STAT_INITED passes checkInited(). STAT_INITING covers the span inside init() while the
     * facades are built, so any record call made during that span throws IllegalStateException.
     */
    private static final int STAT_INITING = 10;
    private static final int STAT_INITED = 20;

    /**
     * Held weakly, so getApplication() can return null once the Application is no longer
     * reachable.
     */
    private static WeakReference<Application> sApplicationRef;
    private static SHWAnalyticsConfig sConfig;
    private static ReportFacade sReportFacade;
    private static SinkFacade sSinkFacade;

    /**
     * Reacts to the whole app task moving to the foreground or background, and to single
     * activities starting or stopping. Every record call made here throws IllegalStateException
     * unless sInited is STAT_INITED.
     */
    private static TaskLifeCycles.Callbacks sTaskLifeCycleCallbacks = new TaskLifeCycles.Callbacks() {
        @Override
        public void onTaskStarted(Context context) {
            AppSession.refresh();

            if (getConfig().isDetectSessionEvents()) {
                recordSessionStart();
            }

            // The delay comes from the config and falls back to 5000 ms when the configured value
            // is not positive.
            sReportFacade.scheduleForeground(sConfig.getReportDelayForeground());

            LocationFacade.get().scheduleForeground(context);
            // Device info is put into the priority pool again on every foreground entry, not only
            // once per process.
            sSinkFacade.putPriority(Events.forDeviceInfo(context));
            // side by side：位置信息
            updateLocation(context);
        }

        @Override
        public void onTaskStopped(Context context) {
            // Persistence is requested before the session-stop event is put, so the stop event
            // lands in the priority pool after this request.
            sSinkFacade.requestPersistence(true);

            if (getConfig().isDetectSessionEvents()) {
                recordSessionStop();
            }

            // Going to the background cancels the foreground report, arms the background schedule,
            // then asks for a report at once.
            sReportFacade.cancelForgroundReport();
            sReportFacade.scheduleBackground(context);
            sReportFacade.requestReporting(context, true);

            LocationFacade.get().scheduleBackground(context);
            updateLocation(context);
        }

        @Override
        public void onActivityStarted(Activity activity, @Nullable TaskLifeCycles.StartInfo startInfo) {
            if (getConfig().isDetectPageEvents()) {
                // The page name is the activity's simple class name. Two activities with the same
                // simple name in different packages are reported as one page.
                recordPageStart(activity.getClass().getSimpleName(), startInfo);
            }
        }

        @Override
        public void onActivityStopped(Activity activity, @Nullable TaskLifeCycles.StopInfo stopInfo) {
            if (getConfig().isDetectPageEvents()) {
                recordPageStop(activity.getClass().getSimpleName(), stopInfo);
            }
        }
    };

    private static TaskLifeCycles sTaskLifeCycles = new TaskLifeCycles();

    /**
     * Built once when the class loads. It is used when init() gets a null config, and by
     * getConfig() before any config is set.
     */
    private static final SHWAnalyticsConfig DEFAULT_CONFIG = new SHWAnalyticsConfig.Builder().build();
    private static volatile int sInited = STAT_NOT_INITED;

    /**
     * 用默认参数配置初始化
     * @param application
     */
    public static void init(@NonNull Application application) {
        init(application, DEFAULT_CONFIG);
    }

    /**
     * 统计SDK初始化入口
     * @param application 应用实例
     * @param config SDK配置信息
     */
    public static void init(@NonNull Application application, @Nullable SHWAnalyticsConfig config) {
        // A null config falls back to DEFAULT_CONFIG.
        if (config != null) {
            sConfig = config;
        } else {
            sConfig = DEFAULT_CONFIG;
        }

        // The lambda calls getConfig() every time it runs, so it follows whichever config is
        // current rather than a copy.
        Logs.init(() -> getConfig());

        // A repeated call, or one made while init is running, only logs and returns. sConfig has
        // already been reassigned above by then.
        if (sInited != STAT_NOT_INITED) {
            Logs.w(TAG, "SHWAnalytics has already been initialized, or in the progress.");
            return;
        }

        // Set before any facade is created. Record calls made between here and STAT_INITED throw.
        sInited = STAT_INITING;

        Logs.d(TAG, "initializing SHWAnalytics ...");

        sApplicationRef = new WeakReference<>(application);
        SinkProtocols.create(application, () -> getConfig());
        sReportFacade = new ReportFacade(application, () -> getConfig());
        sSinkFacade = new SinkFacade(application, () -> getConfig());

        // On Wi-Fi, any sink refresh triggers a report. Off Wi-Fi, only a PRIORITIZED refresh
        // does, through the three-argument overload.
        SinkNotifies.registerSinkRefreshed(application, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Application app = getApplication();
                if (app != null) {
                    // 收集池刷新后，检查网络情况，然后选择上传
                    SinkProtocols.Level level = SinkNotifies.ParamParser.level(intent);
                    Logs.d(TAG, "sink-refreshed received, level=" + level);
                    if (DeviceUtil.isWifiConnected(app)) {
                        sReportFacade.requestReporting(app, true);
                    } else if (level == SinkProtocols.Level.PRIORITIZED) {
                        sReportFacade.requestReporting(app, true, true);
                    }
                }
            }
        });

        // 设置App Crash捕获
        setCaptureCrash();

        // 设置Activity/App前后台检测
        sTaskLifeCycles.register(application, sTaskLifeCycleCallbacks);

        // Low memory asks the sink to persist. Configuration changes are ignored.
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                sSinkFacade.requestPersistence(true);
            }
        });

        // GlobalBrokenChannel is started only after the state is STAT_INITED.
        sInited = STAT_INITED;

        new GlobalBrokenChannel(sReportFacade, sSinkFacade).monitor(application);
    }

    /**
     * 获取设备唯一标识，需在工作线程调用
     * @param context app context
     * @return 唯一标识
     */
    @WorkerThread
    public static String queryUtdid(@NonNull Context context) {
        return UniqueId.get(context);
    }

    private static void setCaptureCrash() {
        if (getConfig().shouldCaptureCrash()) {
            // The previous default handler is captured once, at init time. A handler installed
            // later with setDefaultUncaughtExceptionHandler replaces this one. If there was no
            // previous handler, this lambda simply returns after the sleep.
            final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                // recordThrowable() catches everything, so a failure to record never prevents the
                // hand-off to oldHandler.
                recordThrowable(e);

                try {
                    Thread.sleep(2000L); // 留出时间记录异常，等待2秒
                } catch (InterruptedException ie) {
                    Logs.w(TAG, "sleeping before crash is interrupted!");
                }

                // 交回原有的crash处理
                if (oldHandler != null) {
                    oldHandler.uncaughtException(t, e);
                }
            });
        }
    }

    /**
     * Never returns null. Before init, or with no config set, it returns DEFAULT_CONFIG.
     */
    static SHWAnalyticsConfig getConfig() {
        return sConfig != null ? sConfig : DEFAULT_CONFIG;
    }

    // 以下为统计事件上报方法
    // --------------------------------------------------------------

    /**
     * 记录会话开始
     */
    public static void recordSessionStart() {
        checkInited();
        // Session, profile and device-info events go to the priority pool. Page and plain custom
        // events go to the normal pool.
        sSinkFacade.putPriority(Events.forSessionStart());
    }

    /**
     * 记录会话结束
     */
    public static void recordSessionStop() {
        checkInited();
        sSinkFacade.putPriority(Events.forSessionStop());
    }

    /**
     * 记录页面进入
     * @param pageName 页面名称
     * @param startInfo 开始信息
     */
    public static void recordPageStart(@NonNull String pageName, @Nullable TaskLifeCycles.StartInfo startInfo) {
        checkInited();
        sSinkFacade.put(Events.forPageStart(pageName, startInfo));
    }

    /**
     * 记录页面退出
     * @param pageName 页面名称
     * @param stopInfo 结束信息
     */
    public static void recordPageStop(@NonNull String pageName, @Nullable TaskLifeCycles.StopInfo stopInfo) {
        checkInited();
        sSinkFacade.put(Events.forPageStop(pageName, stopInfo));
    }

    /**
     * 记录账号登入，放入优先数据池
     * @param provider 认证提供方
     * @param id 账号标识
     */
    public static void recordProfileSignedIn(@Nullable String provider, @NonNull String id) {
        checkInited();
        sSinkFacade.putPriority(Events.forProfileSignedIn(provider, id));
    }

    /**
     * 记录账号退出，放入优先数据池
     * @param provider 认证提供方
     * @param id 账号标识
     */
    public static void recordProfileSignedOff(@Nullable String provider, @NonNull String id) {
        checkInited();
        sSinkFacade.putPriority(Events.forProfileSignedOff(provider, id));
    }

    /**
     * 记录自定义事件
     * @param key 事件键
     */
    public static void recordEvent(@NonNull String key) {
        // -1 and -1L are passed where the caller gave no value or no duration.
        recordEvent(key, null, -1, -1L);
    }

    /**
     * 记录自定义事件
     * @param key 事件键
     * @param segmentation 分段信息
     */
    public static void recordEvent(@NonNull String key, @Nullable ArrayMap<String, String> segmentation) {
        recordEvent(key, segmentation, -1, -1L);
    }

    /**
     * 记录自定义事件
     * @param key 事件键
     * @param segmentation 分段信息
     * @param value 事件数值
     */
    public static void recordEvent(@NonNull String key, @Nullable ArrayMap<String, String> segmentation, int value) {
        // Overload choice follows the literal type: recordEvent(k, s, 5) sets value 5, while
        // recordEvent(k, s, 5L) sets duration 5.
        recordEvent(key, segmentation, value, -1L);
    }

    /**
     * 记录自定义事件
     * @param key 事件键
     * @param segmentation 分段信息
     * @param duration 事件持续时间
     */
    public static void recordEvent(@NonNull String key, @Nullable ArrayMap<String, String> segmentation, long duration) {
        recordEvent(key, segmentation, -1, duration);
    }

    /**
     * 记录自定义事件
     * @param key 事件键
     * @param segmentation 分段信息
     * @param value 事件数值
     * @param duration 持续时间
     */
    public static void recordEvent(@NonNull String key,
                                   @Nullable ArrayMap<String, String> segmentation,
                                   int value,
                                   long duration) {
        checkInited();
        Event e = Events.forCustom(key, segmentation, value, duration);
        // forCustom() may return null. Such an event is dropped without a log entry.
        if (e != null) {
            sSinkFacade.put(e);
        }
    }

    /**
     * 记录自定义事件
     * @param key 事件键
     */
    public static void recordEvent(@NonNull String key, @Nullable boolean isImmediateReport) {
        recordEvent(key, null, -1, -1L, isImmediateReport);
    }

    /**
     * 记录自定义事件
     * @param key 事件键
     * @param segmentation 分段信息
     */
    public static void recordEvent(@NonNull String key,
                                   @Nullable ArrayMap<String, String> segmentation,
                                   @Nullable boolean isImmediateReport) {
        recordEvent(key, segmentation, -1, -1L, isImmediateReport);
    }

    /**
     * 记录自定义事件
     * @param key 事件键
     * @param segmentation 分段信息
     * @param value 事件数值
     */
    public static void recordEvent(@NonNull String key,
                                   @Nullable ArrayMap<String, String> segmentation,
                                   int value,
                                   @Nullable boolean isImmediateReport) {
        recordEvent(key, segmentation, value, -1L, isImmediateReport);
    }

    /**
     * 记录自定义事件
     * @param key 事件键
     * @param segmentation 分段信息
     * @param duration 事件持续时间
     */
    public static void recordEvent(@NonNull String key,
                                   @Nullable ArrayMap<String, String> segmentation,
                                   long duration,
                                   @Nullable boolean isImmediateReport) {
        recordEvent(key, segmentation, -1, duration, isImmediateReport);
    }

    /**
     * 记录自定义事件
     * @param key 事件键
     * @param segmentation 分段信息
     * @param value 事件数值
     * @param duration 持续时间
     */
    public static void recordEvent(@NonNull String key,
                                   @Nullable ArrayMap<String, String> segmentation,
                                   int value,
                                   long duration,
                                   @Nullable boolean isImmediateReport) {
        checkInited();
        Event e = Events.forCustom(key, segmentation, value, duration);
        if (e != null) {
            // true routes the event to the priority pool, like session and profile events. false
            // uses the normal pool.
            if (isImmediateReport) {
                sSinkFacade.putPriority(e);
            }
            else {
                sSinkFacade.put(e);
            }
        }
    }

    /**
     * 上报throwable
     * @param t 至少是Throwable
     */
    public static void recordThrowable(@NonNull Throwable t) {
        // Every Throwable is caught, including the IllegalStateException from checkInited(). This
        // method never throws, even before init or from inside the crash handler.
        try {
            checkInited();
            Event e = Events.forThrowable(t);
            sSinkFacade.putPriority(e);
        } catch (Throwable ex) {
            Logs.e(TAG, "Unable to record throwable", t);
        }
    }

    /**
     * 上报地理位置
     * @param loc 位置信息
     */
    public static void recordGeoLocation(@NonNull android.location.Location loc) {
        checkInited();
        sSinkFacade.put(Events.forGeoLocation(loc));
    }

    /**
     * 记录H5事件
     * @param js json object
     */
    static void recordH5(JSONObject js) {
        checkInited();
        sSinkFacade.put(Events.forWebView(js));
    }

    @Nullable
    public static Application getApplication() {
        // Throws before init, and may return null afterwards.
        checkInited();
        return sApplicationRef.get();
    }

    public static boolean isAppTaskStarted() {
        checkInited();
        return sTaskLifeCycles.isTaskStarted();
    }

    static SHWAnalyticsConfig getDefaultConfig() {
        return DEFAULT_CONFIG;
    }

    private static void checkInited() {
        if (sInited != STAT_INITED) {
            throw new IllegalStateException("SHWAnalytics is not initialized yet");
        }
    }

    /**
     * The location is read 1000 ms later on the looper from Loopers.anyLooper(true). A null
     * location records nothing. The init check runs when the task fires, not when it is posted.
     */
    private static void updateLocation(Context context) {
        // 延时异步获取位置信息
        Logs.d(TAG, "side by side: geo-locations ...");
        new Handler(Loopers.anyLooper(true)).postDelayed(() -> {
            Location loc = LocationFacade.get().getLastKnownLocation(context);
            if (loc != null) {
                recordGeoLocation(loc);
            }
        }, DELAY_LOC_CORD);
    }

    static String logServer() {
        // Same fallback host as SHWAnalyticsConfig.getLogServer(), used when no config has been
        // set yet.
        return sConfig == null ? "dot.analytics.example" : sConfig.getLogServer();
    }
}
