package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.torvevia.reports.datainterface.dataset.IRowSet;

/**
 * The provided details working data source of the report engine.
 */
public class ProvidedDetailsWorkingDataSource extends WorkingDataSource
{
    public ProvidedDetailsWorkingDataSource()
    {
    }

    public ProvidedDetailsWorkingDataSource(IBDPDataSource bDPDataSource, IRowSet rowSet)
    {
    }
}
