/*
 * Keeps a first-in, first-out queue of events and a running total of their estimated memory sizes.
 */
package com.galnetra.analytics.sink;

import com.galnetra.analytics.Event;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

class SinkBuffer implements Iterable<Event> {

    private Queue<Event> mQueue = new LinkedList<Event>();
    private long mMemSize;

    /**
     * The size total rises only when the queue accepts the event, so a rejected event never counts
     * toward the memory thresholds the channel checks.
     */
    boolean offer(Event event) {
        boolean succeeded = mQueue.offer(event);
        if (succeeded) {
            mMemSize += event.estimatedMemorySize();
        }
        return succeeded;
    }

    int numOfEvents() {
        return this.mQueue.size();
    }

    long memSize() {
        return this.mMemSize;
    }

    @Override
    public Iterator<Event> iterator() {
        return this.mQueue.iterator();
    }
}
