/*
 * Receives the single success or failure outcome of a BusGetStationsTask run.
 */
package com.smart.task;

public interface BusTaskCallBack {
    void onTaskSuccess();

    void onTaskError(Exception e);
}
