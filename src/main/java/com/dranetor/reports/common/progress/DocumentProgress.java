/*
 * Tracks one document's work: named status values behind the object's lock, one event timer, and a
 * cancel flag that another thread may set. Instances come only from create. checkForCancel throws
 * CancellationException once cancel has run, so code that calls it between steps stops there.
 */
package com.dranetor.reports.common.progress;

import com.torvevia.performancemonitoring.EventTimer;
import com.torvevia.performancemonitoring.ProcessingTimerEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * The progress of a document's work.
 */
public class DocumentProgress implements IDocumentProgress
{
    /**
     * A plain HashMap, hence the synchronized getter and setter; a name set twice keeps its last
     * value, and a name never set reads as null.
     */
    private final Map<String, Object> status = new HashMap<String, Object>();
    private final EventTimer<ProcessingTimerEvent> eventTimer = new EventTimer<ProcessingTimerEvent>();
    /**
     * Volatile so a cancel from another thread is seen by the next checkForCancel without taking a
     * lock.
     */
    private volatile boolean cancelled;

    private DocumentProgress()
    {
    }

    public static DocumentProgress create()
    {
        return new DocumentProgress();
    }

    public EventTimer<ProcessingTimerEvent> getEventTimer()
    {
        return this.eventTimer;
    }

    public synchronized Object getStatus(String name)
    {
        return this.status.get(name);
    }

    public synchronized void setStatus(String name, Object value)
    {
        this.status.put(name, value);
    }

    public void cancel()
    {
        this.cancelled = true;
    }

    public void checkForCancel()
    {
        if (this.cancelled)
        {
            throw new CancellationException("the document's work was cancelled");
        }
    }
}
