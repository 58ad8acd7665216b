package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.progress.IWorkerProgress;

/**
 * The parent context node cache of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
