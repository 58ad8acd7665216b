package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * The data processor manager of the report engine.
 */
public class DataProcessorManager
{
    public static IDataProcessor newDataProcessor(ViewContext viewContext, IReportDefinition reportDefinition, boolean flag, boolean flag2) throws DataEngineException
    {
        return null;
    }
}
