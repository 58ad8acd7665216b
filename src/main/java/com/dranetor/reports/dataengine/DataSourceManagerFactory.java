package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IDataSourceManager;

/**
 * Makes the data source managers of new report documents.
 */
public class DataSourceManagerFactory
{
    public static IDataSourceManager NewDataSourceManager()
    {
        return new DataSourceManager();
    }
}
