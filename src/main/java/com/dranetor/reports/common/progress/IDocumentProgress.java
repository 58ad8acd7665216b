package com.dranetor.reports.common.progress;

import com.torvevia.performancemonitoring.EventTimer;
import com.torvevia.performancemonitoring.ProcessingTimerEvent;

/**
 * The progress of a document's work: status values by name, the timer of its events, and
 * whether the work was cancelled.
 */
public interface IDocumentProgress extends IWorkerProgress
{
    EventTimer<ProcessingTimerEvent> getEventTimer();

    Object getStatus(String name);

    void setStatus(String name, Object value);

    /** Throws when the work was cancelled; returns otherwise. */
    void checkForCancel();
}
