package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.progress.IWorkerProgress;

/**
 * The parent context node cache of the report engine.
 */
public class ParentContextNodeCache
{
    public ParentContextNodeCache()
    {
    }

    public ParentContextNodeCache(int value, IWorkerProgress workerProgress)
    {
    }

    public IReportContextNode getParent(IReportContextNode reportContextNode)
    {
        return null;
    }
}
