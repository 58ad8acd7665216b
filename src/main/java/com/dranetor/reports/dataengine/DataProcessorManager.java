package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * The data processor manager of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataProcessorManager
{
    public static IDataProcessor newDataProcessor(ViewContext viewContext, IReportDefinition reportDefinition, boolean flag, boolean flag2) throws DataEngineException, CrystalException
    {
        return null;
    }
}
