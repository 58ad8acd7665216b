package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.reportconverter.v12.V12RecordProvider;

/**
 * The saved data updater of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class SavedDataUpdater
{
    public static void cleanUpAfterConversion(ReportDocument reportDocument)
    {
    }

    public static void bindViewStatesToDataSources(ReportDocument reportDocument)
    {
    }

    public static IDataSource createDataSource(IDataSourceParameters dataSourceParameters)
    {
        return null;
    }

    public void updateSavedData(ReportDocument reportDocument, IDataSource dataSource, V12RecordProvider v12RecordProvider, boolean flag)
    {
    }

    public static IDataSource getDataSource(IDataSourceParameters dataSourceParameters)
    {
        return null;
    }
}
