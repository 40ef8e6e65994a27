package com.galnetra.analytics.sink;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnetra.analytics.Event;
import com.galnetra.analytics.Events;
import com.galnetra.analytics.SHWAnalyticsConfig;
import com.galnetra.analytics.SinkProtocols;
import com.galnetra.analytics.util.Logs;
import com.galnetra.analytics.util.Supplier;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONObject;

class SinkStorage {

    private static final String TAG = "SHWSink";

    BufferedWriter mBufferedWriter;
    File mCurrentTmp;
    /**
     * Counts characters written since the file was opened, starting from the file's byte length.
     * It is compared with the same storage threshold as the file length.
     */
    private long mAccumulatedLength;

    private final Context mContext;
    private Supplier<SHWAnalyticsConfig> mConfigSupplier;
    private SinkProtocols.ISinkProtocol mProtocol;

    SinkStorage(@NonNull Context context,
                @NonNull Supplier<SHWAnalyticsConfig> configSupplier,
                @NonNull SinkProtocols.ISinkProtocol sinkProtocol) {
        this.mContext = context;
        this.mConfigSupplier = configSupplier;
        this.mProtocol = sinkProtocol;

        ensureWriter();
    }

    void record(Iterator<Event> events, SinkProtocols.Level level) {
        // After a failed open, mLFCW holds that time. Reopening waits until 30 seconds have
        // passed, so a full failed attempt is not repeated on every batch.
        if (mBufferedWriter == null && isLFCWExpired()) {
            ensureWriter();
        }
        String content = toContent(events);
        // An empty batch, such as one whose events all serialize to null, skips both writing and
        // rotation.
        if (content != null && content.length() > 0) {
            if (mBufferedWriter == null) {
                SinkNotifies.notifyFailure(mContext, content);
            } else if (content != null && content.length() > 0) {
                // A high-priority protocol rotates after every batch. The level argument is used
                // only in the refresh broadcast.
                boolean turbo = SinkProtocols.highPriority(mProtocol.getLevel());
                try {
                    mBufferedWriter.write(content);
                    mBufferedWriter.flush();
                    mAccumulatedLength += content.length();
                } catch (IOException e) {
                    Logs.e(TAG, "writing to tmp sink file failed", e);
                    turbo = true;
                    SinkNotifies.notifyFailure(mContext, content);
                }

                long threshold = this.mConfigSupplier.get().getStorageSizeThreshold();
                // The file's creation time is read from the last underscore-separated part of its
                // name, which must parse as a long. A name without an underscore leaves the stamp
                // at 0. The age then exceeds five minutes and every batch rotates.
                String[] tmpName = mCurrentTmp.getName().split("_");
                long stamp = 0;
                if (tmpName != null && tmpName.length > 1) {
                    stamp = Long.parseLong(tmpName[tmpName.length - 1]);
                }
                long age = System.currentTimeMillis() - stamp;
                // For example, with a threshold of 1000, a file at 950 characters rotates after a
                // 60-character batch.
                if (turbo || mCurrentTmp.length() >= threshold || mAccumulatedLength >= threshold || age >= 5 * 60 * 1000L) {
                    changeTmpFile();
                    SinkNotifies.notifySinkRefreshed(mContext, level);
                }
            }
        } else {
            Logs.e(TAG, "events content is empty, skip sinking to storage");
        }
    }

    /**
     * Null events and events that serialize to null are skipped. Every kept record is followed by
     * the separator, including the last one.
     */
    private static String toContent(Iterator<Event> events) {
        StringBuilder sb = new StringBuilder();
        while (events.hasNext()) {
            Event event = events.next();
            if (event != null) {
                JSONObject json = Events.toJson(event);
                if (json != null) {
                    sb.append(json.toString()).append("\u001f");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Holds the time of the last failed open, or Long.MAX_VALUE after a successful one. With
     * Long.MAX_VALUE, isLFCWExpired stays false.
     */
    long mLFCW = 0;

    /**
     * Tries three sources in order: the protocol's available tmp, a rotation of the current tmp,
     * then a brand-new tmp. Each writer opens in append mode, so existing content is kept. Only
     * when all three fail is the failure time recorded and the writer cleared.
     */
    private void ensureWriter() {
        try {
            Logs.d(TAG, "[ensure writer] from available tmp ...");
            mCurrentTmp = this.mProtocol.getAvailableTmp();
            mAccumulatedLength = mCurrentTmp.length();
            mBufferedWriter = new BufferedWriter(new FileWriter(mCurrentTmp, true));
            resetLFCW();
            return;
        } catch (Throwable e1) {
            Logs.e(TAG, "[ensure writer] failed from available tmp", e1);
        }
        try {
            Logs.d(TAG, "[ensure writer] after rotating tmp ...");
            mCurrentTmp = this.mProtocol.rotateTmp(mCurrentTmp);
            mBufferedWriter = new BufferedWriter(new FileWriter(mCurrentTmp, true));
            resetLFCW();
            return;
        } catch (Throwable e1) {
            Logs.e(TAG, "[ensure writer] failed after rotating", e1);
        }
        try {
            Logs.d(TAG, "[ensure writer] from new tmp ...");
            mCurrentTmp = this.mProtocol.getNewTmp();
            mBufferedWriter = new BufferedWriter(new FileWriter(mCurrentTmp, true));
            resetLFCW();
            return;
        } catch (Throwable e1) {
            Logs.e(TAG, "[ensure writer] still failed from new tmp", e1);
            updateLFCW();
            mBufferedWriter = null;
            mCurrentTmp = null;
        }
    }

    /**
     * Closes the current writer, then opens a writer on the protocol's rotation of the current
     * file, or else on a new tmp. If both fail, the writer and file are cleared, and record later
     * reopens through ensureWriter.
     */
    private void changeTmpFile() {
        try {
            mBufferedWriter.close();
        } catch (IOException e) {
            try {
                mBufferedWriter.close();
            } catch (IOException e1) {
                Logs.e(TAG, "[change tmp] closing tmp sink file failed", e);
            }
        }
        mAccumulatedLength = 0;
        mBufferedWriter = null;
        File rotatedTmp = null;
        try {
            Logs.d(TAG, "[change tmp] rotating tmp ...");
            rotatedTmp = this.mProtocol.rotateTmp(mCurrentTmp);
        } catch (Throwable e) {
            Logs.e(TAG, "[change tmp] failed to rotate tmp file", e);
        }
        if (rotatedTmp != null) {
            try {
                Logs.d(TAG, "[change tmp] from rotated tmp ...");
                mBufferedWriter = new BufferedWriter(new FileWriter(rotatedTmp, true));
                mCurrentTmp = rotatedTmp;
                resetLFCW();
                return;
            } catch (Throwable e) {
                Logs.e(TAG, "[change tmp] failed from rotated tmp", e);
                if (mBufferedWriter != null) {
                    try {
                        mBufferedWriter.close();
                    } catch (IOException e1) {
                        // Ignore
                    }
                }
            }
        }
        // Reached when rotation returned null or its file could not be opened.
        try {
            Logs.d(TAG, "[change tmp] from new tmp ...");
            File newTmp = this.mProtocol.getNewTmp();
            mBufferedWriter = new BufferedWriter(new FileWriter(newTmp, true));
            mCurrentTmp = newTmp;
            resetLFCW();
            return;
        } catch (Throwable e1) {
            Logs.e(TAG, "[change tmp] still failed from new tmp", e1);
            updateLFCW();
            if (mBufferedWriter != null) {
                try {
                    mBufferedWriter.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
            mBufferedWriter = null;
            mCurrentTmp = null;
        }
    }

    /**
     * For example, a failure at time T blocks reopening for a record at T+10 s and allows it at
     * T+30 s.
     */
    private boolean isLFCWExpired() {
        long nominal = 30 * 1000;
        return System.currentTimeMillis() - mLFCW >= nominal;
    }

    private void updateLFCW() {
        mLFCW = System.currentTimeMillis();
    }

    private void resetLFCW() {
        mLFCW = Long.MAX_VALUE;
    }
}
