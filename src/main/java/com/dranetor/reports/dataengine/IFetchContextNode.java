package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GroupPath;

/**
 * The ifetch context node of the report engine.
 */
public interface IFetchContextNode
{
    IReportContextNode fetchContextNode(GroupPath groupPath) throws FieldFetchException, DataEngineException;

    IReportViewInfo getViewInfo();
}
