package com.dranetor.reports.common.progress;

import com.torvevia.performancemonitoring.EventTimer;
import com.torvevia.performancemonitoring.ProcessingTimerEvent;

/**
 * The progress of a task of a document: its status and events go to the document's progress.
 */
public class TaskProgress implements IWorkerProgress
{
    private final IDocumentProgress documentProgress;

    private TaskProgress(IDocumentProgress documentProgress)
    {
        this.documentProgress = documentProgress;
    }

    public static TaskProgress create(IDocumentProgress documentProgress)
    {
        return new TaskProgress(documentProgress);
    }

    public EventTimer<ProcessingTimerEvent> getEventTimer()
    {
        return this.documentProgress.getEventTimer();
    }

    public void setStatus(String name, Object value)
    {
        this.documentProgress.setStatus(name, value);
    }
}
