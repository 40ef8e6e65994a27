/*
 * Provides a started service that does no work. SinkFacade starts it during a persistence request
 * and stops it about five seconds later. While it runs, the process has an active started service.
 */
package com.galnetra.analytics.sink;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.galnetra.analytics.util.Logs;

public class SinkService extends Service {

    private static final String TAG = "SHWSink";

    public static void start(Context context) {
        Logs.d(TAG, "SinkService is started");
        Intent service = new Intent(context, SinkService.class);
        context.startService(service);
    }

    public static void stop(Context context) {
        Logs.d(TAG, "SinkService is stopped");
        Intent service = new Intent(context, SinkService.class);
        context.stopService(service);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service if the process is
        // killed. A lost keep-alive is not restored.
        return START_NOT_STICKY;
    }
}
