package com.dranetor.reports.common.progress;

import com.torvevia.performancemonitoring.EventTimer;
import com.torvevia.performancemonitoring.ProcessingTimerEvent;

/**
 * The progress of one piece of work: its status values by name, and the timer of its events.
 */
public interface IWorkerProgress
{
    EventTimer<ProcessingTimerEvent> getEventTimer();

    void setStatus(String name, Object value);

    default Object getOptimizationMonitor()
    {
        return null;
    }
}
