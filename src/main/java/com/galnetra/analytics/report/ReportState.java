/*
 * Holds one process-wide upload state, lazily created and starting as UPLOAD_FINISHED. Callers
 * read it and set it through getInstance.
 */
package com.galnetra.analytics.report;

/**
 * 记录上报当前状态
 */
public class ReportState {
    private static ReportState mReportState = null;
    private State mState;

    public enum State {
        UPLOADING,
        UPLOAD_FINISHED
    }

    private ReportState() {
        mState = State.UPLOAD_FINISHED;
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ReportState getInstance() {
        if (mReportState == null) {
            mReportState = new ReportState();
        }
        return mReportState;
    }


    public State getState() {
        return mState;
    }

    public void setState(State mState) {
        this.mState = mState;
    }


}
