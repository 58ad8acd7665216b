package com.torvevia.reports.sdk.task;

import com.dranetor.reports.common.progress.TaskProgress;

public class CRCallable<T>
{
    public void notifyProgress(TaskProgress taskProgress) { }
}
