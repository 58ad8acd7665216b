package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.IDataSourceManager;

/**
 * The data source manager factory of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DataSourceManagerFactory
{
    public static IDataSourceManager NewDataSourceManager()
    {
        return null;
    }
}
