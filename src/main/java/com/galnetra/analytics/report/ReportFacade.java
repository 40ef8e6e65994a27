/*
 * Runs report uploads on three schedules: a foreground loop on a handler thread, a background
 * periodic task, and one-off or emergency requests. The constructor prepares the foreground loop
 * runnable and starts a ReportBrokenChannel whose callback picks the foreground loop when
 * SHWAnalytics reports the app task as started, and the background schedule otherwise. The
 * background schedule goes through a lazily chosen ScheduleDelegate: a JobScheduler job on API 21
 * and above, or an inexact repeating alarm on older versions. One lazily created handler thread is
 * shared by emergency reports and the foreground loop, so they run one after another.
 */
package com.galnetra.analytics.report;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.galnetra.analytics.SHWAnalytics;
import com.galnetra.analytics.SHWAnalyticsConfig;
import com.galnetra.analytics.report.net.ReportProcessor;
import com.galnetra.analytics.util.AndroidComponent;
import com.galnetra.analytics.util.Logs;
import com.galnetra.analytics.util.Supplier;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The facade for reporting data to a report server.
 */
public class ReportFacade {

    public static final String TAG = "SHWReport";

    /**
     * jobId used with JobScheduler on api 21 and above
     */
    static final int JOB_ID = 1000;

    /**
     * Hides how the background task is registered, so scheduleBackground does not depend on the
     * platform version.
     */
    private interface ScheduleDelegate {
        void schedule(Context context, long startMillis, long intervalMillis);
        void cancel(Context context);
    }

    /**
     * Counts report requests since the last started report; requestReporting resets it to zero
     * each time it starts a thread.
     */
    private AtomicInteger mPendingRequests = new AtomicInteger(0);

    /**
     * Created once by ensureDelegate; volatile so the double-checked lock there sees a fully built
     * delegate.
     */
    private volatile ScheduleDelegate mScheduler;
    private final Supplier<SHWAnalyticsConfig> mConfigSupplier;

    public ReportFacade(@NonNull final Context context, @NonNull Supplier<SHWAnalyticsConfig> configSupplier) {
        mConfigSupplier = configSupplier;
        runnable = new Runnable() {
            @Override
            public void run() {
                //report data
                new ReportProcessor(context).process(false);
                // Re-posts itself after each full report, so one post starts an endless loop at
                // the foreground upload interval until cancelForgroundReport removes it.
                mHandlerBroken.postDelayed(this, mConfigSupplier.get().getUploadIntervalForeground());
                Logs.d(TAG, "report in forground");

            }

        };
        // The callback receives a next time in milliseconds, which is used only as the start time
        // of the background schedule.
        ReportBrokenChannel brokenChannel = new ReportBrokenChannel(context,
                (nextTimeMillis) -> {
                    if (SHWAnalytics.isAppTaskStarted()) {
                        //app 前台启动,发消息
                        scheduleForeground(0);
                    } else {
                        // 后台启动
                        scheduleBackground(context, nextTimeMillis, mConfigSupplier.get().getUploadIntervalBackground());
                    }

                });
        brokenChannel.monitor();
    }

    /**
     * 异步发送紧急事件
     *
     * @param context application context
     * @param event   the report event
     */
    public void onEmergency(@NonNull Context context, @NonNull String event) {
        onEmergency(context, event, null);
    }

    /**
     * 异步上报紧急事件，如果事件上报失败，则尝试在上报线程中执行 runOnFailure
     *
     * @param context      application context
     * @param event        the report event
     * @param runOnFailure a runnable to execute when report failed
     */
    public void onEmergency(@NonNull Context context, @NonNull String event, @Nullable Runnable runOnFailure) {
        // Double-checked lazy creation; the thread is named after whichever of this method or
        // scheduleForeground runs first, and both then share it.
        if (mHandlerBroken == null) {
            synchronized (this) {
                if (mHandlerBroken == null) {
                    HandlerThread handlerThread = new HandlerThread("EmergencyChannel",0);
                    handlerThread.start();
                    mHandlerBroken = new Handler(handlerThread.getLooper());
                }
            }
        }

        // Emergency events queue on the same thread as the foreground loop, so an emergency send
        // waits for any report already running there.
        mHandlerBroken.post(() -> {
            boolean reportingSuccess = new ReportProcessor(context).gchannel(event);
            if (!reportingSuccess && runOnFailure != null) {
                Logs.w(TAG, "emergency reporting failed, do runOnFailure callback");
                // Runs on the handler thread, not the caller's thread.
                runOnFailure.run();
            }
        });

    }

    /**
     * request the report process to be executed.
     *
     * @param context the application context
     */
    public void requestReporting(@NonNull Context context, boolean force) {
        requestReporting(context, force, false);
    }


    /**
     * request the report process to be executed.
     *
     * @param context the application context
     * @param force if true, then reporting will always be done after this calling
     */
    public void requestReporting(@NonNull Context context, boolean force, boolean isOnlyReportPriority) {
        Logs.d(TAG, "requestReporting(), forced=" + force);
        int times = mPendingRequests.incrementAndGet();
        // A forced call always reports; otherwise the threshold is 1 while the app task is started
        // and 3 when it is not. For example, in the background the first two unforced calls only
        // raise the count to 1 and 2, and the third starts a report and resets it to 0.
        if (force || times >= (SHWAnalytics.isAppTaskStarted() ? 1 : 3)) {
            new Thread(() -> {
                ReportProcessor pp = new ReportProcessor(context);
                pp.process(isOnlyReportPriority);
            }).start();
            mPendingRequests.set(0);
        }
    }

    private volatile Handler mHandlerBroken;
    Runnable runnable;

    /**
     * Creates the shared handler thread if needed and (re)starts the foreground loop after
     * startMillis milliseconds.
     */
    public void scheduleForeground(long startMillis) {
        if (mHandlerBroken == null) {
            synchronized (this) {
                if (mHandlerBroken == null) {
                    HandlerThread handler = new HandlerThread("forground",0);
                    handler.start();
                    mHandlerBroken = new Handler(handler.getLooper());
                }
            }
        }

        // one loop only: a loop already posted is replaced, not doubled
        mHandlerBroken.removeCallbacks(runnable);
        mHandlerBroken.postDelayed(runnable, startMillis);
    }

    /**
     * Stops only the foreground loop; queued emergency posts stay on the handler.
     */
    public void cancelForgroundReport() {
        if (mHandlerBroken != null) {
            mHandlerBroken.removeCallbacks(runnable);
        }
    }
    /**
     * schedule for the first reporting, repeating with the configured background interval.
     * @param context the application context
     */
    public void scheduleBackground(@NonNull Context context) {
        // Uses now as the start time, so the delegate's closeness check always requests a report
        // right away.
        scheduleBackground(context, System.currentTimeMillis(), mConfigSupplier.get().getUploadIntervalBackground());
    }

    /**
     * schedule for the first reporting
     * @param context      the application context
     * @param startMillis  first reporting's wall clock time in millisecond
     * @param intervalMillis follow-up reporting's interval in millisecond
     */
    public void scheduleBackground(@NonNull Context context, long startMillis, long intervalMillis) {
        ensureDelegate();
        mScheduler.schedule(context, startMillis, intervalMillis);
    }

    /**
     * Picks the delegate once, under a lock, by SDK version; it never changes afterwards.
     */
    private void ensureDelegate() {
        if (mScheduler == null) {
            synchronized (this) {
                if (mScheduler == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mScheduler = new Scheduler21();
                    } else {
                        mScheduler = new SchedulerBefore21();
                    }
                }
            }
        }
    }

    private class SchedulerBefore21 implements ScheduleDelegate {

        @Override
        public void schedule(Context context, long startMillis, long intervalMillis) {
            Logs.d(TAG, String.format("scheduling job with Alarm, s=%d, i=%d",
                    startMillis, intervalMillis));
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC alarms use wall-clock time and do not wake the device; inexact repeating lets
            // the system batch the alarm with others.
            am.setInexactRepeating(AlarmManager.RTC,
                    startMillis,
                    intervalMillis,
                    forAlarmTask(context));
            // Reports right away when the first run is less than half an interval away. Example:
            // interval 60 min, start 20 min from now, 20 < 30, so a request is made. The request
            // is unforced, so it may only raise the pending count.
            if (startMillis - System.currentTimeMillis() < intervalMillis / 2) {
                Logs.d(TAG, "specified startMillis is close, request reporting now");
                requestReporting(context, false);
            }
        }

        @Override
        public void cancel(Context context) {
            Logs.d(TAG, "canceling job with Alarm ...");
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Uses the same PendingIntent as schedule, so it matches the alarm set there.
            am.cancel(forAlarmTask(context));
        }
    }

    private class Scheduler21 implements ScheduleDelegate {
        @Override
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        public void schedule(Context context, long startMillis, long intervalMillis) {
            Logs.d(TAG, String.format("scheduling job with JobScheduler, s=%d, i=%d",
                    startMillis, intervalMillis));

            ComponentName cn = new ComponentName(context, ReportJobService.class);
            // Enables the job service component before scheduling, because JobScheduler needs a
            // resolvable service.
            AndroidComponent.enable(context, cn);

            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // A fixed JOB_ID means a new schedule replaces the earlier job instead of adding one;
            // startMillis is not passed to the job and only feeds the check below.
            JobInfo jobInfo = new JobInfo.Builder(JOB_ID, cn)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(intervalMillis)
                    .build();
            jobScheduler.schedule(jobInfo);
            if (startMillis - System.currentTimeMillis() < intervalMillis / 2) {
                Logs.d(TAG, "specified startMillis is close, request reporting now");
                requestReporting(context, false);
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void cancel(Context context) {
            Logs.d(TAG, "canceling job with JobScheduler ...");
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(JOB_ID);
        }
    }

    /**
     * Request code 0 and an equal intent give the same PendingIntent for setting and cancelling;
     * FLAG_UPDATE_CURRENT keeps one instance.
     */
    PendingIntent forAlarmTask(Context context) {
        return PendingIntent.getService(context, 0,
                new Intent(context, ReportIntentService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
