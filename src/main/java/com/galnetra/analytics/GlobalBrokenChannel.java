package com.galnetra.analytics;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.galnetra.analytics.report.ReportFacade;
import com.galnetra.analytics.report.ReportNotifies;
import com.galnetra.analytics.sink.SinkFacade;
import com.galnetra.analytics.sink.SinkNotifies;
import com.galnetra.analytics.util.Logs;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * Handles what breaks on the way: events the sink could not write are sent at once through the
 * report's emergency channel, and a sink file the server refused as invalid JSON is dropped so it
 * is not sent again.
 */
class GlobalBrokenChannel {
    private static final String TAG = "SHWBroken";

    private final ReportFacade mReportFacade;
    private final SinkFacade mSinkFacade;

    GlobalBrokenChannel(@NonNull ReportFacade reportFacade, @NonNull SinkFacade sinkFacade) {
        mReportFacade = reportFacade;
        mSinkFacade = sinkFacade;
    }

    void monitor(@NonNull Application application) {
        SinkNotifies.registerFailure(application, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String eventsContent = SinkNotifies.ParamParser.eventJson(intent);
                if (eventsContent != null && eventsContent.length() > 0) {
                    Logs.w(TAG, "sink failed, reporting its events through the emergency channel");
                    mReportFacade.onEmergency(application, eventsContent);
                }
            }
        });

        ReportNotifies.registerInvalidJson(application, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                File file = ReportNotifies.ParamParser.file(intent);
                if (file != null) {
                    Logs.w(TAG, "server refused " + file.getPath() + " as invalid json, dropping it");
                    FileUtils.deleteQuietly(file);
                }
            }
        });
    }
}
