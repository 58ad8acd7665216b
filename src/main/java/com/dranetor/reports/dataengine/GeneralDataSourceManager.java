package com.dranetor.reports.dataengine;

/**
 * The general data source manager of the report engine.
 */
public class GeneralDataSourceManager
{
    public GeneralDataSourceManager()
    {
    }

    public GeneralDataSourceManager(DataSourceManagerCoordinator dataSourceManagerCoordinator)
    {
    }

    public void dispose()
    {
    }

    public void reportChanged()
    {
    }

    public boolean needCleanupBeforeSaving()
    {
        return false;
    }
}
