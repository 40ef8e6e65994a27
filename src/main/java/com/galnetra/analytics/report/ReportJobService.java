/*
 * JobService for the periodic job that ReportFacade schedules on API 21 and above. onStartJob tags
 * the run with a nanoTime exec id, runs a full report on a new thread, and posts finishMyself to
 * the main thread when it is done. A three-minute delayed message and an exec-id-matching
 * broadcast receiver can also call finishMyself. Resetting mExecId to the invalid id means only
 * the first of these calls jobFinished.
 */
package com.galnetra.analytics.report;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;

import com.galnetra.analytics.report.net.ReportProcessor;
import com.galnetra.analytics.util.Logs;

import java.lang.ref.WeakReference;

/**
 * 上报服务
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ReportJobService extends JobService {
    private static final String TAG = "SHWReport";
    private static final int WHAT_FINISH_DELAYED = 19;

    private JobParameters mJobParams;
    private long mExecId;
    private FinishHandler mFinishHandler;

    @Override
    public boolean onStartJob(JobParameters params) {
        Logs.d(TAG, "ReportJobService.onStartJob");

        // nanoTime gives a per-run id, compared against the exec id in finish broadcasts;
        // finishMyself sets it back to the invalid value.
        mExecId = System.nanoTime();
        mJobParams = params;

        getApplicationContext();
        new Thread(() -> {
            new ReportProcessor(ReportJobService.this).process(false);
            // Posting to the main looper keeps finishMyself on the same thread as the other finish
            // paths, so the mExecId check is not raced.
            new Handler(Looper.getMainLooper()).post(() -> finishMyself("Worker"));
        }).start();

        mFinishHandler = new FinishHandler(ReportJobService.this);
        // 3 * 60 * 1000 = 180000 ms, a fallback that ends the job if the worker has not finished
        // by then.
        mFinishHandler.sendEmptyMessageDelayed(WHAT_FINISH_DELAYED, 3 * 60 * 1000);
        // true tells JobScheduler that the work continues after this method returns, until
        // jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // true asks the system to reschedule the job when it stops the job early.
        return true;
    }

    private static class FinishReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so the receiver does not keep a destroyed service alive.
         */
        private final WeakReference<ReportJobService> serviceRef;

        private FinishReceiver(ReportJobService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ReportJobService service = serviceRef.get();
            if (service != null) {
                long execId = intent.getLongExtra(ReportIntentService.KExtraExecId, ReportIntentService.KExecIdInvalid);
                Logs.d(TAG, String.format("ReportJobService receives broadcast, execId=%d, mExecId=%d", execId, service.mExecId));
                if (execId == service.mExecId) {
                    service.finishMyself("Receiver");
                }
            }
        }
    }

    private static class FinishHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep the service alive.
         */
        private final WeakReference<ReportJobService> serviceRef;

        private FinishHandler(ReportJobService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_FINISH_DELAYED: {
                    ReportJobService service = serviceRef.get();
                    // Skips the call if the job has already finished.
                    if (service != null && ReportIntentService.KExecIdInvalid != service.mExecId) {
                        Logs.d(TAG, "finish ReportJobService from Handler");
                        service.finishMyself("Handler");
                    }
                }
                break;
            }
        }
    }

    private void finishMyself(String source) {
        if (ReportIntentService.KExecIdInvalid != mExecId) {
            Logs.d(TAG, "ReportJobService.finishMyself() from " + source);
            mExecId = ReportIntentService.KExecIdInvalid;
            // false means this run is not retried; the periodic schedule still continues.
            jobFinished(mJobParams, false);
            // Removes the fallback message once the job has finished by any path.
            mFinishHandler.removeMessages(WHAT_FINISH_DELAYED);
        }
    }
}
