/*
 * A started service that runs report uploads one at a time on its own worker thread. Each start
 * command becomes a Message carrying the intent and start id, and the WorkHandler runs them in
 * order. A run reads the exec id and the priority-only flag, runs ReportProcessor, broadcasts a
 * finish action inside the app when a real exec id was given, and then stops itself for that start
 * id. The static start helpers fill in the defaults: an invalid exec id and a full report.
 */
package com.galnetra.analytics.report;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.galnetra.analytics.report.net.ReportProcessor;
import com.galnetra.analytics.util.Logs;

public class ReportIntentService extends Service {
    private static final String TAG = "SHWReport";

    static final String IS_ONLY_REPORTPRIORITY = "isOnlyReportPriority";
    static final String KExtraExecId = "execId";
    static final String KActionExecFinished = "com.zhiyun.report.REPORT_EXEC_FINISHED";

    /**
     * Marks a start that no one waits on, so no finish broadcast is sent.
     */
    static final long KExecIdInvalid = -1L;
    private static final int HANDLER_REPORT_MSG = 0x65;
    private HandlerThread mHandlerThread;
    private WorkHandler mWorkHandler;
    /**
     * Written and read only on the worker thread before and after each report, so it always holds
     * the start id of the run that just finished.
     */
    private int mCurrentStartId;

    public static void start(Context context) {
        start(context, KExecIdInvalid);
    }

    /**
     * 是否上报优先级信息
     * @param isOnlyReportPriority 上报优先级信息
     */
    public static void start(Context context, boolean isOnlyReportPriority) {
        start(context, KExecIdInvalid, isOnlyReportPriority);
    }

    public static void start(Context context, long execId) {
        start(context, execId, false);
    }

    public static void start(Context context, long execId, boolean isOnlyReportPriority) {
        context.startService(new Intent(context, ReportIntentService.class)
                .putExtra(KExtraExecId, execId)
                .putExtra(IS_ONLY_REPORTPRIORITY, isOnlyReportPriority)
        );
    }

    public ReportIntentService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The worker thread lives as long as the service; onDestroy quits it.
        mHandlerThread = new HandlerThread(ReportIntentService.class.getSimpleName());
        mHandlerThread.start();
        mWorkHandler = new WorkHandler(mHandlerThread.getLooper());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message message = Message.obtain();
        message.what = HANDLER_REPORT_MSG;
        message.obj = intent;
        message.arg1 = startId;
        mWorkHandler.sendMessage(message);
        // The base Service result allows a sticky restart, where the intent can arrive null;
        // handleReport checks for that.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 处理事件上报
     */
    private void handleReport(Intent intent) {
        long execId = KExecIdInvalid;
        boolean isOnlyReportPriority = false;
        if (intent != null) {
            execId = intent.getLongExtra(KExtraExecId, KExecIdInvalid);
            isOnlyReportPriority = intent.getBooleanExtra(IS_ONLY_REPORTPRIORITY, false);
            Logs.d(TAG, "ReportIntentService is started for execId=" + execId);
        } else {
            Logs.d(TAG, "ReportIntentService is started without any execId");
        }
        // 上报
        new ReportProcessor(this).process(isOnlyReportPriority);

        // Only callers that passed an exec id are told the run is over; the id is echoed so they
        // can match it.
        if (execId != KExecIdInvalid) {
            // setPackage keeps the broadcast within this app.
            sendBroadcast(new Intent(KActionExecFinished)
                    .setPackage(getPackageName())
                    .putExtra(KExtraExecId, execId)
            );
        }
        // stopSelf with a start id stops the service only if no later start has arrived, so queued
        // runs keep it alive.
        stopSelf(mCurrentStartId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandlerThread != null && mHandlerThread.isAlive()) {
            // Quitting the looper drops any messages still queued.
            mHandlerThread.quit();
            mHandlerThread = null;
            mWorkHandler = null;
        }
    }

    class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_REPORT_MSG:
                    // Saved before the report so stopSelf uses the id of the message being
                    // handled.
                    mCurrentStartId = msg.arg1;
                    handleReport((Intent) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

}
