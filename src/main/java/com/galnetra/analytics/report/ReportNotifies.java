/*
 * Sends and subscribes to in-app broadcasts about reporting through Broadcasts' local register and
 * notify calls. Each event is an action string, and registrations filter on that single action.
 * The next-schedule event carries a timestamp, and the JSON and IO error events carry a file path.
 * ParamParser reads these extras back on the receiving side. The encryption error is sent with no
 * extras.
 */
package com.galnetra.analytics.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galnetra.analytics.util.Broadcasts;
import com.galnetra.analytics.util.Logs;

import java.io.File;
import java.util.Date;

public class ReportNotifies {
    private static final String TAG = "SHWReport";

    private static final String KNextSchedule = "com.zhiyun.analytics.report.NOTIF_SCHEDULE";
    private static final String KInvalidJson = "com.zhiyun.analytics.report.NOTIF_JSON_ERR";
    private static final String KIoException = "com.zhiyun.analytics.report.NOTIF_IO_ERR";
    private static final String KSymmetricEncryptionError = "com.zhiyun.analytics.report.NOTIF_ENCRYPT_ERR";

    private static final String KExtraFile = "file";
    private static final String KExtraTime = "time";

    public static void registerNextSchedule(Context context, BroadcastReceiver receiver) {
        Broadcasts.localRegister(context, receiver, new IntentFilter(KNextSchedule));
    }

    public static void suggestNextSchedule(Context context, long timeStamp) {
        // The timestamp is wrapped in a Date only to make the log line readable.
        Logs.d(TAG, "suggest next schedule: " + new Date(timeStamp));
        Broadcasts.localNotify(context, new Intent(KNextSchedule)
                .putExtra(KExtraTime, timeStamp));
    }

    public static void notifySymmetricEncryptionError(Context context) {
        Broadcasts.localNotify(context, new Intent(KSymmetricEncryptionError));
    }

    public static void registerInvalidJson(Context context, BroadcastReceiver receiver) {
        Broadcasts.localRegister(context, receiver, new IntentFilter(KInvalidJson));
    }

    public static void notifyInvalidJson(Context context, File file) {
        // Only the absolute path is sent, so the receiver rebuilds the File from the string.
        Broadcasts.localNotify(context, new Intent(KInvalidJson)
                .putExtra(KExtraFile, file.getAbsolutePath()));
    }

    public static void registerIOException(Context context, BroadcastReceiver receiver) {
        Broadcasts.localRegister(context, receiver, new IntentFilter(KIoException));
    }

    public static void notifyIOException(Context context, File file) {
        Broadcasts.localNotify(context, new Intent(KIoException)
                .putExtra(KExtraFile, file.getAbsolutePath()));
    }

    public static class ParamParser{
        public static File file(Intent intent) {
            // Returns null when the intent has no file extra, for example the encryption error
            // action.
            String path = intent.getStringExtra(KExtraFile);
            if (path != null) {
                return new File(path);
            } else {
                return null;
            }
        }

        public static long time(Intent intent) {
            // A missing time falls back to now, so a receiver using it would schedule at once.
            return intent.getLongExtra(KExtraTime, System.currentTimeMillis());
        }
    }
}
