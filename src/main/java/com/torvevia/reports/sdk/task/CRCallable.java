package com.torvevia.reports.sdk.task;

import com.dranetor.reports.common.progress.TaskProgress;

/**
 * Work that a task runs and whose value it hands to its result receiver. The task tells it of its
 * progress object before it runs.
 */
public abstract class CRCallable<T>
{
    public void notifyProgress(TaskProgress taskProgress) { }

    public abstract T call() throws Exception;
}
