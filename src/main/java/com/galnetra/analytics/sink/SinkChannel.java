/*
 * Moves events for one sink level through two background threads. The buffer thread collects
 * events into a SinkBuffer and decides when to hand it off. The persist thread writes each
 * handed-off buffer through SinkStorage. Handing off means swapping in a fresh buffer and posting
 * the old one to the persist thread. After that, each buffer is touched by only one thread at a
 * time and is never copied. For the PRIORITIZED level, every event is handed off at once. Other
 * levels hand off when a count or size threshold is reached, or when persistence is requested.
 */
package com.galnetra.analytics.sink;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.galnetra.analytics.Event;
import com.galnetra.analytics.Events;
import com.galnetra.analytics.SHWAnalyticsConfig;
import com.galnetra.analytics.SinkProtocols;
import com.galnetra.analytics.util.Logs;
import com.galnetra.analytics.util.Supplier;

/*package*/ class SinkChannel {

    private static final String TAG = "SHWSink";
    /**
     * WHAT_PERSIST is used on both handlers. On the buffer handler it means rotate the buffer. On
     * the persist handler it carries a SinkBuffer to write.
     */
    private static final int WHAT_PERSIST = 1001;
    private static final int WHAT_PUT_BUFFER = 1002;
    private static final int WHAT_PUT_BUFFER_AND_PERSIST = 1003;

    private final SinkProtocols.Level mLevel;
    private final Context mAppContext;
    private final Supplier<SHWAnalyticsConfig> mConfigSupplier;

    private final BufferHandler mBufferHandler;
    private final PersistHandler mPersistHandler;

    private final SinkStorage mSinkStorage;

    SinkChannel(@NonNull Context applicationContext,
                @NonNull SinkProtocols.Level level,
                @NonNull Supplier<SHWAnalyticsConfig> configSupplier,
                @NonNull SinkProtocols.ISinkProtocol sinkProtocol) {
        this.mLevel = level;
        this.mAppContext = applicationContext;
        this.mConfigSupplier = configSupplier;

        // Each channel starts its own pair of background-priority threads, named after the level,
        // and keeps them for the channel's lifetime.
        HandlerThread handlerThread = new HandlerThread("Sink-" + level + "-Buffer", THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        this.mBufferHandler = new BufferHandler(handlerThread.getLooper());

        handlerThread = new HandlerThread("Sink-" + level + "-Persist", THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        this.mPersistHandler = new PersistHandler(handlerThread.getLooper());

        this.mSinkStorage = new SinkStorage(this.mAppContext, configSupplier, sinkProtocol);
    }

    /**
     * Callers on any thread only enqueue a message, so the buffer itself is changed only on the
     * buffer thread, in message order.
     */
    void put(@NonNull Event event) {
        if (mLevel == SinkProtocols.Level.PRIORITIZED) {
            this.mBufferHandler.sendMessage(this.mBufferHandler.obtainMessage(WHAT_PUT_BUFFER_AND_PERSIST, event));
            return;
        }
        this.mBufferHandler.sendMessage(this.mBufferHandler.obtainMessage(WHAT_PUT_BUFFER, event));
    }

    /**
     * Jumping the queue makes the hand-off happen before events already waiting to be buffered.
     * Those events then land in the new buffer. If the front insert is refused, it falls back to a
     * normal enqueue.
     */
    void requestPersistence() {
        if (!this.mBufferHandler.sendMessageAtFrontOfQueue(this.mBufferHandler.obtainMessage(WHAT_PERSIST))) {
            this.mBufferHandler.sendEmptyMessage(WHAT_PERSIST);
        }
    }

    /**
     * Returns the buffer being filled at this moment. Each rotation replaces it, so a caller keeps
     * an object that may already have been handed to the persist thread.
     */
    SinkBuffer getBuffer() {
        return this.mBufferHandler.getBuffer();
    }

    private class BufferHandler extends Handler {

        /**
         * Owned by the buffer thread, which reassigns it on every rotation.
         */
        private SinkBuffer mBuffer = new SinkBuffer();

        BufferHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_PERSIST:
                    rotateBufferAndPersist();
                    break;

                case WHAT_PUT_BUFFER:
                    Event event = (Event) msg.obj;
                    Logs.d(TAG, "put " + Events.toJson(event));
                    this.mBuffer.offer(event);
                    persistIfNeeded();
                    break;

                case WHAT_PUT_BUFFER_AND_PERSIST:
                    Event eventPriority = (Event) msg.obj;
                    Logs.d(TAG, "put " + Events.toJson(eventPriority));
                    this.mBuffer.offer(eventPriority);
                    rotateBufferAndPersist();
                    break;
            }
        }

        SinkBuffer getBuffer() {
            return this.mBuffer;
        }

        /**
         * The count threshold is checked first, and the size check runs only if the count is still
         * below it. For example, with an event threshold of 50, the 50th buffered event triggers
         * rotation whatever the memory size. The configuration is read again on each check, so
         * threshold changes apply to the next event.
         */
        private void persistIfNeeded() {
            long threshold = mConfigSupplier.get().getMemoryEventNumThreshold();
            if (threshold <= mBuffer.numOfEvents()) {
                rotateBufferAndPersist();
                return;
            }
            threshold = mConfigSupplier.get().getMemorySizeThreshold();
            if (threshold <= mBuffer.memSize()) {
                rotateBufferAndPersist();
            }
        }

        private void rotateBufferAndPersist() {
            Logs.d(TAG, "rotateBufferAndPersist ...");

            // The swap happens on the buffer thread, so no later event can reach the collected
            // buffer once it is posted to the persist thread.
            SinkBuffer collectedBuffer = mBuffer;
            mBuffer = new SinkBuffer();
            SinkChannel.this.mPersistHandler.sendMessage(SinkChannel.this.mPersistHandler.obtainMessage(WHAT_PERSIST, collectedBuffer));
        }
    }

    private class PersistHandler extends Handler {

        PersistHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_PERSIST:
                    SinkBuffer buffer = (SinkBuffer) msg.obj;
                    // A hand-off with nothing buffered, as from a persistence request on an idle
                    // channel, writes nothing to storage.
                    if (buffer.numOfEvents() > 0) {
                        Logs.d(TAG, "start persistence in Handler ... " + buffer.numOfEvents());
                        SinkChannel.this.mSinkStorage.record(buffer.iterator(), mLevel);
                        Logs.d(TAG, "end of persistence in Handler");
                    }
                    break;
            }
        }
    }
}
