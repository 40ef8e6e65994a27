/*
 * Gives callers one entry point to a normal and a prioritized SinkChannel. Normal events pass a
 * size gate first. One larger than 1000 estimated bytes, and not flagged to skip the check, is
 * dropped and replaced by a prioritized too-large event. A persistence request flushes both
 * channels. It can also keep SinkService running for about five seconds, with the stop scheduled
 * on the main looper.
 */
package com.galnetra.analytics.sink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.galnetra.analytics.Event;
import com.galnetra.analytics.Events;
import com.galnetra.analytics.SHWAnalyticsConfig;
import com.galnetra.analytics.SinkProtocols;
import com.galnetra.analytics.util.Logs;
import com.galnetra.analytics.util.Supplier;

public class SinkFacade {

    static final String TAG = "SHWSink";

    private final SinkChannel mChannel, mChannelPriority;
    private final Context mAppContext;

    public SinkFacade(@NonNull Context applicationContext, @NonNull Supplier<SHWAnalyticsConfig> configSupplier) {
        this.mAppContext = applicationContext;

        this.mChannel = new SinkChannel(applicationContext,
                SinkProtocols.Level.NORMAL,
                configSupplier,
                SinkProtocols.get(SinkProtocols.Level.NORMAL));

        this.mChannelPriority = new SinkChannel(applicationContext,
                SinkProtocols.Level.PRIORITIZED,
                configSupplier,
                SinkProtocols.get(SinkProtocols.Level.PRIORITIZED));
    }

    /**
     * A null or oversized event is not put on the normal channel. beforeNormalEventPut has already
     * reported an oversized one on the priority channel.
     */
    public void put(@NonNull Event event) {
        if (beforeNormalEventPut(event)) {
            this.mChannel.put(event);
        }
    }

    public void putPriority(@NonNull Event event) {
        if (event != null) {
            this.mChannelPriority.put(event);
        }
    }

    /**
     * With preventKill, the service is started before the flushes are queued, so it is running
     * while the persist threads write.
     */
    public void requestPersistence(boolean preventKill) {
        if (preventKill) {
            SinkService.start(this.mAppContext);
            this.mServiceTimeoutHandler.sendEmptyMessageDelayed(KWhatStopService, 5 * 1000/*milliseconds*/);
        }

        // The prioritized channel is asked first, so its hand-off is queued before the normal
        // one's. The two channels still persist on separate threads.
        this.mChannelPriority.requestPersistence();
        this.mChannel.requestPersistence();
    }

    private static final int KWhatStopService = 11;
    /**
     * The handler is bound to the main looper, so the delayed stop runs on the main thread
     * whichever thread asked for persistence.
     */
    private final Handler mServiceTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KWhatStopService:
                    // Clearing the queue makes the first stop to fire cancel any later ones. For
                    // example, requests at 0 s and 3 s schedule stops at 5 s and 8 s. The service
                    // stops at 5 s, and the 8 s stop is dropped.
                    removeMessages(KWhatStopService);
                    SinkService.stop(mAppContext);
                    break;
            }
        }
    };

    private boolean beforeNormalEventPut(Event event) {
        boolean allow = false;
        if (event != null) {
            allow = true;
            // The 1000 limit is compared with the event's own size estimate. It is not compared
            // with the serialized JSON length.
            if (!event.isNoSizeCheck() && event.estimatedMemorySize() > 1000L) {
                Logs.e(TAG, String.format("event size too large, id=%d, key=%s", event.getId(), event.getKey()));
                allow = false;
                putPriority(Events.forDataTooLarge(event));
            }
        }
        return allow;
    }
}
