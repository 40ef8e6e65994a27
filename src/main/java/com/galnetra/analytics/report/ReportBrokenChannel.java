package com.galnetra.analytics.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Hands the next report time that the report suggests (e.g. the end of a rate limit) to the
 * facade's scheduling.
 */
class ReportBrokenChannel {

    interface OnNextSchedule {
        /**
         * @param nextTimeMillis wall-clock time of the suggested next report
         */
        void onNextSchedule(long nextTimeMillis);
    }

    private final Context mContext;
    private final OnNextSchedule mCallback;

    ReportBrokenChannel(@NonNull Context context, @NonNull OnNextSchedule callback) {
        mContext = context;
        mCallback = callback;
    }

    void monitor() {
        ReportNotifies.registerNextSchedule(mContext, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mCallback.onNextSchedule(ReportNotifies.ParamParser.time(intent));
            }
        });
    }
}
