package com.dranetor.reports.dataengine;

/**
 * The general data source manager of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
