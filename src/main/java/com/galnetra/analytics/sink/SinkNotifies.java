/*
 * Sends and receives in-process broadcasts about sinking. A failure broadcast carries the text
 * that could not be written. A refresh broadcast carries the name of the sink level whose
 * temporary file was rotated. Receivers register through the matching register method and read the
 * extras with ParamParser. ParamParser relies on the action and extra-key constants kept in this
 * class.
 */
package com.galnetra.analytics.sink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galnetra.analytics.SinkProtocols;
import com.galnetra.analytics.util.Broadcasts;
import com.galnetra.analytics.util.Logs;

public class SinkNotifies {

    private static final String TAG = "SinkNotifies";
    static final String KActionFailure = "com.zhiyun.analytics.SINK_FAILURE";
    static final String KExtraEventJson = "eventJson";
    public static final String KActionSinkUpdated = "com.zhiyun.analytics.SINK_UPDATED";
    static final String KExtraLevel = "priority";

    /**
     * The content is the serialized batch that storage could not write, so a receiver can keep or
     * resend it.
     */
    public static void notifyFailure(@NonNull Context appContext, @NonNull String eventsContent) {
        Intent intent = new Intent(KActionFailure)
                .putExtra(KExtraEventJson, eventsContent);
        Broadcasts.localNotify(appContext, intent);
    }

    public static void registerFailure(@NonNull Context appContext, @NonNull BroadcastReceiver receiver) {
        Broadcasts.localRegister(appContext, receiver, new IntentFilter(KActionFailure));
    }

    /**
     * The level is sent by name, and ParamParser.level turns it back into the enum.
     */
    public static void notifySinkRefreshed(@NonNull Context appContext, SinkProtocols.Level level) {
        Logs.d(TAG, "notifySinkRefreshed(), level=" + level.name());
        Intent intent = new Intent(KActionSinkUpdated)
                .putExtra(KExtraLevel, level.name());
        Broadcasts.localNotify(appContext, intent);
    }

    public static void registerSinkRefreshed(@NonNull Context appContext, @NonNull BroadcastReceiver receiver) {
        Broadcasts.localRegister(appContext, receiver, new IntentFilter(KActionSinkUpdated));
    }

    public static class ParamParser {

        @Nullable
        public static String eventJson(Intent intent) {
            String json = null;
            // Returns null for any other action, so one receiver registered for both actions can
            // call this safely.
            if (KActionFailure.equals(intent.getAction())) {
                json = intent.getStringExtra(KExtraEventJson);
            }
            return json;
        }

        @Nullable
        public static SinkProtocols.Level level(Intent intent) {
            SinkProtocols.Level level = null;
            String levelName = intent.getStringExtra(KExtraLevel);
            // A missing or empty extra yields null. A name that matches no Level constant makes
            // valueOf throw IllegalArgumentException.
            if (levelName != null && levelName.length() > 0) {
                level = SinkProtocols.Level.valueOf(levelName);
            }
            return level;
        }
    }
}
